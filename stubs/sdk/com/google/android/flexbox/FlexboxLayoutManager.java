// Stand-in for google flexbox's FlexboxLayoutManager (flexbox 1.0.0 for android.support is not
// served): lays the RecyclerView's items out left to right from the start of each line, onto a new
// line when the next one does not fit (FlexWrap.WRAP), each centred on its line's height when
// AlignItems.CENTER is set. Only the row direction and start justification are laid out; all items
// are laid out at once and the list does not scroll.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexWrap;
    private int alignItems;

    /**
     * The context is ignored and flexWrap and alignItems start at 0, so items stay on one line,
     * top-aligned, until setFlexWrap and setAlignItems are called, unlike flexbox, whose
     * constructor already sets the row direction with wrapping on.
     */
    public FlexboxLayoutManager(Context context) {
    }

    /** Taken and not used: items always run as a row. */
    public void setFlexDirection(int flexDirection) {
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    /** Taken and not used: lines always start at the left. */
    public void setJustifyContent(int justifyContent) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        List<View> line = new ArrayList<>();
        for (int position = 0; position < state.getItemCount(); position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = outerWidth(view);
            int height = outerHeight(view);
            if (flexWrap == FlexWrap.WRAP && x > left && x + width > right) {
                centre(line, lineHeight);
                y += lineHeight;
                x = left;
                lineHeight = 0;
                line.clear();
            }
            layoutDecoratedWithMargins(view, x, y, x + width, y + height);
            line.add(view);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        centre(line, lineHeight);
    }

    private void centre(List<View> line, int lineHeight) {
        if (alignItems == AlignItems.CENTER) {
            for (View view : line) {
                view.offsetTopAndBottom((lineHeight - outerHeight(view)) / 2);
            }
        }
    }

    private int outerWidth(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    private int outerHeight(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }
}
