/*
 * Binds a StartVideoFgm to its layout. The required video view is stored in the fragment, and the
 * frame_goback view forwards clicks to ViewClick through a debouncing listener; unbind reverses
 * both.
 */
package com.rentera.amedical.ui.page.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class StartVideoFgm_ViewBinding implements Unbinder {
  private StartVideoFgm target;

  private View viewClickTarget;

  @UiThread
  public StartVideoFgm_ViewBinding(final StartVideoFgm target, View source) {
    this.target = target;

    View view;
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.frame_goback, "method 'ViewClick'");
    viewClickTarget = view;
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
    StartVideoFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw. The video field is then nulled, which
    // the fragment's onDestroy checks for before stopping playback.
    this.target = null;

    target.video_view = null;

    viewClickTarget.setOnClickListener(null);
    viewClickTarget = null;
  }
}
