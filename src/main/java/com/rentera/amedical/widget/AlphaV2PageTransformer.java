/*
 * Fades ViewPager pages by distance from the center: the centered page is fully opaque, and pages
 * one or more positions away sit at half alpha.
 */
package com.rentera.amedical.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaV2PageTransformer implements ViewPager.PageTransformer {
    private static final float DEFAULT_MIN_ALPHA = 0.5f;
    private float mMinAlpha = DEFAULT_MIN_ALPHA;


    @Override
    public void transformPage(View page, float position) {

        if (position < -1) {
            page.setAlpha(mMinAlpha);
        } else if (position <= 1) {
            if (position < 0) {
                // With mMinAlpha at 0.5, position -0.5 gives 0.75.
                float factor = mMinAlpha + (1 - mMinAlpha) * (position + 1);
                page.setAlpha(factor);
            } else {
                // The right-hand side mirrors the left: position 0.25 gives 0.5 + 0.5 * 0.75 =
                // 0.875.
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 - position);
                page.setAlpha(factor);
            }
        } else {
            page.setAlpha(mMinAlpha);
        }
    }


}
