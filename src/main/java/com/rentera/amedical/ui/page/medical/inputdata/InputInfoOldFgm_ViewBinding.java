/*
 * Connects an InputInfoOldFgm to the views of an inflated layout and later disconnects it. The
 * constructor looks up each view by id in source and stores sixteen of them in the fragment's
 * fields. It also gives seven clickable views a debouncing listener that passes the clicked view
 * to the fragment's ViewClick. Those seven views are kept in this object's own fields so that
 * unbind can remove their listeners. unbind can succeed only once, because it clears target and
 * throws if target is already null.
 */
package com.rentera.amedical.ui.page.medical.inputdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class InputInfoOldFgm_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private InputInfoOldFgm target;

  /**
   * Each of these seven view fields holds a view that got a click listener, so unbind can detach
   * it; five of them have no matching field in the fragment and are reachable only here.
   */
  private View linearLocationView;

  private View buttonSubmitView;

  private View linearApplicationTypeView;

  private View linearSchoolHospitalView;

  private View linearCarsModelView;

  private View linearDiseaseView;

  private View linearAddressView;

  @UiThread
  public InputInfoOldFgm_ViewBinding(final InputInfoOldFgm target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from source or the view is not of the given class, so a layout mismatch shows up here rather
    // than as a later null.
    target.recycler_view_image = Utils.findRequiredViewAsType(source, R.id.recycler_view_image, "field 'recycler_view_image'", RecyclerView.class);
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the fragment's
    // field, and then kept here so its listener can be attached now and removed in unbind.
    view = Utils.findRequiredView(source, R.id.linear_location, "field 'linear_location' and method 'ViewClick'");
    target.linear_location = Utils.castView(view, R.id.linear_location, "field 'linear_location'", LinearLayout.class);
    linearLocationView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished with the
    // current one; every one of the seven listeners calls the same ViewClick, passing the clicked
    // view.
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
    target.text_image_tip = Utils.findRequiredViewAsType(source, R.id.text_image_tip, "field 'text_image_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
    target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // The next five views are only click targets and are not stored in the fragment, so each
    // lookup message names just the method.
    view = Utils.findRequiredView(source, R.id.linear_application_type, "method 'ViewClick'");
    linearApplicationTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_school_hospital, "method 'ViewClick'");
    linearSchoolHospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_cars_model, "method 'ViewClick'");
    linearCarsModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_disease, "method 'ViewClick'");
    linearDiseaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_address, "method 'ViewClick'");
    linearAddressView = view;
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
    // The field is read into a local and nulled before anything else, so a second unbind call
    // throws IllegalStateException instead of touching released views.
    InputInfoOldFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected even while the fragment
    // object itself lives on.
    target.recycler_view_image = null;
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
    target.text_image_tip = null;
    target.button_submit = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // fragment; the view fields are then nulled for the same reason.
    linearLocationView.setOnClickListener(null);
    linearLocationView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    linearApplicationTypeView.setOnClickListener(null);
    linearApplicationTypeView = null;
    linearSchoolHospitalView.setOnClickListener(null);
    linearSchoolHospitalView = null;
    linearCarsModelView.setOnClickListener(null);
    linearCarsModelView = null;
    linearDiseaseView.setOnClickListener(null);
    linearDiseaseView = null;
    linearAddressView.setOnClickListener(null);
    linearAddressView = null;
  }
}
