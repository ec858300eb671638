/*
 * Connects an AMedicalReportPhotoChildFgm to the views of its inflated layout. The constructor
 * looks up five required views by id and assigns them to the fragment's fields. It also sends
 * clicks on the cancel text to the fragment's ViewClick through a debouncing listener. unbind
 * undoes all of this and may run only once per binding.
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

public class AMedicalReportPhotoChildFgm_ViewBinding implements Unbinder {
  private AMedicalReportPhotoChildFgm target;

  /**
   * Holds the cancel view so that unbind can remove the click listener it attached.
   */
  private View view2131231301;

  @UiThread
  public AMedicalReportPhotoChildFgm_ViewBinding(final AMedicalReportPhotoChildFgm target,
      View source) {
    this.target = target;

    // Each required lookup raises an error naming the field if the layout has no view with that id
    // or the view is of another type.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.text_total = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'text_total'", TextView.class);
    target.linear_null = Utils.findRequiredViewAsType(source, R.id.linear_null, "field 'linear_null'", LinearLayout.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
    target.linear_search = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linear_search'", LinearLayout.class);
    view2131231301 = Utils.findRequiredView(source, R.id.text_cancel, "method 'ViewClick'");
    view2131231301.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AMedicalReportPhotoChildFgm target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.text_total = null;
    target.linear_null = null;
    target.edit_text = null;
    target.linear_search = null;

    view2131231301.setOnClickListener(null);
    view2131231301 = null;
  }
}
