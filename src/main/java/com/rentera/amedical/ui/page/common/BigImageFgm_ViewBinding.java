/*
 * Wires the frame_goback view of a BigImageFgm to its ViewClick method through a debouncing click
 * listener, and removes that wiring on unbind.
 */
package com.rentera.amedical.ui.page.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class BigImageFgm_ViewBinding implements Unbinder {
  private BigImageFgm target;

  private View viewClickTarget;

  @UiThread
  public BigImageFgm_ViewBinding(final BigImageFgm target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frame_goback, "method 'ViewClick'");
    viewClickTarget = view;
    // The listener calls the target captured when the binding was made, so clearing the field in
    // unbind does not stop it; removing the listener does.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewClickTarget.setOnClickListener(null);
    viewClickTarget = null;
  }
}
