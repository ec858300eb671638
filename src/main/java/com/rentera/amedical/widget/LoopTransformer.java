/*
 * Page transformer that leaves pages unchanged, since transformPage does nothing with page or
 * position.
 */
package com.rentera.amedical.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class LoopTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
    }

}
