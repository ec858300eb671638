/*
 * Binds ProjectThreeStartDetectionFgm's views with ButterKnife. Required lookups fill the
 * fragment's fields, clicks on the submit button go to ViewClick, and clicks on the tip panel go
 * to ViewClick1. The two clickable views are held here so that unbind can detach their listeners
 * after clearing the fields. unbind may run only once.
 */
package com.rentera.amedical.ui.page.medical.project.three;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class ProjectThreeStartDetectionFgm_ViewBinding implements Unbinder {
    private ProjectThreeStartDetectionFgm target;

    private View buttonSubmitView;
    private View linearTipVoiceView;

    @UiThread
    public ProjectThreeStartDetectionFgm_ViewBinding(final ProjectThreeStartDetectionFgm target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw, and the message names the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
        target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
        buttonSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        // The headset panel has no click handler; it only shows the state the fragment sets on it.
        target.linear_headset = Utils.findRequiredViewAsType(source, R.id.linear_headset, "field 'linear_headset'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.linear_tip_voice, "field 'linear_tip_voice' and method 'ViewClick1'");
        target.linear_tip_voice = Utils.castView(view, R.id.linear_tip_voice, "field 'linear_tip_voice'", LinearLayout.class);
        linearTipVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick1(p0);
            }
        });
        target.text_tip_voice = Utils.findRequiredViewAsType(source, R.id.text_tip_voice, "field 'text_tip_voice'", TextView.class);
    }

    /**
     * After this runs, the fragment's view fields are null, which its stop logic checks for.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProjectThreeStartDetectionFgm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button_submit = null;
        target.linear_headset = null;
        target.linear_tip_voice = null;
        target.text_tip_voice = null;

        buttonSubmitView.setOnClickListener(null);
        buttonSubmitView = null;
        linearTipVoiceView.setOnClickListener(null);
        linearTipVoiceView = null;
    }
}
