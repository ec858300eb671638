/*
 * ButterKnife binding for PhotoAuditFgm: the constructor looks up each bound view in source by id,
 * stores it into the fragment's package-visible fields, and wires five click views to the
 * fragment's ViewClick through debouncing listeners. The click views are also kept here so unbind
 * can detach their listeners. unbind clears the fragment's fields and those listeners, and may run
 * only once per binding.
 */
package com.rentera.amedical.ui.page.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class PhotoAuditFgm_ViewBinding implements Unbinder {
  private PhotoAuditFgm target;

  private View linearPrintClickView;

  private View linearReasonClickView;

  private View textRefuseReviewClickView;

  private View textThroughClickView;

  private View linearDealClickView;

  @UiThread
  public PhotoAuditFgm_ViewBinding(final PhotoAuditFgm target, View source) {
    this.target = target;

    target.linear_info_data = Utils.findRequiredViewAsType(source, R.id.linear_info_data, "field 'linear_info_data'", LinearLayout.class);
    target.linear_success = Utils.findRequiredViewAsType(source, R.id.linear_success, "field 'linear_success'", LinearLayout.class);
    target.linear_fail = Utils.findRequiredViewAsType(source, R.id.linear_fail, "field 'linear_fail'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    View view;
    // linear_reason is both a bound field and a click source, so it is found once, cast, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.linear_reason, "field 'linear_reason' and method 'ViewClick'");
    target.linear_reason = Utils.castView(view, R.id.linear_reason, "field 'linear_reason'", LinearLayout.class);
    linearReasonClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // has been handled, so a quick double tap does not submit the verdict twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.radio_yes = Utils.findRequiredViewAsType(source, R.id.radio_yes, "field 'radio_yes'", RadioButton.class);
    target.radio_no = Utils.findRequiredViewAsType(source, R.id.radio_no, "field 'radio_no'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.text_refuse_review, "field 'text_refuse_review' and method 'ViewClick'");
    target.text_refuse_review = Utils.castView(view, R.id.text_refuse_review, "field 'text_refuse_review'", TextView.class);
    textRefuseReviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_through, "field 'text_through' and method 'ViewClick'");
    target.text_through = Utils.castView(view, R.id.text_through, "field 'text_through'", TextView.class);
    textThroughClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.text_reason = Utils.findRequiredViewAsType(source, R.id.text_reason, "field 'text_reason'", TextView.class);
    target.text_print_size = Utils.findRequiredViewAsType(source, R.id.text_print_size, "field 'text_print_size'", TextView.class);
    target.text_deal_size = Utils.findRequiredViewAsType(source, R.id.text_deal_size, "field 'text_deal_size'", TextView.class);
    // linear_print and linear_deal have no field in the fragment; only their click views are held,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.linear_print, "method 'ViewClick'");
    linearPrintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_deal, "method 'ViewClick'");
    linearDealClickView = view;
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
    // target is cleared before anything else so a second unbind call hits the exception instead of
    // clearing again.
    PhotoAuditFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_info_data = null;
    target.linear_success = null;
    target.linear_fail = null;
    target.image = null;
    target.linear_reason = null;
    target.radio_group = null;
    target.radio_yes = null;
    target.radio_no = null;
    target.text_refuse_review = null;
    target.text_through = null;
    target.text_reason = null;
    target.text_print_size = null;
    target.text_deal_size = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment along with
    // the held views.
    linearPrintClickView.setOnClickListener(null);
    linearPrintClickView = null;
    linearReasonClickView.setOnClickListener(null);
    linearReasonClickView = null;
    textRefuseReviewClickView.setOnClickListener(null);
    textRefuseReviewClickView = null;
    textThroughClickView.setOnClickListener(null);
    textThroughClickView = null;
    linearDealClickView.setOnClickListener(null);
    linearDealClickView = null;
  }
}
