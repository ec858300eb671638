/*
 * Binds StartActivity's description text and agreement panel from its window and routes taps on
 * text_1 and text_2 to ViewClick. unbind undoes all of this, and only once.
 */
package com.rentera.amedical.ui.page.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View view2131231290;

  private View view2131231289;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // The one-argument form searches from the activity's decor view, so it must run after the
    // content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    target.text_desc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'text_desc'", TextView.class);
    target.linear_agreement = Utils.findRequiredViewAsType(source, R.id.linear_agreement, "field 'linear_agreement'", LinearLayout.class);
    // Each listener hands the tapped view to ViewClick, which tells text_1 from text_2 by id; the
    // debouncing listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.text_2, "method 'ViewClick'");
    view2131231290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_1, "method 'ViewClick'");
    view2131231289 = view;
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
    StartActivity target = this.target;
    // Because target is cleared before the fields, a repeated unbind throws here and never reaches
    // the views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_desc = null;
    target.linear_agreement = null;

    view2131231290.setOnClickListener(null);
    view2131231290 = null;
    view2131231289.setOnClickListener(null);
    view2131231289 = null;
  }
}
