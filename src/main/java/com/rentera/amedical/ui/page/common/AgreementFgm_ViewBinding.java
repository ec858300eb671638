/*
 * Links an AgreementFgm to its layout by looking up the required web view by id and storing it in
 * the fragment, and undoes that link on unbind.
 */
package com.rentera.amedical.ui.page.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class AgreementFgm_ViewBinding implements Unbinder {
  private AgreementFgm target;

  @UiThread
  public AgreementFgm_ViewBinding(AgreementFgm target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementFgm target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
  }
}
