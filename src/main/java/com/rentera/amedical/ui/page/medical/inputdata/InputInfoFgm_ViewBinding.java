/*
 * Binds twenty-two view fields of InputInfoFgm to views in an inflated layout and routes clicks on
 * eleven views to its ViewClick method. Views that are both fields and click targets are found
 * once, cast, stored on the target and given a listener; five views, linear_application_type,
 * linear_school_hospital, linear_cars_model, linear_disease and linear_address, get only a
 * listener and no field. Every clickable view is also kept in a private field, so unbind can
 * detach its listener after nulling the target's fields.
 */
package com.rentera.amedical.ui.page.medical.inputdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class InputInfoFgm_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private InputInfoFgm target;

  /**
   * Each of the eleven View fields keeps one clickable view, this one linear_location, so unbind
   * can clear its listener.
   */
  private View view2131231066;

  private View view2131230982;

  private View view2131230981;

  private View view2131230987;

  private View view2131230986;

  private View view2131230851;

  /**
   * This field and the four after it hold the views that have no matching field on the target, so
   * they are the only references this binding keeps to those views.
   */
  private View view2131231044;

  private View view2131231084;

  private View view2131231050;

  private View view2131231053;

  private View view2131231042;

  @UiThread
  public InputInfoFgm_ViewBinding(final InputInfoFgm target, View source) {
    this.target = target;

    View view;
    // Every lookup fails at bind time when the id is absent from source or, for the typed lookups,
    // when the view has a different class, so the layout must contain all these ids.
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    // For a view that is both a field and a click target, one findRequiredView result is cast for
    // the field and reused for the listener, so the view is looked up once.
    view = Utils.findRequiredView(source, R.id.linear_location, "field 'linear_location' and method 'ViewClick'");
    target.linear_location = Utils.castView(view, R.id.linear_location, "field 'linear_location'", LinearLayout.class);
    view2131231066 = view;
    // Every listener forwards to the same ViewClick, which must tell views apart by id; the
    // debouncing is shared across all DebouncingOnClickListener instances, so rapid taps on two
    // different views also collapse to one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.text_location = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'text_location'", TextView.class);
    target.text_cars_model = Utils.findRequiredViewAsType(source, R.id.text_cars_model, "field 'text_cars_model'", TextView.class);
    target.text_application_type = Utils.findRequiredViewAsType(source, R.id.text_application_type, "field 'text_application_type'", TextView.class);
    target.text_disease = Utils.findRequiredViewAsType(source, R.id.text_disease, "field 'text_disease'", TextView.class);
    target.text_school_hospital_tip = Utils.findRequiredViewAsType(source, R.id.text_school_hospital_tip, "field 'text_school_hospital_tip'", TextView.class);
    target.text_school_hospital = Utils.findRequiredViewAsType(source, R.id.text_school_hospital, "field 'text_school_hospital'", TextView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_idcard = Utils.findRequiredViewAsType(source, R.id.edit_idcard, "field 'edit_idcard'", EditText.class);
    target.edit_address_detail = Utils.findRequiredViewAsType(source, R.id.edit_address_detail, "field 'edit_address_detail'", EditText.class);
    target.edit_high = Utils.findRequiredViewAsType(source, R.id.edit_high, "field 'edit_high'", EditText.class);
    target.radio_man = Utils.findRequiredViewAsType(source, R.id.radio_man, "field 'radio_man'", RadioButton.class);
    target.linear_exam_licence = Utils.findRequiredViewAsType(source, R.id.linear_exam_licence, "field 'linear_exam_licence'", LinearLayout.class);
    target.linear_identify_number = Utils.findRequiredViewAsType(source, R.id.linear_identify_number, "field 'linear_identify_number'", LinearLayout.class);
    target.edit_identify_number = Utils.findRequiredViewAsType(source, R.id.edit_identify_number, "field 'edit_identify_number'", EditText.class);
    // The four ID and licence image views go through the same find, cast, store and listen
    // sequence as linear_location.
    view = Utils.findRequiredView(source, R.id.image_id_front, "field 'image_id_front' and method 'ViewClick'");
    target.image_id_front = Utils.castView(view, R.id.image_id_front, "field 'image_id_front'", ImageView.class);
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_id_back, "field 'image_id_back' and method 'ViewClick'");
    target.image_id_back = Utils.castView(view, R.id.image_id_back, "field 'image_id_back'", ImageView.class);
    view2131230981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_licence_front, "field 'image_licence_front' and method 'ViewClick'");
    target.image_licence_front = Utils.castView(view, R.id.image_licence_front, "field 'image_licence_front'", ImageView.class);
    view2131230987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_licence_back, "field 'image_licence_back' and method 'ViewClick'");
    target.image_licence_back = Utils.castView(view, R.id.image_licence_back, "field 'image_licence_back'", ImageView.class);
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    // The submit button is bound like the other clickable fields; the binding puts no condition on
    // its clicks.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
    target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // No target field receives this view; after binding it lives on only in view2131231044 and in
    // its listener.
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
    view = Utils.findRequiredView(source, R.id.linear_address, "method 'ViewClick'");
    view2131231042 = view;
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
    InputInfoFgm target = this.target;
    // Calling unbind twice throws IllegalStateException, because the target reference is cleared
    // before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every one of the twenty-two fields reads null, so any use of them
    // after unbind gets null.
    target.text_address = null;
    target.linear_location = null;
    target.text_location = null;
    target.text_cars_model = null;
    target.text_application_type = null;
    target.text_disease = null;
    target.text_school_hospital_tip = null;
    target.text_school_hospital = null;
    target.edit_name = null;
    target.edit_idcard = null;
    target.edit_address_detail = null;
    target.edit_high = null;
    target.radio_man = null;
    target.linear_exam_licence = null;
    target.linear_identify_number = null;
    target.edit_identify_number = null;
    target.image_id_front = null;
    target.image_id_back = null;
    target.image_licence_front = null;
    target.image_licence_back = null;
    target.edit_mobile = null;
    target.button_submit = null;

    // All eleven listeners are removed, including those on the five views without a target field,
    // since each listener captures the fragment as target.
    view2131231066.setOnClickListener(null);
    view2131231066 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131230981.setOnClickListener(null);
    view2131230981 = null;
    view2131230987.setOnClickListener(null);
    view2131230987 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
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
    view2131231042.setOnClickListener(null);
    view2131231042 = null;
  }
}
