/*
 * Connects PaySuccessFgm to its layout. Three views are looked up by id into its fields, and
 * button_submit gets a debouncing listener that calls ViewClick. unbind clears those fields and
 * the listener, and it throws if called a second time.
 */
package com.rentera.amedical.ui.page.medical.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class PaySuccessFgm_ViewBinding implements Unbinder {
  private PaySuccessFgm target;

  private View view7f080083;

  @UiThread
  public PaySuccessFgm_ViewBinding(final PaySuccessFgm target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name if its id is missing from source or the view
    // has the wrong type.
    target.text_pay_tip = Utils.findRequiredViewAsType(source, R.id.text_pay_tip, "field 'text_pay_tip'", TextView.class);
    target.text_status = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'text_status'", TextView.class);
    target.image_status = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'image_status'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'ViewClick'");
    view7f080083 = view;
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
    PaySuccessFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_pay_tip = null;
    target.text_status = null;
    target.image_status = null;

    // Removing the listener releases the callback that holds target.
    view7f080083.setOnClickListener(null);
    view7f080083 = null;
  }
}
