/*
 * Butter Knife binding for ProjectVideoStartFgm. The constructor fills the fragment's text, video,
 * button and voice-row fields from the inflated layout. It routes submit-button clicks to
 * ViewClick and voice-row clicks to ViewClick1, each through a debouncing listener. unbind() nulls
 * the fields and removes both listeners, and throws if it is called a second time.
 */
package com.rentera.amedical.ui.page.medical.project.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class ProjectVideoStartFgm_ViewBinding implements Unbinder {
  private ProjectVideoStartFgm target;

  /**
   * Kept so unbind() can detach the submit listener after the fragment field is cleared.
   */
  private View submitView;

  /**
   * Kept for the same reason, for the voice row's listener.
   */
  private View voiceView;

  @UiThread
  public ProjectVideoStartFgm_ViewBinding(final ProjectVideoStartFgm target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and the method if the layout has no button_submit.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
    target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.text_project = Utils.findRequiredViewAsType(source, R.id.text_project, "field 'text_project'", TextView.class);
    target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
    target.text_tip_1 = Utils.findRequiredViewAsType(source, R.id.text_tip_1, "field 'text_tip_1'", TextView.class);
    target.text_tip_2 = Utils.findRequiredViewAsType(source, R.id.text_tip_2, "field 'text_tip_2'", TextView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
    // The voice row is bound both as a field and as a click target, and it goes to ViewClick1 so
    // the toggle logic stays apart from submit handling.
    view = Utils.findRequiredView(source, R.id.linear_tip_voice, "field 'linear_tip_voice' and method 'ViewClick1'");
    target.linear_tip_voice = Utils.castView(view, R.id.linear_tip_voice, "field 'linear_tip_voice'", LinearLayout.class);
    voiceView = view;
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
    ProjectVideoStartFgm target = this.target;
    // The null target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_submit = null;
    target.text_project = null;
    target.text_tip = null;
    target.text_tip_1 = null;
    target.text_tip_2 = null;
    target.video_view = null;
    target.linear_tip_voice = null;
    target.text_tip_voice = null;

    // Removing the listeners drops the views' references back to the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
