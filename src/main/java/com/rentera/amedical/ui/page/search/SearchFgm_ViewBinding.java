/*
 * Binds the views of a SearchFgm layout to the fragment's fields and routes taps on the cancel
 * text and the delete image to its ViewClick method. The constructor looks up each view under the
 * given source view and throws if one is missing or of the wrong type. unbind later nulls those
 * fields and detaches both listeners. It may run only once per binding, and the fragment's view
 * fields read after it are null.
 */
package com.rentera.amedical.ui.page.search;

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

public class SearchFgm_ViewBinding implements Unbinder {
  private SearchFgm target;

  /**
   * Holds the text_cancel view so unbind can remove the click listener set on it.
   */
  private View view2131231301;

  /**
   * Holds the image_delete view so unbind can remove its listener too.
   */
  private View view2131230977;

  @UiThread
  public SearchFgm_ViewBinding(final SearchFgm target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the named class, so a layout lacking one of these ids fails here rather than at first
    // use.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.recycler_view_history = Utils.findRequiredViewAsType(source, R.id.recycler_view_history, "field 'recycler_view_history'", RecyclerView.class);
    target.recycler_view_fuzzy = Utils.findRequiredViewAsType(source, R.id.recycler_view_fuzzy, "field 'recycler_view_fuzzy'", RecyclerView.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
    target.linear_history = Utils.findRequiredViewAsType(source, R.id.linear_history, "field 'linear_history'", LinearLayout.class);
    target.linear_result = Utils.findRequiredViewAsType(source, R.id.linear_result, "field 'linear_result'", LinearLayout.class);
    target.linear_null = Utils.findRequiredViewAsType(source, R.id.linear_null, "field 'linear_null'", LinearLayout.class);
    target.text_total = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'text_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'ViewClick'");
    view2131231301 = view;
    // The debouncing listener passes the tapped view p0 to ViewClick, and a tap arriving before
    // the previous one has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_delete, "method 'ViewClick'");
    view2131230977 = view;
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
    SearchFgm target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing an already cleared
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.recycler_view_history = null;
    target.recycler_view_fuzzy = null;
    target.edit_text = null;
    target.linear_history = null;
    target.linear_result = null;
    target.linear_null = null;
    target.text_total = null;

    view2131231301.setOnClickListener(null);
    view2131231301 = null;
    view2131230977.setOnClickListener(null);
    view2131230977 = null;
  }
}
