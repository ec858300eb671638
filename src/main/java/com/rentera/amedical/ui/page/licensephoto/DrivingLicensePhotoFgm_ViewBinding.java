/*
 * Links DrivingLicensePhotoFgm's annotated fields to the views in its layout and sends clicks on
 * the back image to its ViewClick method. The constructor looks up each view by id in source and
 * assigns it to the target's field. A lookup fails if the id is absent or the view has the wrong
 * type. unbind reverses this work, and it may run only once because it clears target.
 */
package com.rentera.amedical.ui.page.licensephoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class DrivingLicensePhotoFgm_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value means the bindings are already released.
     */
    private DrivingLicensePhotoFgm target;

    /**
     * Keeps the back image so that unbind can remove its click listener.
     */
    private View view2131231001;

    @UiThread
    public DrivingLicensePhotoFgm_ViewBinding(final DrivingLicensePhotoFgm target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not the given class,
        // and the quoted text names the field in that error.
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.text_bar_title = Utils.findRequiredViewAsType(source, R.id.text_bar_title, "field 'text_bar_title'", TextView.class);
        // The back image is looked up once and used twice, as the field value and as the click
        // source, so the description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.image_title_back, "field 'image_title_back' and method 'ViewClick'");
        target.image_title_back = Utils.castView(view, R.id.image_title_back, "field 'image_title_back'", ImageView.class);
        view2131231001 = view;
        // DebouncingOnClickListener drops quick repeat clicks before they reach ViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        target.linear_indicator = Utils.findRequiredViewAsType(source, R.id.linear_indicator, "field 'linear_indicator'", LinearLayout.class);
        // The arrays are built in id order 0 to 3, which matches the step numbers that setToIndex
        // uses.
        target.images = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.image_0, "field 'images'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.image_1, "field 'images'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.image_2, "field 'images'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.image_3, "field 'images'", ImageView.class));
        // These are plain Views, so the lookup checks that they exist but not their type.
        target.views = Utils.arrayOf(
                Utils.findRequiredView(source, R.id.view_0, "field 'views'"),
                Utils.findRequiredView(source, R.id.view_1, "field 'views'"),
                Utils.findRequiredView(source, R.id.view_2, "field 'views'"),
                Utils.findRequiredView(source, R.id.view_3, "field 'views'"));
        target.texts = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.text_0, "field 'texts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.text_1, "field 'texts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.text_2, "field 'texts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.text_3, "field 'texts'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target null and throws, so each binding is released at most once.
        DrivingLicensePhotoFgm target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.view_pager = null;
        target.text_bar_title = null;
        target.image_title_back = null;
        target.linear_indicator = null;
        target.images = null;
        target.views = null;
        target.texts = null;

        // Removing the listener stops the image from holding a reference to the released fragment.
        view2131231001.setOnClickListener(null);
        view2131231001 = null;
    }
}
