/*
 * Connects a SelectDrivingSchoolFgm to its inflated layout and later releases it. The constructor
 * stores seven required views in the fragment's fields and gives the cancel text a debouncing
 * listener that calls the fragment's ViewClick. unbind clears those fields and removes that
 * listener, and it can succeed only once.
 */
package com.rentera.amedical.ui.page.medical.inputdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;
import com.rentera.amedical.widget.index.IndexLayout;

public class SelectDrivingSchoolFgm_ViewBinding implements Unbinder {
  private SelectDrivingSchoolFgm target;

  /**
   * Kept only so unbind can remove the listener, since the fragment has no field for this view.
   */
  private View textCancelView;

  @UiThread
  public SelectDrivingSchoolFgm_ViewBinding(final SelectDrivingSchoolFgm target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type.
    target.index_layout = Utils.findRequiredViewAsType(source, R.id.index_layout, "field 'index_layout'", IndexLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.recycler_view_search = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'recycler_view_search'", RecyclerView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.frame_normal = Utils.findRequiredViewAsType(source, R.id.frame_normal, "field 'frame_normal'", FrameLayout.class);
    target.frame_search = Utils.findRequiredViewAsType(source, R.id.frame_search, "field 'frame_search'", FrameLayout.class);
    target.linear_null = Utils.findRequiredViewAsType(source, R.id.linear_null, "field 'linear_null'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'ViewClick'");
    textCancelView = view;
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
    SelectDrivingSchoolFgm target = this.target;
    // Clearing target before the rest makes any second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index_layout = null;
    target.recycler_view = null;
    target.recycler_view_search = null;
    target.edit_search = null;
    target.frame_normal = null;
    target.frame_search = null;
    target.linear_null = null;

    // Removing the listener drops the view's hold on the anonymous listener and, through it, on
    // the fragment.
    textCancelView.setOnClickListener(null);
    textCancelView = null;
  }
}
