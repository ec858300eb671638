/*
 * Connects EnvironmentalTestingFgm's annotated fields and its ViewClick handler to views found in
 * an inflated layout, and undoes that in unbind. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it on the target; the four clickable views also
 * get a debouncing listener that forwards to ViewClick and are kept in private fields. unbind
 * nulls the target's ten view fields, detaches those four listeners, and may run only once.
 */
package com.rentera.amedical.ui.page.medical.inputdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class EnvironmentalTestingFgm_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value is how unbind detects a second call.
   */
  private EnvironmentalTestingFgm target;

  /**
   * Holds the audio row so unbind can remove its listener; the next three fields do the same for
   * the camera row, the storage row and the submit button.
   */
  private View view2131231045;

  private View view2131231048;

  private View view2131231085;

  private View view2131230851;

  @UiThread
  public EnvironmentalTestingFgm_ViewBinding(final EnvironmentalTestingFgm target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from source or the view has
    // another type, so the layout and field types must match.
    target.linear_wifi = Utils.findRequiredViewAsType(source, R.id.linear_wifi, "field 'linear_wifi'", LinearLayout.class);
    target.linear_bluetooth = Utils.findRequiredViewAsType(source, R.id.linear_bluetooth, "field 'linear_bluetooth'", LinearLayout.class);
    target.linear_voice = Utils.findRequiredViewAsType(source, R.id.linear_voice, "field 'linear_voice'", LinearLayout.class);
    target.linear_light = Utils.findRequiredViewAsType(source, R.id.linear_light, "field 'linear_light'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_audio, "field 'linear_audio' and method 'ViewClick'");
    target.linear_audio = Utils.castView(view, R.id.linear_audio, "field 'linear_audio'", LinearLayout.class);
    view2131231045 = view;
    // DebouncingOnClickListener drops further clicks until a posted re-enable runs, so a rapid
    // double tap reaches ViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_camera, "field 'linear_camera' and method 'ViewClick'");
    target.linear_camera = Utils.castView(view, R.id.linear_camera, "field 'linear_camera'", LinearLayout.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_sdcard, "field 'linear_sdcard' and method 'ViewClick'");
    target.linear_sdcard = Utils.castView(view, R.id.linear_sdcard, "field 'linear_sdcard'", LinearLayout.class);
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // These two are bound as plain View, so no cast is needed.
    target.view_wifi = Utils.findRequiredView(source, R.id.view_wifi, "field 'view_wifi'");
    target.view_bluetooth = Utils.findRequiredView(source, R.id.view_bluetooth, "field 'view_bluetooth'");
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
    target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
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
    EnvironmentalTestingFgm target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_wifi = null;
    target.linear_bluetooth = null;
    target.linear_voice = null;
    target.linear_light = null;
    target.linear_audio = null;
    target.linear_camera = null;
    target.linear_sdcard = null;
    target.view_wifi = null;
    target.view_bluetooth = null;
    target.button_submit = null;

    // Each listener captures the fragment as target, so detaching it stops the view from keeping
    // the fragment reachable.
    view2131231045.setOnClickListener(null);
    view2131231045 = null;
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
  }
}
