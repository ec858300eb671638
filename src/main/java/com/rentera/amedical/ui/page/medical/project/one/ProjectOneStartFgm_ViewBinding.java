/*
 * Connects ProjectOneStartFgm to its layout. The constructor binds the submit button, the voice
 * row and its label, sending submit clicks to ViewClick and row clicks to ViewClick1. unbind
 * clears these fields and detaches the two listeners.
 */
package com.rentera.amedical.ui.page.medical.project.one;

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

public class ProjectOneStartFgm_ViewBinding implements Unbinder {
  private ProjectOneStartFgm target;

  @UiThread
  public ProjectOneStartFgm_ViewBinding(ProjectOneStartFgm target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
    target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
    // The clickable views are stored so unbind can remove their listeners.
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // The voice row is routed to ViewClick1, not ViewClick, so the submit and voice handlers stay
    // separate.
    view = Utils.findRequiredView(source, R.id.linear_tip_voice, "field 'linear_tip_voice' and method 'ViewClick1'");
    target.linear_tip_voice = Utils.castView(view, R.id.linear_tip_voice, "field 'linear_tip_voice'", LinearLayout.class);
    linearTipVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick1(p0);
      }
    });
    // The label gets no listener, so unlike the two clickable views it is not kept for unbind.
    target.text_tip_voice = Utils.findRequiredViewAsType(source, R.id.text_tip_voice, "field 'text_tip_voice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectOneStartFgm target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_submit = null;
    target.linear_tip_voice = null;
    target.text_tip_voice = null;

    // The listeners are removed so the views stop referring to the fragment after unbinding.
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    linearTipVoiceView.setOnClickListener(null);
    linearTipVoiceView = null;
  }
  private View buttonSubmitView,linearTipVoiceView;
}
