/*
 * Connects AuditStatisticalChildFgm's five view fields to views found by id in the source view,
 * and sends clicks on text_cancel to its ViewClick. unbind nulls those fields and removes the
 * click listener.
 */
package com.rentera.amedical.ui.page.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class AuditStatisticalChildFgm_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private AuditStatisticalChildFgm target;

  /**
   * The cancel view is held so unbind can remove its listener.
   */
  private View view2131231301;

  @UiThread
  public AuditStatisticalChildFgm_ViewBinding(final AuditStatisticalChildFgm target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.linear_null = Utils.findRequiredViewAsType(source, R.id.linear_null, "field 'linear_null'", LinearLayout.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
    target.linear_search = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linear_search'", LinearLayout.class);
    target.text_total = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'text_total'", TextView.class);
    // The description string names the target method in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'ViewClick'");
    view2131231301 = view;
    // The debouncing listener drops a click that follows another too closely.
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
    AuditStatisticalChildFgm target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so any repeat call hits the exception above.
    this.target = null;

    target.recycler_view = null;
    target.linear_null = null;
    target.edit_text = null;
    target.linear_search = null;
    target.text_total = null;

    view2131231301.setOnClickListener(null);
    view2131231301 = null;
  }
}
