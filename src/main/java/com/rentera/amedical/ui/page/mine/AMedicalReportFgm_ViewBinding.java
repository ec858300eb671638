/*
 * Binds AMedicalReportFgm's tab layout and pager and routes clicks on the search icon to
 * ViewClick. unbind clears both fields and detaches the click listener, and it throws if called a
 * second time.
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

public class AMedicalReportFgm_ViewBinding implements Unbinder {
  private AMedicalReportFgm target;

  private View view7f080113;

  @UiThread
  public AMedicalReportFgm_ViewBinding(final AMedicalReportFgm target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws here instead of leaving a null field.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.image_search, "method 'ViewClick'");
    view7f080113 = view;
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
    AMedicalReportFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.view_pager = null;

    // Detaches the listener, which held the fragment through target.
    view7f080113.setOnClickListener(null);
    view7f080113 = null;
  }
}
