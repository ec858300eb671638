/*
 * Wires a SettingFgm to its inflated layout. The constructor copies three required TextViews into
 * the fragment's fields and attaches a debounced click listener to each of seven views, all routed
 * to target.ViewClick. Those views are kept in fields so that unbind can detach their listeners
 * and drop every reference. unbind may run only once.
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

public class SettingFgm_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to reject a second call.
   */
  private SettingFgm target;

  /**
   * Each of these seven views is held only so unbind can remove its listener.
   */
  private View linearServiceView;
  private View linearClearCacheView;
  private View buttonLogoutView;
  private View linearVersionView;
  private View textAgreementView;
  private View textPrivacyView;
  private View linearCancelView;

  @UiThread
  public SettingFgm_ViewBinding(final SettingFgm target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView. The quoted description names the field in that error.
    target.text_cache = Utils.findRequiredViewAsType(source, R.id.text_cache, "field 'text_cache'", TextView.class);
    target.text_version = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'text_version'", TextView.class);
    target.text_mobile = Utils.findRequiredViewAsType(source, R.id.text_mobile, "field 'text_mobile'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.linear_service, "method 'ViewClick'");
    linearServiceView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not open two
    // dialogs or start a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_clear_cache, "method 'ViewClick'");
    linearClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_logout, "method 'ViewClick'");
    buttonLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_version, "method 'ViewClick'");
    linearVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_agreement, "method 'ViewClick'");
    textAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_privacy, "method 'ViewClick'");
    textPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_cancel, "method 'ViewClick'");
    linearCancelView = view;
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
    SettingFgm target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_cache = null;
    target.text_version = null;
    target.text_mobile = null;

    // Listeners are removed before the references are dropped, so a released view no longer calls
    // back into the fragment.
    linearServiceView.setOnClickListener(null);
    linearServiceView = null;
    linearClearCacheView.setOnClickListener(null);
    linearClearCacheView = null;
    buttonLogoutView.setOnClickListener(null);
    buttonLogoutView = null;
    linearVersionView.setOnClickListener(null);
    linearVersionView = null;
    textAgreementView.setOnClickListener(null);
    textAgreementView = null;
    textPrivacyView.setOnClickListener(null);
    textPrivacyView = null;
    linearCancelView.setOnClickListener(null);
    linearCancelView = null;
  }
}
