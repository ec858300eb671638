// Stand-in for com.pl.wheelview's WheelView (not served): a list of strings drawn as rows, the
// selected one in the middle in dark text, the others grey. Dragging moves the rows (selecting is
// called as the middle row changes), letting go settles on the middle row and calls endSelect.
package com.pl.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class WheelView extends View {

    public interface OnSelectListener {

        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private ArrayList<String> data = new ArrayList<>();
    private int selected;
    private int itemNumber = 7;
    private OnSelectListener onSelectListener;
    private float downY;
    private float offset;
    private int shown;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2.2f;
    }

    /** Fills the wheel with the first row selected. */
    public void setData(ArrayList<String> data) {
        this.data = data;
        selected = 0;
        invalidate();
    }

    /** Replaces the rows, keeping the selected position when the new rows still have it. */
    public void refreshData(ArrayList<String> data) {
        this.data = data;
        if (selected >= data.size()) {
            selected = 0;
        }
        invalidate();
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    /** The selected position, -1 while there are no rows. */
    public int getSelected() {
        return data.isEmpty() ? -1 : selected;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
        requestLayout();
    }

    /** Taken and not used: the app asks for a wheel that stops at its ends, which this one is. */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * itemNumber), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float middle = getHeight() / 2f;
        int shift = Math.round(offset / itemHeight);
        for (int row = -itemNumber / 2 - 1 - shift; row <= itemNumber / 2 + 1 - shift; row++) {
            int index = position(selected + row);
            if (index < 0) {
                continue;
            }
            float y = middle + row * itemHeight + offset;
            paint.setColor(Math.abs(y - middle) < itemHeight / 2 ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xAA, 0xAA, 0xAA));
            canvas.drawText(data.get(index), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                shown = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                int middle = middleRow();
                if (middle != shown) {
                    shown = middle;
                    if (onSelectListener != null) {
                        onSelectListener.selecting(middle, data.get(middle));
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = event.getY() - downY;
                selected = middleRow();
                offset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, data.get(selected));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** The row that the current drag brings to the middle. */
    private int middleRow() {
        int index = selected - Math.round(offset / itemHeight);
        return Math.max(0, Math.min(data.size() - 1, index));
    }

    /** The data index shown at wheel position index, -1 for none (past the ends). */
    private int position(int index) {
        return index >= 0 && index < data.size() ? index : -1;
    }
}
