/*
 * Binds ABustPhotoV2Fgm's buttons and need/no-need rows to the layout and sends clicks on all five
 * to ViewClick, which tells them apart by view id. The choice container is bound without a
 * listener. unbind nulls the fragment's fields and detaches each listener, and a second call
 * throws IllegalStateException.
 */
package com.rentera.amedical.ui.page.medical.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class ABustPhotoV2Fgm_ViewBinding implements Unbinder {
  private ABustPhotoV2Fgm target;

  /**
   * These references exist only so unbind can clear the listeners it set.
   */
  private View buttonStartView;
  private View buttonResetView;
  private View buttonUploadView;
  private View linearNeedView;
  private View linearNoNeedView;

  @UiThread
  public ABustPhotoV2Fgm_ViewBinding(final ABustPhotoV2Fgm target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.button_start, "field 'button_start' and method 'ViewClick'");
    target.button_start = Utils.castView(view, R.id.button_start, "field 'button_start'", Button.class);
    buttonStartView = view;
    // The debouncing listener swallows quick repeat taps before they reach ViewClick.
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
    view = Utils.findRequiredView(source, R.id.button_upload, "field 'button_upload' and method 'ViewClick'");
    target.button_upload = Utils.castView(view, R.id.button_upload, "field 'button_upload'", Button.class);
    buttonUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // The need and no-need rows share ViewClick with the buttons; its switch on the id picks the
    // branch.
    view = Utils.findRequiredView(source, R.id.linear_need, "field 'linear_need' and method 'ViewClick'");
    target.linear_need = Utils.castView(view, R.id.linear_need, "field 'linear_need'", LinearLayout.class);
    linearNeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_no_need, "field 'linear_no_need' and method 'ViewClick'");
    target.linear_no_need = Utils.castView(view, R.id.linear_no_need, "field 'linear_no_need'", LinearLayout.class);
    linearNoNeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // The container is only shown or hidden by showInit and takes no clicks, so it is looked up
    // and cast directly.
    target.linear_select = Utils.findRequiredViewAsType(source, R.id.linear_select, "field 'linear_select'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABustPhotoV2Fgm target = this.target;
    // target is nulled before the cleanup, so any second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields become null, so later code in it must not touch them.
    target.button_start = null;
    target.button_reset = null;
    target.button_upload = null;
    target.linear_need = null;
    target.linear_no_need = null;
    target.linear_select = null;

    // Removing the listeners stops the detached views from calling back into the fragment.
    buttonStartView.setOnClickListener(null);
    buttonStartView = null;
    buttonResetView.setOnClickListener(null);
    buttonResetView = null;
    buttonUploadView.setOnClickListener(null);
    buttonUploadView = null;
    linearNeedView.setOnClickListener(null);
    linearNeedView = null;
    linearNoNeedView.setOnClickListener(null);
    linearNoNeedView = null;
  }
}
