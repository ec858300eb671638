/*
 * Connects ABustPhotoFgm's view fields to the layout and routes clicks: start, reset and upload go
 * to ViewClick, and the tip row goes to ViewClick1. Each click-bound view is kept so that unbind
 * can detach its listener. unbind then nulls the fragment's view fields; a second call throws
 * IllegalStateException.
 */
package com.rentera.amedical.ui.page.medical.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class ABustPhotoFgm_ViewBinding implements Unbinder {
  private ABustPhotoFgm target;

  /**
   * Kept only so unbind can remove the click listeners it installed.
   */
  private View buttonStartView;
  private View buttonResetView;
  private View buttonUploadView;
  private View linearTipVoiceView;

  @UiThread
  public ABustPhotoFgm_ViewBinding(final ABustPhotoFgm target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description string names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.button_start, "field 'button_start' and method 'ViewClick'");
    target.button_start = Utils.castView(view, R.id.button_start, "field 'button_start'", Button.class);
    buttonStartView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start capture or
    // upload twice.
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
    view = Utils.findRequiredView(source, R.id.button_upload, "field 'button_upload' and method 'ViewClick'");
    target.button_upload = Utils.castView(view, R.id.button_upload, "field 'button_upload'", Button.class);
    buttonUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // The image and text views take no clicks, so they are looked up and cast in one step and not
    // kept here.
    target.image_value_people = Utils.findRequiredViewAsType(source, R.id.image_value_people, "field 'image_value_people'", ImageView.class);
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

  @Override
  @CallSuper
  public void unbind() {
    ABustPhotoFgm target = this.target;
    // Guards against a double unbind; target is cleared first so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which is why its audio-stop code checks
    // them.
    target.button_start = null;
    target.button_reset = null;
    target.button_upload = null;
    target.image_value_people = null;
    target.linear_tip_voice = null;
    target.text_tip_voice = null;

    // Detaches listeners so the views no longer call back into the fragment.
    buttonStartView.setOnClickListener(null);
    buttonStartView = null;
    buttonResetView.setOnClickListener(null);
    buttonResetView = null;
    buttonUploadView.setOnClickListener(null);
    buttonUploadView = null;
    linearTipVoiceView.setOnClickListener(null);
    linearTipVoiceView = null;
  }
}
