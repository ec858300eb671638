/*
 * Binds LookReportPhotoImageFgm to its layout. The constructor requires the image view and the
 * text_upload view, and sends clicks on the latter to ViewClick through a debouncing listener.
 * unbind clears the image field and removes that listener.
 */
package com.rentera.amedical.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class LookReportPhotoImageFgm_ViewBinding implements Unbinder {
  private LookReportPhotoImageFgm target;

  private View view2131231389;

  @UiThread
  public LookReportPhotoImageFgm_ViewBinding(final LookReportPhotoImageFgm target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_upload, "method 'ViewClick'");
    // The view is kept so that unbind can remove its listener.
    view2131231389 = view;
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
    LookReportPhotoImageFgm target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    view2131231389.setOnClickListener(null);
    view2131231389 = null;
  }
}
