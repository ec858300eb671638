/*
 * Connects CodeFgm's annotated fields and its ViewClick handler to the views under a given root.
 * The constructor looks up each required view, casting it where the field has a type. It attaches
 * debouncing click listeners to the four ids that ViewClick handles and keeps those views so
 * unbind() can detach them. unbind() clears the fields and listeners and works only once per
 * instance; a second call throws IllegalStateException.
 */
package com.rentera.amedical.ui.page.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class CodeFgm_ViewBinding implements Unbinder {
  private CodeFgm target;

  /**
   * These four views are held only so unbind() can remove their click listeners.
   */
  private View viewTextGetCode;
  private View viewButtonSubmit;
  private View viewFinish;
  private View viewTextAgreement;

  @UiThread
  public CodeFgm_ViewBinding(final CodeFgm target, View source) {
    this.target = target;

    View view;
    // The description strings name the field or method in the error raised when a required view is
    // missing or has the wrong type, so the layout must contain every id used here.
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    target.text_mobile = Utils.findRequiredViewAsType(source, R.id.text_mobile, "field 'text_mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_get_code, "field 'text_get_code' and method 'ViewClick'");
    target.text_get_code = Utils.castView(view, R.id.text_get_code, "field 'text_get_code'", TextView.class);
    viewTextGetCode = view;
    // Clicks go through DebouncingOnClickListener, which suppresses taps arriving in quick
    // succession before they reach ViewClick. This keeps a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
    target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
    viewButtonSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // finish and text_agreement have click handlers but no fields, so only a listener is attached
    // to each.
    view = Utils.findRequiredView(source, R.id.finish, "method 'ViewClick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_agreement, "method 'ViewClick'");
    viewTextAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // The order of ids sets the array order that afterTextChanged relies on: texts[i] and views[i]
    // show the i-th character of the code.
    target.texts = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.text_0, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_1, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_2, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_3, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_4, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text_5, "field 'texts'", TextView.class));
    target.views = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.view_0, "field 'views'"), 
        Utils.findRequiredView(source, R.id.view_1, "field 'views'"), 
        Utils.findRequiredView(source, R.id.view_2, "field 'views'"), 
        Utils.findRequiredView(source, R.id.view_3, "field 'views'"), 
        Utils.findRequiredView(source, R.id.view_4, "field 'views'"), 
        Utils.findRequiredView(source, R.id.view_5, "field 'views'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeFgm target = this.target;
    // target also serves as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_code = null;
    target.text_mobile = null;
    target.text_get_code = null;
    target.button_submit = null;
    target.texts = null;
    target.views = null;

    // Listeners are removed because each anonymous listener captures target, and the views would
    // otherwise keep the fragment reachable.
    viewTextGetCode.setOnClickListener(null);
    viewTextGetCode = null;
    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewTextAgreement.setOnClickListener(null);
    viewTextAgreement = null;
  }
}
