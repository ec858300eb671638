/*
 * Connects ServiceFgm's six view fields to the inflated layout and routes submit button clicks to
 * ViewClick. The constructor finds and casts each required view. unbind nulls those fields and
 * removes the click listener, so the button no longer calls back into the fragment.
 */
package com.rentera.amedical.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class ServiceFgm_ViewBinding implements Unbinder {
  private ServiceFgm target;

  /**
   * Kept so unbind can detach the click listener from the same button view it was set on.
   */
  private View viewButtonSubmit;

  @UiThread
  public ServiceFgm_ViewBinding(final ServiceFgm target, View source) {
    this.target = target;

    View view;
    target.recycler_view_image = Utils.findRequiredViewAsType(source, R.id.recycler_view_image, "field 'recycler_view_image'", RecyclerView.class);
    target.recycler_view_record = Utils.findRequiredViewAsType(source, R.id.recycler_view_record, "field 'recycler_view_record'", RecyclerView.class);
    target.radio_feedback = Utils.findRequiredViewAsType(source, R.id.radio_feedback, "field 'radio_feedback'", RadioButton.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
    target.text_size = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'text_size'", TextView.class);
    // The button is found once and used both as the field value and as the click source, so the
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
    target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
    viewButtonSubmit = view;
    // DebouncingOnClickListener forwards clicks to ViewClick and blocks repeated clicks in quick
    // succession, which helps avoid a double submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFgm target = this.target;
    // A second unbind call throws here rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view_image = null;
    target.recycler_view_record = null;
    target.radio_feedback = null;
    target.edit_text = null;
    target.text_size = null;
    target.button_submit = null;

    // The listener is removed before the reference is dropped, so a late click cannot reach a
    // fragment whose fields are already null.
    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
  }
}
