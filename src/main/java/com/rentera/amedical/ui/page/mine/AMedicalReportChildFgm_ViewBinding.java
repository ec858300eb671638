/*
 * Binds AMedicalReportChildFgm's five view fields by id and routes clicks on the cancel text to
 * ViewClick. The constructor keeps the cancel view so that unbind can detach its listener later.
 * unbind clears every field and may run only once.
 */
package com.rentera.amedical.ui.page.mine;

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

public class AMedicalReportChildFgm_ViewBinding implements Unbinder {
  private AMedicalReportChildFgm target;

  private View view7f080245;

  @UiThread
  public AMedicalReportChildFgm_ViewBinding(final AMedicalReportChildFgm target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not of the requested type, rather
    // than leaving the field null.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.text_total = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'text_total'", TextView.class);
    target.linear_null = Utils.findRequiredViewAsType(source, R.id.linear_null, "field 'linear_null'", LinearLayout.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
    target.linear_search = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linear_search'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'ViewClick'");
    view7f080245 = view;
    // The debouncing listener ignores a click that follows another before the first has been
    // handled.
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
    AMedicalReportChildFgm target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.text_total = null;
    target.linear_null = null;
    target.edit_text = null;
    target.linear_search = null;

    // Removing the listener drops the view's reference back to the fragment.
    view7f080245.setOnClickListener(null);
    view7f080245 = null;
  }
}
