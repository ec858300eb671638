/*
 * Binds project two's start screen: the submit button, the voice tip row and its label. Submit
 * clicks go to ViewClick and row clicks go to ViewClick1. The two clickable views are kept so
 * unbind can remove their listeners, and a second unbind throws.
 */
package com.rentera.amedical.ui.page.medical.project.two;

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

public class ProjectTwoStartFgm_ViewBinding implements Unbinder {
  private ProjectTwoStartFgm target;

  private View buttonSubmitView;

  private View linearTipVoiceView;

  @UiThread
  public ProjectTwoStartFgm_ViewBinding(final ProjectTwoStartFgm target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
    target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // The row's clicks go to ViewClick1, not ViewClick, so the fragment handles the audio toggle
    // apart from submit.
    view = Utils.findRequiredView(source, R.id.linear_tip_voice, "field 'linear_tip_voice' and method 'ViewClick1'");
    target.linear_tip_voice = Utils.castView(view, R.id.linear_tip_voice, "field 'linear_tip_voice'", LinearLayout.class);
    linearTipVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick1(p0);
      }
    });
    // The label has no click handler, so only the field is set and no view is kept for unbind.
    target.text_tip_voice = Utils.findRequiredViewAsType(source, R.id.text_tip_voice, "field 'text_tip_voice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectTwoStartFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_submit = null;
    target.linear_tip_voice = null;
    target.text_tip_voice = null;

    // Removing the listeners drops their hold on the fragment once its fields are nulled.
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    linearTipVoiceView.setOnClickListener(null);
    linearTipVoiceView = null;
  }
}
