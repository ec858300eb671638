/*
 * Connects MineFgm to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields and attaches debounced click listeners to six menu rows, each
 * of which forwards to MineFgm.ViewClick. The clickable views are kept in private fields so unbind
 * can detach their listeners. unbind then nulls the fragment's fields and can succeed once per
 * binding.
 */
package com.rentera.amedical.ui.page.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class MineFgm_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and nulled there so a second unbind fails.
   */
  private MineFgm target;

  /**
   * Kept only so unbind can remove the click listener from each of these rows.
   */
  private View linearSettingView;
  private View linearMineView;
  private View linearReportView;
  private View linearReportPhotoView;
  private View linearQuestionView;
  private View linearServiceView;

  @UiThread
  public MineFgm_ViewBinding(final MineFgm target, View source) {
    this.target = target;

    // One local is reused for every clickable row before it is saved in its own field.
    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.linear_personal = Utils.findRequiredViewAsType(source, R.id.linear_personal, "field 'linear_personal'", LinearLayout.class);
    target.text_to_login = Utils.findRequiredViewAsType(source, R.id.text_to_login, "field 'text_to_login'", TextView.class);
    target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", ImageView.class);
    target.text_nick = Utils.findRequiredViewAsType(source, R.id.text_nick, "field 'text_nick'", TextView.class);
    target.text_mobile = Utils.findRequiredViewAsType(source, R.id.text_mobile, "field 'text_mobile'", TextView.class);
    target.linear_news = Utils.findRequiredViewAsType(source, R.id.linear_news, "field 'linear_news'", LinearLayout.class);
    target.text_number = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'text_number'", TextView.class);
    target.text_number_photo = Utils.findRequiredViewAsType(source, R.id.text_number_photo, "field 'text_number_photo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_setting, "method 'ViewClick'");
    linearSettingView = view;
    // DebouncingOnClickListener drops a click that follows too closely after another, so a quick
    // double tap opens one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_mine, "method 'ViewClick'");
    linearMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_report, "method 'ViewClick'");
    linearReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_report_photo, "method 'ViewClick'");
    linearReportPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_question, "method 'ViewClick'");
    linearQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_service, "method 'ViewClick'");
    linearServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MineFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so its views are not referenced after the layout goes
    // away.
    target.recycler_view = null;
    target.linear_personal = null;
    target.text_to_login = null;
    target.image_head = null;
    target.text_nick = null;
    target.text_mobile = null;
    target.linear_news = null;
    target.text_number = null;
    target.text_number_photo = null;

    // Removing each listener drops the views' references to the listeners, and through them to the
    // fragment.
    linearSettingView.setOnClickListener(null);
    linearSettingView = null;
    linearMineView.setOnClickListener(null);
    linearMineView = null;
    linearReportView.setOnClickListener(null);
    linearReportView = null;
    linearReportPhotoView.setOnClickListener(null);
    linearReportPhotoView = null;
    linearQuestionView.setOnClickListener(null);
    linearQuestionView = null;
    linearServiceView.setOnClickListener(null);
    linearServiceView = null;
  }
}
