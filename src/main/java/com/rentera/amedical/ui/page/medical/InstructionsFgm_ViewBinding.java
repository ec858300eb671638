/*
 * Binds the submit button of InstructionsFgm from the layout and routes its clicks to ViewClick
 * through a debouncing listener. unbind clears the field and the listener, and throws if called a
 * second time.
 */
package com.rentera.amedical.ui.page.medical;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class InstructionsFgm_ViewBinding implements Unbinder {
  private InstructionsFgm target;

  /**
   * Held so unbind can detach the listener from the submit button it was set on.
   */
  private View view2131230851;

  @UiThread
  public InstructionsFgm_ViewBinding(final InstructionsFgm target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
    target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
    view2131230851 = view;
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
    InstructionsFgm target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_submit = null;

    view2131230851.setOnClickListener(null);
    view2131230851 = null;
  }
}
