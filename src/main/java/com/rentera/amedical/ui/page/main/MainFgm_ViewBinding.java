/*
 * Connects MainFgm to its layout: the constructor stores the pager and the two tab images in the
 * fragment's fields and attaches debouncing click listeners to both images that forward to
 * MainFgm.ViewClick. unbind, allowed once, clears those fields and detaches the listeners held in
 * its two view fields.
 */
package com.rentera.amedical.ui.page.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class MainFgm_ViewBinding implements Unbinder {
  private MainFgm target;

  /**
   * The index tab image, kept so unbind can remove its listener; the next field holds the mine tab
   * image.
   */
  private View view2131230983;

  private View view2131230989;

  @UiThread
  public MainFgm_ViewBinding(final MainFgm target, View source) {
    this.target = target;

    View view;
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.image_index, "field 'image_index' and method 'ViewClick'");
    target.image_index = Utils.castView(view, R.id.image_index, "field 'image_index'", ImageView.class);
    view2131230983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_mine, "field 'image_mine' and method 'ViewClick'");
    target.image_mine = Utils.castView(view, R.id.image_mine, "field 'image_mine'", ImageView.class);
    view2131230989 = view;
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
    MainFgm target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.image_index = null;
    target.image_mine = null;

    view2131230983.setOnClickListener(null);
    view2131230983 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
  }
}
