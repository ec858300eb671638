/*
 * Connects PayFgm to its layout. The constructor looks up seven views by id in source and stores
 * each one in the matching PayFgm field. It then attaches a debouncing click listener to
 * button_submit that forwards to ViewClick. unbind reverses both steps, nulling the fields and the
 * listener, and it may run only once per binding.
 */
package com.rentera.amedical.ui.page.medical.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class PayFgm_ViewBinding implements Unbinder {
  private PayFgm target;

  private View view7f080083;

  @UiThread
  public PayFgm_ViewBinding(final PayFgm target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or holds another view
    // type, so the layout must contain all seven views.
    target.text_hospitall = Utils.findRequiredViewAsType(source, R.id.text_hospitall, "field 'text_hospitall'", TextView.class);
    target.text_price = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'text_price'", TextView.class);
    target.text_type = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'text_type'", TextView.class);
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    target.linear_info = Utils.findRequiredViewAsType(source, R.id.linear_info, "field 'linear_info'", LinearLayout.class);
    target.text_type_price = Utils.findRequiredViewAsType(source, R.id.text_type_price, "field 'text_type_price'", TextView.class);
    target.text_photo_price = Utils.findRequiredViewAsType(source, R.id.text_photo_price, "field 'text_photo_price'", TextView.class);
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
    PayFgm target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_hospitall = null;
    target.text_price = null;
    target.text_type = null;
    target.text_address = null;
    target.linear_info = null;
    target.text_type_price = null;
    target.text_photo_price = null;

    // Clearing the listener drops the button's reference to target, since the click callback
    // captures it.
    view7f080083.setOnClickListener(null);
    view7f080083 = null;
  }
}
