/*
 * Wires ProjectThreeStartFgm to its layout through ButterKnife. Each view id is looked up as
 * required and stored in the fragment. The submit button and the tip panel get debounced listeners
 * that call ViewClick and ViewClick1. unbind clears the fields and listeners in one pass and
 * throws if called again.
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

public class ProjectThreeStartFgm_ViewBinding implements Unbinder {
    private ProjectThreeStartFgm target;

    private View buttonSubmitView;
    private View linearTipVoiceView;

    @UiThread
    public ProjectThreeStartFgm_ViewBinding(final ProjectThreeStartFgm target, View source) {
        this.target = target;

        View view;
        // castView checks the found view against the field's type and fails with the given
        // description if the type differs.
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
        target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
        buttonSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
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
     * Nulling target first makes any second call throw at the null check.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProjectThreeStartFgm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button_submit = null;
        target.linear_tip_voice = null;
        target.text_tip_voice = null;

        buttonSubmitView.setOnClickListener(null);
        buttonSubmitView = null;
        linearTipVoiceView.setOnClickListener(null);
        linearTipVoiceView = null;
    }
}
