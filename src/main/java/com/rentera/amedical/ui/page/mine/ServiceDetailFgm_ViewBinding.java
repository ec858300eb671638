/*
 * Connects ServiceDetailFgm's seven view fields to the inflated layout, and later clears them. The
 * constructor looks up each required view by id and casts it to the field's type. unbind nulls
 * every field so the fragment no longer holds views after its layout is gone.
 */
package com.rentera.amedical.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class ServiceDetailFgm_ViewBinding implements Unbinder {
  private ServiceDetailFgm target;

  @UiThread
  public ServiceDetailFgm_ViewBinding(ServiceDetailFgm target, View source) {
    this.target = target;

    // The description string names the field and is used in the error raised if the view is
    // missing or has the wrong type.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.text_type = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'text_type'", TextView.class);
    target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", TextView.class);
    target.text_reply = Utils.findRequiredViewAsType(source, R.id.text_reply, "field 'text_reply'", TextView.class);
    target.text_reply_time = Utils.findRequiredViewAsType(source, R.id.text_reply_time, "field 'text_reply_time'", TextView.class);
    target.linear_reply = Utils.findRequiredViewAsType(source, R.id.linear_reply, "field 'linear_reply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailFgm target = this.target;
    // A second unbind call fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call hits the check above.
    this.target = null;

    target.recycler_view = null;
    target.text_type = null;
    target.text_content = null;
    target.text_time = null;
    target.text_reply = null;
    target.text_reply_time = null;
    target.linear_reply = null;
  }
}
