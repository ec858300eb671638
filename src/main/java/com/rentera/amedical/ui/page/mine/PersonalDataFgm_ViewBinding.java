/*
 * Connects PersonalDataFgm to its layout. The constructor requires the head image, name, mobile
 * and submit views, and routes clicks on the submit button and the head frame to ViewClick through
 * debouncing listeners. Both clickable views are kept in fields, so unbind can clear the
 * fragment's fields and then remove those listeners.
 */
package com.rentera.amedical.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class PersonalDataFgm_ViewBinding implements Unbinder {
  private PersonalDataFgm target;

  private View view2131230851;

  private View view2131230941;

  @UiThread
  public PersonalDataFgm_ViewBinding(final PersonalDataFgm target, View source) {
    this.target = target;

    View view;
    target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", ImageView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    // The submit view is fetched once and serves two roles. It is cast to Button for the field and
    // is also used as a click target.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
    target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // The head frame has no field in the fragment, so it is kept here only for its listener.
    view = Utils.findRequiredView(source, R.id.frame_head, "method 'ViewClick'");
    view2131230941 = view;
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
    PersonalDataFgm target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_head = null;
    target.edit_name = null;
    target.edit_mobile = null;
    target.button_submit = null;

    // The listeners are removed so the views no longer reference the fragment after unbinding.
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
  }
}
