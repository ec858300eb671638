/*
 * Binds the result screen's image, two text views and three buttons from an inflated view, and
 * sends clicks on each button to the fragment's ViewClick. The constructor fills the fragment's
 * fields and keeps the three button views so that unbind can detach their listeners. unbind may
 * run only once; after it, the fragment's fields are null again.
 */
package com.rentera.amedical.ui.page.medical.project.two;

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

public class ProjectTwoResultFgm_ViewBinding implements Unbinder {
  private ProjectTwoResultFgm target;

  /**
   * Kept only so unbind can clear this button's listener; the fragment's own field is nulled
   * separately.
   */
  private View buttonHomeView;

  private View buttonResetView;

  private View buttonNextView;

  @UiThread
  public ProjectTwoResultFgm_ViewBinding(final ProjectTwoResultFgm target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout mismatch shows up at bind time.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text_result = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'text_result'", TextView.class);
    target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_home, "field 'button_home' and method 'ViewClick'");
    target.button_home = Utils.castView(view, R.id.button_home, "field 'button_home'", Button.class);
    buttonHomeView = view;
    // The debouncing listener ignores further clicks until the main thread's next pass, so one tap
    // reaches ViewClick once. All three buttons share ViewClick, which tells them apart by view
    // id.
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

  @Override
  @CallSuper
  public void unbind() {
    ProjectTwoResultFgm target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text_result = null;
    target.text_tip = null;
    target.button_home = null;
    target.button_reset = null;
    target.button_next = null;

    // Clearing the listeners drops their references to the fragment, so the buttons no longer hold
    // it.
    buttonHomeView.setOnClickListener(null);
    buttonHomeView = null;
    buttonResetView.setOnClickListener(null);
    buttonResetView = null;
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
  }
}
