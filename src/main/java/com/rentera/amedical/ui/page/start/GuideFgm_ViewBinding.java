/*
 * Binds GuideFgm's pager, indicator and text_now fields from its layout and sends taps on text_now
 * and text_jump to ViewClick. unbind reverses this once, nulling the fields and removing both
 * listeners.
 */
package com.rentera.amedical.ui.page.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;
import com.rentera.frame.widget.shuffling.AutoScrollViewPager;
import com.rentera.frame.widget.shuffling.CirclePageIndicator;

public class GuideFgm_ViewBinding implements Unbinder {
  private GuideFgm target;

  /**
   * Kept so unbind can clear the listener on text_now; the next field does the same for text_jump.
   */
  private View view2131231342;

  private View view2131231319;

  @UiThread
  public GuideFgm_ViewBinding(final GuideFgm target, View source) {
    this.target = target;

    View view;
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indecator, "field 'indicator'", CirclePageIndicator.class);
    // One lookup of text_now serves both the field and the click listener. castView then checks
    // that it is a TextView, and the description names both uses so the error message is clear if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.text_now, "field 'text_now' and method 'ViewClick'");
    target.text_now = Utils.castView(view, R.id.text_now, "field 'text_now'", TextView.class);
    view2131231342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_jump, "method 'ViewClick'");
    view2131231319 = view;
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
    GuideFgm target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.indicator = null;
    target.text_now = null;

    view2131231342.setOnClickListener(null);
    view2131231342 = null;
    view2131231319.setOnClickListener(null);
    view2131231319 = null;
  }
}
