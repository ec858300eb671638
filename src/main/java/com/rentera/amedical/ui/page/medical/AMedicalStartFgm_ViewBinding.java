/*
 * Wires AMedicalStartFgm to its layout. The constructor looks up each required view in source,
 * casts it into the fragment's fields, and hooks the back icon's click to ViewClick through a
 * debouncing listener. unbind reverses this by nulling the fields and detaching the listener, and
 * it may run only once.
 */
package com.rentera.amedical.ui.page.medical;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class AMedicalStartFgm_ViewBinding implements Unbinder {
  private AMedicalStartFgm target;

  /**
   * Kept so unbind can remove the click listener from the same back-icon view.
   */
  private View view2131231001;

  @UiThread
  public AMedicalStartFgm_ViewBinding(final AMedicalStartFgm target, View source) {
    this.target = target;

    View view;
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.text_bar_title = Utils.findRequiredViewAsType(source, R.id.text_bar_title, "field 'text_bar_title'", TextView.class);
    // Looked up once as a plain View, so the same instance serves both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.image_title_back, "field 'image_title_back' and method 'ViewClick'");
    target.image_title_back = Utils.castView(view, R.id.image_title_back, "field 'image_title_back'", ImageView.class);
    view2131231001 = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap on back does not
    // run ViewClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // Array order follows the ids 0 to 3, which is the step order setToIndex relies on.
    target.images = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.image_0, "field 'images'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.image_1, "field 'images'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.image_2, "field 'images'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.image_3, "field 'images'", ImageView.class));
    target.views = Utils.arrayOf(Utils.findRequiredView(source, R.id.view_0, "field 'views'"), Utils.findRequiredView(source, R.id.view_1, "field 'views'"), Utils.findRequiredView(source, R.id.view_2, "field 'views'"), Utils.findRequiredView(source, R.id.view_3, "field 'views'"));
    target.texts = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.text_0, "field 'texts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.text_1, "field 'texts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.text_2, "field 'texts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.text_3, "field 'texts'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AMedicalStartFgm target = this.target;
    // A second unbind throws because target has already been set to null; clearing it first marks
    // the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.text_bar_title = null;
    target.image_title_back = null;
    target.images = null;
    target.views = null;
    target.texts = null;

    view2131231001.setOnClickListener(null);
    view2131231001 = null;
  }
}
