/*
 * Connects SignatureFgm to its layout. Submit and the reset text call ViewClick, the tip row calls
 * ViewClick1, and the drawing frames and tip text are only looked up and stored. unbind clears the
 * stored fields and all three listeners, and it fails if called a second time.
 */
package com.rentera.amedical.ui.page.medical.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class SignatureFgm_ViewBinding implements Unbinder {
  private SignatureFgm target;

  private View buttonSubmitView;
  private View linearTipVoiceView;
  /**
   * text_reset has a listener but no fragment field, so this reference is the only handle unbind
   * has on it.
   */
  private View textResetView;

  @UiThread
  public SignatureFgm_ViewBinding(final SignatureFgm target, View source) {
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
    // Both frames are required: frame_drawing receives the doodle view, and frame_drawing_parent
    // is what gets saved as the signature image.
    target.frame_drawing = Utils.findRequiredViewAsType(source, R.id.frame_drawing, "field 'frame_drawing'", FrameLayout.class);
    target.frame_drawing_parent = Utils.findRequiredViewAsType(source, R.id.frame_drawing_parent, "field 'frame_drawing_parent'", FrameLayout.class);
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
    // Found without a cast, since only its click is bound.
    view = Utils.findRequiredView(source, R.id.text_reset, "method 'ViewClick'");
    textResetView = view;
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
    SignatureFgm target = this.target;
    // target doubles as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_submit = null;
    target.frame_drawing = null;
    target.frame_drawing_parent = null;
    target.linear_tip_voice = null;
    target.text_tip_voice = null;

    // Removing the listeners drops their captured reference to the fragment.
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    linearTipVoiceView.setOnClickListener(null);
    linearTipVoiceView = null;
    textResetView.setOnClickListener(null);
    textResetView = null;
  }
}
