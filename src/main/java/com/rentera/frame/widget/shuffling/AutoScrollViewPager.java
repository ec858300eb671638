/*
 * A ViewPager that advances itself. One Runnable reposts itself every DELAY ms while the view is
 * attached. Attaching starts the cycle unless setNoneAutoStart ran first, and detaching or
 * stopAutoScroll removes the pending post.
 */
package com.rentera.frame.widget.shuffling;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that moves to the next page every 3 s once shown, unless setNoneAutoStart() was
 * called first; stopAutoScroll() stops it.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int DELAY = 3000;

    private boolean autoStart = true;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // It wraps around: with 3 pages, item 2 goes to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            // It reposts even while there are fewer than two pages, so the pager starts moving
            // once the adapter fills.
            postDelayed(this, DELAY);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoneAutoStart() {
        autoStart = false;
    }

    public void stopAutoScroll() {
        removeCallbacks(next);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // autoStart is checked only here, so setNoneAutoStart after attaching does not stop a
        // running cycle.
        if (autoStart) postDelayed(next, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the post on detach means the queued Runnable no longer holds this view.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
