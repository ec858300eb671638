/*
 * Attaches ProjectThreeResultFgm to its layout with ButterKnife. The constructor finds each view
 * by id, stores it in the fragment's fields and routes clicks on the three buttons to ViewClick.
 * The button views are also kept here so that unbind can remove their listeners after clearing the
 * fragment's fields. Construct one binding per inflated layout and unbind it once, because a
 * second unbind throws.
 */
package com.rentera.amedical.ui.page.medical.project.three;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class ProjectThreeResultFgm_ViewBinding implements Unbinder {
    private ProjectThreeResultFgm target;

    private View buttonHomeView;
    private View buttonResetView;
    private View buttonNextView;

    /**
     * Each lookup is required, so a layout missing any of these ids fails here instead of leaving
     * a null field. The description string names the field in that error message.
     */
    @UiThread
    public ProjectThreeResultFgm_ViewBinding(final ProjectThreeResultFgm target, View source) {
        this.target = target;

        View view;
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.text_result = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'text_result'", TextView.class);
        target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_home, "field 'button_home' and method 'ViewClick'");
        target.button_home = Utils.castView(view, R.id.button_home, "field 'button_home'", Button.class);
        buttonHomeView = view;
        // DebouncingOnClickListener drops further taps until the main thread has handled the first
        // one, so a quick double tap runs ViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_reset, "field 'button_reset' and method 'ViewClick'");
        target.button_reset = Utils.castView(view, R.id.button_reset, "field 'button_reset'", Button.class);
        buttonResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_next, "field 'button_next' and method 'ViewClick'");
        target.button_next = Utils.castView(view, R.id.button_next, "field 'button_next'", Button.class);
        buttonNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
    }

    /**
     * Clears target first so that a second call hits the null check. It then nulls the view fields
     * and detaches the listeners, so neither side keeps the old views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProjectThreeResultFgm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.text_result = null;
        target.text_tip = null;
        target.button_home = null;
        target.button_reset = null;
        target.button_next = null;

        buttonHomeView.setOnClickListener(null);
        buttonHomeView = null;
        buttonResetView.setOnClickListener(null);
        buttonResetView = null;
        buttonNextView.setOnClickListener(null);
        buttonNextView = null;
    }
}
