/*
 * Binds LookReportDetailFgm's reader_view field to the file_reader_view view in the source layout.
 * unbind clears that field, and a second call throws because the target is already null.
 */
package com.rentera.amedical.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentera.amedical.R;
import com.rentera.amedical.widget.FileReaderView;

public class LookReportDetailFgm_ViewBinding implements Unbinder {
  private LookReportDetailFgm target;

  @UiThread
  public LookReportDetailFgm_ViewBinding(LookReportDetailFgm target, View source) {
    this.target = target;

    // Raises an error if the layout lacks file_reader_view or the view there is not a
    // FileReaderView.
    target.reader_view = Utils.findRequiredViewAsType(source, R.id.file_reader_view, "field 'reader_view'", FileReaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookReportDetailFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reader_view = null;
  }
}
