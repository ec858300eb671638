/*
 * Finds ProjectThreeOnGoingFgm's pager, its round and time labels, and its camera view by id, then
 * stores them in the fragment's fields. It fails if any of these views is missing or has the wrong
 * type. unbind clears those fields and throws if it is called a second time.
 */
package com.rentera.amedical.ui.page.medical.project.three;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.ql.camera.JRenteraCameraView;
import com.rentera.amedical.R;

public class ProjectThreeOnGoingFgm_ViewBinding implements Unbinder {
  private ProjectThreeOnGoingFgm target;

  @UiThread
  public ProjectThreeOnGoingFgm_ViewBinding(ProjectThreeOnGoingFgm target, View source) {
    this.target = target;

    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.text_index = Utils.findRequiredViewAsType(source, R.id.text_index, "field 'text_index'", TextView.class);
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", TextView.class);
    target.camera_view = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'camera_view'", JRenteraCameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectThreeOnGoingFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws.
    this.target = null;

    target.view_pager = null;
    target.text_index = null;
    target.text_time = null;
    target.camera_view = null;
  }
}
