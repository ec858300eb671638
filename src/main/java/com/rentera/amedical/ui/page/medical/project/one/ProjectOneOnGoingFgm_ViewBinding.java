/*
 * Sets the pager, question counter, countdown text and camera view fields of a
 * ProjectOneOnGoingFgm from its layout, and on unbind sets all four back to null.
 */
package com.rentera.amedical.ui.page.medical.project.one;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.ql.camera.JRenteraCameraView;
import com.rentera.amedical.R;

public class ProjectOneOnGoingFgm_ViewBinding implements Unbinder {
  private ProjectOneOnGoingFgm target;

  @UiThread
  public ProjectOneOnGoingFgm_ViewBinding(ProjectOneOnGoingFgm target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the view is missing or has
    // another type, so a bad layout fails as soon as the binding is made.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.text_index = Utils.findRequiredViewAsType(source, R.id.text_index, "field 'text_index'", TextView.class);
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", TextView.class);
    target.camera_view = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'camera_view'", JRenteraCameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectOneOnGoingFgm target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.text_index = null;
    target.text_time = null;
    target.camera_view = null;
  }
}
