/*
 * Connects a QrCodePayFgm to its layout: the QR image and tip text are set into the fragment's
 * fields, and taps on the submit button reach target.ViewClick through a listener that drops rapid
 * repeat clicks. unbind undoes both and may run only once.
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

public class QrCodePayFgm_ViewBinding implements Unbinder {
  private QrCodePayFgm target;

  private View view7f0900b3;

  @UiThread
  public QrCodePayFgm_ViewBinding(final QrCodePayFgm target, View source) {
    this.target = target;

    View view;
    target.image_qrcode = Utils.findRequiredViewAsType(source, R.id.image_qrcode, "field 'image_qrcode'", ImageView.class);
    target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
    // The view is kept in view7f0900b3 so unbind can detach its listener. A layout without
    // button_submit makes findRequiredView throw, with 'method ViewClick' in the message.
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'ViewClick'");
    view7f0900b3 = view;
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
    // The first unbind clears target, so a second call finds null and throws.
    QrCodePayFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_qrcode = null;
    target.text_tip = null;

    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
  }
}
