/*
 * Draws the strings in indexs as a vertical strip of equal slots and maps a touch's y position to
 * a slot. The size comes from the text size and the count, and drawing and hit-testing both divide
 * the padded height by the count. current tracks the highlighted slot during a gesture, with -1
 * meaning none, and the listener fires only when the slot under the finger changes.
 */
package com.rentera.amedical.widget.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引: the letters from top to bottom; touching or sliding over one reports its index and
 * letter.
 */
public class IndexBar extends View {

    /**
     * Replaced by reference in setIndexsList; it starts empty, so the bar draws nothing and
     * ignores touches.
     */
    private List<String> indexs = new ArrayList<>();
    private IndexChangeListener indexChangeListener;
    /**
     * -1 means no slot is pressed; it is reset when the finger lifts.
     */
    private int current = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp; at a scaledDensity of 3 that is 36 px.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexsList(List<String> indexs) {
        this.indexs = indexs;
        // The measured height depends on the count, so a new layout is needed, not just a redraw.
        requestLayout();
        invalidate();
    }

    public void setIndexChangeListener(IndexChangeListener indexChangeListener) {
        this.indexChangeListener = indexChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two text sizes wide: 36 px gives 72 px plus padding.
        int width = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        // 1.5 text sizes per entry: 27 letters at 36 px give 1458 px plus padding; resolveSize
        // lets the parent cap it.
        int height = (int) (paint.getTextSize() * 1.5f * indexs.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexs.isEmpty()) return;
        // Uses the actual height, so slots shrink if the parent gave less than requested.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexs.size();
        for (int i = 0; i < indexs.size(); i++) {
            paint.setColor(i == current ? Color.BLUE : Color.DKGRAY);
            // ascent() is negative, so this centres the glyph box vertically within its slot.
            float y = getPaddingTop() + itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
            // Paint.Align.CENTER centres the text on the x coordinate, which is the middle of the
            // view.
            canvas.drawText(indexs.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when empty lets touches pass through to views below.
        if (indexs.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexs.size();
                // Example: height 1458, no padding and 27 slots give 54 px per slot; y=120 gives
                // 2, which is C.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // Clamped because the finger can slide above or below the bar while held.
                index = Math.max(0, Math.min(indexs.size() - 1, index));
                // Fires only on a change, so sliding within one slot notifies once.
                if (index != current) {
                    current = index;
                    invalidate();
                    if (indexChangeListener != null) indexChangeListener.indexChanged(index, indexs.get(index));
                }
                return true;
            default:
                // Up or cancel clears the highlight without notifying the listener; the next DOWN
                // fires again, even on the same slot.
                current = -1;
                invalidate();
                return true;
        }
    }

    public interface IndexChangeListener {
        void indexChanged(int index, String letter);
    }
}
