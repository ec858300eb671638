/*
 * Butter Knife binding for ProjectVideoOnGoingFgm. The constructor looks up the fragment's views
 * in the inflated layout and writes them into its fields. Clicks on the start, reset and upload
 * buttons are all routed to the fragment's single ViewClick method. The constructor must run
 * before any bound field is used. unbind() clears the fields and detaches the listeners, and it
 * may be called only once per binding.
 */
package com.rentera.amedical.ui.page.medical.project.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class ProjectVideoOnGoingFgm_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can clear the fragment's fields; setting it to null also marks this binding
   * as spent.
   */
  private ProjectVideoOnGoingFgm target;

  /**
   * Kept so unbind() can remove the click listener from this view even after the fragment's field
   * is nulled.
   */
  private View buttonStartView;

  private View buttonResetView;

  private View buttonUploadView;

  @UiThread
  public ProjectVideoOnGoingFgm_ViewBinding(final ProjectVideoOnGoingFgm target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.button_start, "field 'button_start' and method 'ViewClick'");
    target.button_start = Utils.castView(view, R.id.button_start, "field 'button_start'", Button.class);
    buttonStartView = view;
    // The debouncing listener drops rapid repeat clicks, so one fast double tap reaches ViewClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share ViewClick, so the fragment must tell them apart by the clicked
        // view's id.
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
    // Views without click handlers are looked up and cast in one step; a wrong widget type in the
    // layout fails here.
    target.text_project = Utils.findRequiredViewAsType(source, R.id.text_project, "field 'text_project'", TextView.class);
    target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
    target.text_tip_1 = Utils.findRequiredViewAsType(source, R.id.text_tip_1, "field 'text_tip_1'", TextView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
    target.image_value = Utils.findRequiredViewAsType(source, R.id.image_value, "field 'image_value'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectVideoOnGoingFgm target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_start = null;
    target.button_reset = null;
    target.button_upload = null;
    target.text_project = null;
    target.text_tip = null;
    target.text_tip_1 = null;
    target.video_view = null;
    target.image_value = null;

    // Detaching the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    buttonStartView.setOnClickListener(null);
    buttonStartView = null;
    buttonResetView.setOnClickListener(null);
    buttonResetView = null;
    buttonUploadView.setOnClickListener(null);
    buttonUploadView = null;
  }
}
