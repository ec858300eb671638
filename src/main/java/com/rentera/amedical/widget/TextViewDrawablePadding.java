/*
 * Text view whose gap between text and compound drawables comes from the drawablePaddingSize XML
 * attribute, read once when it is inflated with attributes.
 */
package com.rentera.amedical.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.rentera.amedical.R;

public class TextViewDrawablePadding extends AppCompatTextView {

    private float padding;

    /**
     * Overload taking one float, separate from View's four-int setPadding; it stores the value and
     * redraws.
     */
    public void setPadding(float padding) {
        this.padding = padding;
        invalidate();
    }

    /**
     * Code-only construction skips init, so padding stays 0.
     */
    public TextViewDrawablePadding(Context context) {
        super(context);
    }

    public TextViewDrawablePadding(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextViewDrawablePadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewDrawablePadding, 0, 0);
        // Reads drawablePaddingSize, and uses 0 when it is not set.
        padding = a.getDimension(R.styleable.TextViewDrawablePadding_drawablePaddingSize, 0);
        a.recycle();
        // The dimension is truncated to whole pixels, so 7.9 becomes 7.
        setCompoundDrawablePadding((int) padding);
    }
}
