/*
 * Binds AMedicalReportPhotoFgm's tab_layout and view_pager fields to views in the source layout.
 * Clicks on the search icon go to its ViewClick through a debouncing listener. unbind nulls those
 * fields, removes the listener and throws if it is called a second time.
 */
package com.rentera.amedical.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class AMedicalReportPhotoFgm_ViewBinding implements Unbinder {
  private AMedicalReportPhotoFgm target;

  /**
   * Kept so that unbind can detach the click listener from the search icon.
   */
  private View view2131230995;

  @UiThread
  public AMedicalReportPhotoFgm_ViewBinding(final AMedicalReportPhotoFgm target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    // The description string names the bound method in the error raised when image_search is
    // missing.
    view2131230995 = Utils.findRequiredView(source, R.id.image_search, "method 'ViewClick'");
    view2131230995.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AMedicalReportPhotoFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.view_pager = null;

    view2131230995.setOnClickListener(null);
    view2131230995 = null;
  }
}
