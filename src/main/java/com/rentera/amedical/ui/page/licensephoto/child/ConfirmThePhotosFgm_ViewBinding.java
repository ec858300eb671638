/*
 * Binds image_result and sends clicks on both buttons to ConfirmThePhotosFgm.ViewClick, which
 * tells them apart by view id. Each lookup throws if its view is missing or has the wrong type.
 * unbind clears the field and removes both listeners, and it throws if called a second time.
 */
package com.rentera.amedical.ui.page.licensephoto.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class ConfirmThePhotosFgm_ViewBinding implements Unbinder {
    private ConfirmThePhotosFgm target;

    /**
     * Keeps the reset and submit buttons so that unbind can remove their listeners.
     */
    private View view2131230849;
    private View view2131230851;

    @UiThread
    public ConfirmThePhotosFgm_ViewBinding(final ConfirmThePhotosFgm target, View source) {
        this.target = target;

        View view;
        target.image_result = Utils.findRequiredViewAsType(source, R.id.image_result, "field 'image_result'", ImageView.class);
        // The buttons have no fields; they are looked up only to attach the debounced click
        // handler.
        view = Utils.findRequiredView(source, R.id.button_reset, "method 'ViewClick'");
        view2131230849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_submit, "method 'ViewClick'");
        view2131230851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmThePhotosFgm target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeat call throws instead of releasing the
        // bindings twice.
        this.target = null;

        target.image_result = null;

        view2131230849.setOnClickListener(null);
        view2131230849 = null;
        view2131230851.setOnClickListener(null);
        view2131230851 = null;
    }
}
