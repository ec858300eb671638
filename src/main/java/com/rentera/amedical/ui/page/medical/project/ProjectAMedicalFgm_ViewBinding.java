/*
 * Routes taps on text_next to ProjectAMedicalFgm.ViewClick through a listener that drops rapid
 * repeat clicks, and removes that listener on unbind. A second unbind throws, since the first
 * clears target.
 */
package com.rentera.amedical.ui.page.medical.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class ProjectAMedicalFgm_ViewBinding implements Unbinder {
  private ProjectAMedicalFgm target;

  private View view7f0903d1;

  @UiThread
  public ProjectAMedicalFgm_ViewBinding(final ProjectAMedicalFgm target, View source) {
    this.target = target;

    View view;
    // This throws if the layout has no text_next view. The view is kept so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.text_next, "method 'ViewClick'");
    view7f0903d1 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
  }
}
