/*
 * Creates its IndexBar in the constructor, pinned to the end edge and centred vertically, and
 * exposes it through getIndexBar so callers can fill it and listen to it. The bar is added before
 * the inflated children, so onFinishInflate moves it back to the top.
 */
package com.rentera.amedical.widget.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Puts an IndexBar along its right edge, vertically centred, over whatever it holds.
 */
public class IndexLayout extends FrameLayout {

    private final IndexBar indexBar;

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indexBar = new IndexBar(context);
        // WRAP_CONTENT leaves the size to IndexBar.onMeasure.
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    // the children from the layout file come after the bar: keep the bar on top
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Being the last child also means the bar is offered touches before the content under it.
        indexBar.bringToFront();
    }

    public IndexBar getIndexBar() {
        return indexBar;
    }
}
