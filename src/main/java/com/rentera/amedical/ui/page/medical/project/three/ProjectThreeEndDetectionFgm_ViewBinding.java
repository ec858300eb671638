/*
 * Connects ProjectThreeEndDetectionFgm to its layout. It finds the submit button and the headset
 * panel by id, and fails if either view is missing or has the wrong type. Submit clicks pass
 * through a debouncing listener to the fragment's ViewClick. unbind clears the fragment fields and
 * the click listener, and it may run only once.
 */
package com.rentera.amedical.ui.page.medical.project.three;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class ProjectThreeEndDetectionFgm_ViewBinding implements Unbinder {
  private ProjectThreeEndDetectionFgm target;

  private View buttonSubmitView;

  @UiThread
  public ProjectThreeEndDetectionFgm_ViewBinding(final ProjectThreeEndDetectionFgm target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
    target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
    // This keeps the button view so that unbind can detach its click listener after the fragment's
    // field has been cleared.
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.linear_headset = Utils.findRequiredViewAsType(source, R.id.linear_headset, "field 'linear_headset'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectThreeEndDetectionFgm target = this.target;
    // A second unbind throws here instead of passing without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_submit = null;
    target.linear_headset = null;

    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
