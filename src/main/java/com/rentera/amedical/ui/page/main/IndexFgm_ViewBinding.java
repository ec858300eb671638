/*
 * Connects IndexFgm to its inflated layout: the constructor finds the banner, the city label and
 * the list in the source view and stores them in the fragment's fields, then attaches debouncing
 * click listeners to five views that all forward to IndexFgm.ViewClick. Each clicked view is kept
 * in its own field so unbind can later detach its listener, and unbind may run only once after
 * construction, since a second call throws.
 */
package com.rentera.amedical.ui.page.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;
import com.rentera.frame.tool.banner.Banner;

public class IndexFgm_ViewBinding implements Unbinder {
  private IndexFgm target;

  /**
   * Holds the text_city view so unbind can remove its listener; the four fields below do the same
   * for image_start, linear_phone, linear_wechat and linear_search in that order.
   */
  private View view2131231304;

  private View view2131230997;

  private View view2131231075;

  private View view2131231098;

  private View view2131231086;

  @UiThread
  public IndexFgm_ViewBinding(final IndexFgm target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // text_city is looked up once and used twice, as a fragment field and as a click target; the
    // message names both uses for the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.text_city, "field 'text_city' and method 'ViewClick'");
    target.text_city = Utils.castView(view, R.id.text_city, "field 'text_city'", TextView.class);
    view2131231304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // image_start has no field in the fragment, so this binding holds the only reference, kept
    // just for unbinding.
    view = Utils.findRequiredView(source, R.id.image_start, "method 'ViewClick'");
    view2131230997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_phone, "method 'ViewClick'");
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_wechat, "method 'ViewClick'");
    view2131231098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_search, "method 'ViewClick'");
    view2131231086 = view;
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
    IndexFgm target = this.target;
    // A null target means unbind already ran; the target is cleared before anything else so a
    // repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.text_city = null;
    target.recycler_view = null;

    // Listeners are removed as well as fields because each forwarding listener holds the fragment,
    // and the views would otherwise keep it reachable.
    view2131231304.setOnClickListener(null);
    view2131231304 = null;
    view2131230997.setOnClickListener(null);
    view2131230997 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
  }
}
