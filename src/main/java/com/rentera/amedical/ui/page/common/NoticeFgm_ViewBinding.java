/*
 * Fills the web view and the two text fields of a NoticeFgm from its layout by id, and sets all
 * three back to null on unbind.
 */
package com.rentera.amedical.ui.page.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class NoticeFgm_ViewBinding implements Unbinder {
  private NoticeFgm target;

  @UiThread
  public NoticeFgm_ViewBinding(NoticeFgm target, View source) {
    this.target = target;

    // Each lookup is required: if a view with that id is missing from the layout, binding fails at
    // once instead of leaving a null field.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
    target.text_title = null;
    target.text_time = null;
  }
}
