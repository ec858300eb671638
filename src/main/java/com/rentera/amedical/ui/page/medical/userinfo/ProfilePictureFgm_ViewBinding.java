/*
 * Connects ProfilePictureFgm to its layout. The constructor finds each required view under source,
 * casts it and stores it in the fragment's field. For the six clickable views it also sets a
 * listener that calls ViewClick. unbind clears the fragment's fields and each listener, and it may
 * run only once.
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

public class ProfilePictureFgm_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private ProfilePictureFgm target;

  /**
   * The six clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View buttonStartView;
  private View buttonResetView;
  private View buttonUploadView;
  private View buttonFinishView;
  private View linearNeedView;
  private View linearNoNeedView;

  @UiThread
  public ProfilePictureFgm_ViewBinding(final ProfilePictureFgm target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing under source, and castView throws when the
    // view has another type; the description text goes into that error message.
    View view;
    view = Utils.findRequiredView(source, R.id.button_start, "field 'button_start' and method 'ViewClick'");
    target.button_start = Utils.castView(view, R.id.button_start, "field 'button_start'", Button.class);
    buttonStartView = view;
    // DebouncingOnClickListener ignores further taps on bound views until the main thread has
    // handled the first, so a fast double tap runs ViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same ViewClick, which tells the views apart by getId().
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
    view = Utils.findRequiredView(source, R.id.button_finish, "field 'button_finish' and method 'ViewClick'");
    target.button_finish = Utils.castView(view, R.id.button_finish, "field 'button_finish'", Button.class);
    buttonFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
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
    // The fragment only changes the visibility of linear_select, so it gets no listener.
    target.linear_select = Utils.findRequiredViewAsType(source, R.id.linear_select, "field 'linear_select'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePictureFgm target = this.target;
    // A second unbind call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_start = null;
    target.button_reset = null;
    target.button_upload = null;
    target.button_finish = null;
    target.linear_need = null;
    target.linear_no_need = null;
    target.linear_select = null;

    // The listeners are anonymous classes that hold the fragment, so clearing them stops the views
    // from keeping it reachable.
    buttonStartView.setOnClickListener(null);
    buttonStartView = null;
    buttonResetView.setOnClickListener(null);
    buttonResetView = null;
    buttonUploadView.setOnClickListener(null);
    buttonUploadView = null;
    buttonFinishView.setOnClickListener(null);
    buttonFinishView = null;
    linearNeedView.setOnClickListener(null);
    linearNeedView = null;
    linearNoNeedView.setOnClickListener(null);
    linearNoNeedView = null;
  }
}
