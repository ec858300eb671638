/*
 * Wires LookReportPhotoFgm to its layout: the constructor finds each annotated view in the
 * inflated source, stores it in the fragment's field, and attaches click listeners that route
 * button_reset, linear_print and linear_deal to ViewClick. unbind reverses this, clearing the
 * fragment's view fields and the stored views' listeners. It must be called at most once, since a
 * second call throws.
 */
package com.rentera.amedical.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class LookReportPhotoFgm_ViewBinding implements Unbinder {
  private LookReportPhotoFgm target;

  /**
   * The three stored views are kept only so unbind can remove their click listeners.
   */
  private View view2131230849;

  private View view2131231077;

  private View view2131231052;

  @UiThread
  public LookReportPhotoFgm_ViewBinding(final LookReportPhotoFgm target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, naming the field in the
    // message.
    target.text_no = Utils.findRequiredViewAsType(source, R.id.text_no, "field 'text_no'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.linear_success = Utils.findRequiredViewAsType(source, R.id.linear_success, "field 'linear_success'", LinearLayout.class);
    target.linear_ongoing = Utils.findRequiredViewAsType(source, R.id.linear_ongoing, "field 'linear_ongoing'", LinearLayout.class);
    target.text_result = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'text_result'", TextView.class);
    target.text_reason = Utils.findRequiredViewAsType(source, R.id.text_reason, "field 'text_reason'", TextView.class);
    // button_reset is both a field and a click target, so it is looked up once as a plain view and
    // then cast to Button.
    view = Utils.findRequiredView(source, R.id.button_reset, "field 'button_reset' and method 'ViewClick'");
    target.button_reset = Utils.castView(view, R.id.button_reset, "field 'button_reset'", Button.class);
    view2131230849 = view;
    // The debouncing listener suppresses rapid repeat clicks, so ViewClick does not run twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // linear_print and linear_deal have no fragment fields; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.linear_print, "method 'ViewClick'");
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_deal, "method 'ViewClick'");
    view2131231052 = view;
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
    LookReportPhotoFgm target = this.target;
    // Clearing target before the fields means a second unbind call finds null and throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_no = null;
    target.image = null;
    target.linear_success = null;
    target.linear_ongoing = null;
    target.text_result = null;
    target.text_reason = null;
    target.button_reset = null;

    // Removing the listeners stops the views from calling ViewClick on a fragment whose view
    // fields are now null.
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
    view2131231077.setOnClickListener(null);
    view2131231077 = null;
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
  }
}
