/*
 * Wires the fragment's annotated fields and its click handler to views found in the layout, and
 * undoes this in unbind. The constructor assigns each view to its field on the target and routes
 * every clickable view to the target's ViewClick. unbind clears those fields and the listeners,
 * and may run only once per binding.
 */
package com.rentera.amedical.ui.page.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class AuditInfoEditDataFgm_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; null marks the binding as already released.
   */
  private AuditInfoEditDataFgm target;

  /**
   * Each of these view fields keeps a view whose click listener was set, so unbind can remove it
   * without another lookup.
   */
  private View view2131230851;

  private View view2131231050;

  private View view2131231044;

  private View view2131231084;

  private View view2131231053;

  private View view2131231066;

  @UiThread
  public AuditInfoEditDataFgm_ViewBinding(final AuditInfoEditDataFgm target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id in source and casts the view, failing with the quoted
    // field name when the view is missing.
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_idcard = Utils.findRequiredViewAsType(source, R.id.edit_idcard, "field 'edit_idcard'", EditText.class);
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.text_birthday = Utils.findRequiredViewAsType(source, R.id.text_birthday, "field 'text_birthday'", TextView.class);
    target.text_location = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'text_location'", TextView.class);
    target.text_application_type = Utils.findRequiredViewAsType(source, R.id.text_application_type, "field 'text_application_type'", TextView.class);
    target.text_school_hospital = Utils.findRequiredViewAsType(source, R.id.text_school_hospital, "field 'text_school_hospital'", TextView.class);
    target.text_cars_model = Utils.findRequiredViewAsType(source, R.id.text_cars_model, "field 'text_cars_model'", TextView.class);
    target.edit_high = Utils.findRequiredViewAsType(source, R.id.edit_high, "field 'edit_high'", EditText.class);
    target.text_disease = Utils.findRequiredViewAsType(source, R.id.text_disease, "field 'text_disease'", TextView.class);
    target.text_school_hospital_tip = Utils.findRequiredViewAsType(source, R.id.text_school_hospital_tip, "field 'text_school_hospital_tip'", TextView.class);
    // The submit button is looked up once and serves both the field and the click handler, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
    target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
    view2131230851 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched;
    // each handler forwards the clicked view so ViewClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.radio_man = Utils.findRequiredViewAsType(source, R.id.radio_man, "field 'radio_man'", RadioButton.class);
    target.radio_woman = Utils.findRequiredViewAsType(source, R.id.radio_woman, "field 'radio_woman'", RadioButton.class);
    // Layout rows are bound only for clicks; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.linear_application_type, "method 'ViewClick'");
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_school_hospital, "method 'ViewClick'");
    view2131231084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_cars_model, "method 'ViewClick'");
    view2131231050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_disease, "method 'ViewClick'");
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_location, "method 'ViewClick'");
    view2131231066 = view;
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
    AuditInfoEditDataFgm target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.edit_name = null;
    target.edit_idcard = null;
    target.edit_mobile = null;
    target.text_birthday = null;
    target.text_location = null;
    target.text_application_type = null;
    target.text_school_hospital = null;
    target.text_cars_model = null;
    target.edit_high = null;
    target.text_disease = null;
    target.text_school_hospital_tip = null;
    target.button_submit = null;
    target.radio_man = null;
    target.radio_woman = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231084.setOnClickListener(null);
    view2131231084 = null;
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231066.setOnClickListener(null);
    view2131231066 = null;
  }
}
