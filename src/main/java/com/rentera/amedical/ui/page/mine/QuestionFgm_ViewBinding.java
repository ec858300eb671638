/*
 * Binds QuestionFgm's required web_view field to the layout view with the same id, and clears it
 * again in unbind.
 */
package com.rentera.amedical.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class QuestionFgm_ViewBinding implements Unbinder {
  private QuestionFgm target;

  @UiThread
  public QuestionFgm_ViewBinding(QuestionFgm target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFgm target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
  }
}
