/*
 * Connects AuditStatisticalFgm's eight view fields to views found by id in the source view, and
 * attaches click listeners to image_add, image_logout, image_search and image_less, each sending
 * the click to the fragment's ViewClick. unbind nulls the fields, removes the four listeners and
 * can run only once.
 */
package com.rentera.amedical.ui.page.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class AuditStatisticalFgm_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is caught.
   */
  private AuditStatisticalFgm target;

  /**
   * Each of the four view fields keeps one clicked view so unbind can detach its listener:
   * image_add, image_logout, image_search and image_less in order.
   */
  private View view2131230975;

  private View view2131230988;

  private View view2131230995;

  private View view2131230985;

  @UiThread
  public AuditStatisticalFgm_ViewBinding(final AuditStatisticalFgm target, View source) {
    this.target = target;

    View view;
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.text_today = Utils.findRequiredViewAsType(source, R.id.text_today, "field 'text_today'", TextView.class);
    target.text_yesterday = Utils.findRequiredViewAsType(source, R.id.text_yesterday, "field 'text_yesterday'", TextView.class);
    target.text_total = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'text_total'", TextView.class);
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", TextView.class);
    target.text_month_total = Utils.findRequiredViewAsType(source, R.id.text_month_total, "field 'text_month_total'", TextView.class);
    // image_add is both a bound field and a click target, so it is looked up once, cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.image_add, "field 'image_add' and method 'ViewClick'");
    target.image_add = Utils.castView(view, R.id.image_add, "field 'image_add'", ImageView.class);
    view2131230975 = view;
    // Debouncing drops a click that arrives too soon after the previous one, so one tap on an
    // arrow moves the month only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // The logout, search and less views are only click targets, so no fragment field receives
    // them.
    view = Utils.findRequiredView(source, R.id.image_logout, "method 'ViewClick'");
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_search, "method 'ViewClick'");
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_less, "method 'ViewClick'");
    view2131230985 = view;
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
    AuditStatisticalFgm target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a second unbind throws rather than touching views again.
    this.target = null;

    target.tab_layout = null;
    target.view_pager = null;
    target.text_today = null;
    target.text_yesterday = null;
    target.text_total = null;
    target.text_time = null;
    target.text_month_total = null;
    target.image_add = null;

    // Removing the listeners stops the released views from calling back into the fragment.
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131230985.setOnClickListener(null);
    view2131230985 = null;
  }
}
