/*
 * Connects ProjectOneResultFgm to its layout. The constructor looks up each view in source,
 * assigns it to the fragment's field and routes clicks on the three buttons to ViewClick, and
 * unbind clears those fields and listeners. Binding happens once, and unbind may run only once
 * after it.
 */
package com.rentera.amedical.ui.page.medical.project.one;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class ProjectOneResultFgm_ViewBinding implements Unbinder {
  private ProjectOneResultFgm target;

  @UiThread
  public ProjectOneResultFgm_ViewBinding(ProjectOneResultFgm target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent from source or the view has the wrong type, so
    // the layout must contain every bound id.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text_result = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'text_result'", TextView.class);
    target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_home, "field 'button_home' and method 'ViewClick'");
    target.button_home = Utils.castView(view, R.id.button_home, "field 'button_home'", Button.class);
    // The button views are kept in fields so unbind can detach their listeners.
    buttonHomeView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a rapid double tap calls ViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_reset, "field 'button_reset' and method 'ViewClick'");
    target.button_reset = Utils.castView(view, R.id.button_reset, "field 'button_reset'", Button.class);
    buttonResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "field 'button_next' and method 'ViewClick'");
    target.button_next = Utils.castView(view, R.id.button_next, "field 'button_next'", Button.class);
    buttonNextView = view;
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
    ProjectOneResultFgm target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text_result = null;
    target.text_tip = null;
    target.button_home = null;
    target.button_reset = null;
    target.button_next = null;

    // Removing the listeners drops the references to the fragment that the anonymous listener
    // classes hold.
    buttonHomeView.setOnClickListener(null);
    buttonHomeView = null;
    buttonResetView.setOnClickListener(null);
    buttonResetView = null;
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
  }
  private View buttonHomeView,buttonResetView,buttonNextView;
}
