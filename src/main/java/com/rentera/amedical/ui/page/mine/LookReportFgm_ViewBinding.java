/*
 * Connects LookReportFgm's three TextViews and its text_look click handler to an inflated view,
 * and unbind clears those links. The constructor finds each view by id through the required-view
 * lookups; a tap on text_look goes through a DebouncingOnClickListener to ViewClick. unbind may
 * run only once: a second call throws, because target is null by then.
 */
package com.rentera.amedical.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class LookReportFgm_ViewBinding implements Unbinder {
  private LookReportFgm target;

  /**
   * Holds the clicked view so unbind can remove its listener.
   */
  private View view2131231324;

  @UiThread
  public LookReportFgm_ViewBinding(final LookReportFgm target, View source) {
    this.target = target;

    View view;
    target.text_no = Utils.findRequiredViewAsType(source, R.id.text_no, "field 'text_no'", TextView.class);
    target.text_file_name = Utils.findRequiredViewAsType(source, R.id.text_file_name, "field 'text_file_name'", TextView.class);
    target.text_file_size = Utils.findRequiredViewAsType(source, R.id.text_file_size, "field 'text_file_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_look, "method 'ViewClick'");
    view2131231324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookReportFgm target = this.target;
    // target is set to null below, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_no = null;
    target.text_file_name = null;
    target.text_file_size = null;

    view2131231324.setOnClickListener(null);
    view2131231324 = null;
  }
}
