package com.rentera.amedical.ui.page.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class LoginFgm_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and that null is how a repeated unbind is detected.
   */
  private LoginFgm target;

  private View view2131231001;

  private View view2131230851;

  private View view2131231296;

  private View view2131231323;

  @UiThread
  public LoginFgm_ViewBinding(final LoginFgm target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source or the view is not the expected type, so every
    // bound view must exist in the layout.
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_bottom_view = Utils.findRequiredView(source, R.id.edit_bottom_view, "field 'edit_bottom_view'");
    target.image_yes = Utils.findRequiredViewAsType(source, R.id.image_yes, "field 'image_yes'", ImageView.class);
    target.check_keep = Utils.findRequiredViewAsType(source, R.id.check_keep, "field 'check_keep'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'ViewClick'");
    view2131231001 = view;
    // Debounced so that quick repeated taps trigger one ViewClick; on submit this means one code
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'ViewClick'");
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_agreement, "method 'ViewClick'");
    view2131231296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // text_login_doctor is the one click target LoginDoctorFgm's binding lacks.
    view = Utils.findRequiredView(source, R.id.text_login_doctor, "method 'ViewClick'");
    view2131231323 = view;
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
    LoginFgm target = this.target;
    // Calling unbind twice fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view hierarchy be released after the view
    // is destroyed.
    target.edit_phone = null;
    target.edit_bottom_view = null;
    target.image_yes = null;
    target.check_keep = null;

    // Each anonymous listener holds target, so all four listeners are removed before the view
    // fields are dropped.
    view2131231001.setOnClickListener(null);
    view2131231001 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131231296.setOnClickListener(null);
    view2131231296 = null;
    view2131231323.setOnClickListener(null);
    view2131231323 = null;
  }
}
