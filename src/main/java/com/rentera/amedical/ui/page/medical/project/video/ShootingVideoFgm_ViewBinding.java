/*
 * Butter Knife binding that assigns the camera view to ShootingVideoFgm's field and nulls it again
 * in unbind(). A second unbind() call throws.
 */
package com.rentera.amedical.ui.page.medical.project.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.ql.camera.JCameraView;
import com.rentera.amedical.R;

public class ShootingVideoFgm_ViewBinding implements Unbinder {
  private ShootingVideoFgm target;

  @UiThread
  public ShootingVideoFgm_ViewBinding(ShootingVideoFgm target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks camera_view or if that view is not a JCameraView.
    target.camera_view = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'camera_view'", JCameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShootingVideoFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camera_view = null;
  }
}
