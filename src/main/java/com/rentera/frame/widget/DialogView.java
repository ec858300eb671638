/*
 * A title-less dialog whose content is a layout inflated up front. The Builder owns both the
 * dialog and the view, so callers can find child views through getView before or after show.
 */
package com.rentera.frame.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 对话框: new Builder(context, layout), show(cancelable), then getView() for the inflated layout.
 */
public class DialogView extends Dialog {

    public DialogView(Context context) {
        super(context);
        // A window feature must be requested before any content is set, and here that comes before
        // show's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final DialogView dialog;
        private final View view;

        public Builder(Context context, int layoutRes) {
            dialog = new DialogView(context);
            // Inflated with no parent, so the root's layout_ size attributes from the XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(layoutRes, null);
        }

        // cancelable: back key and a touch outside close it too
        public void show(boolean cancelable) {
            dialog.setContentView(view);
            // With a transparent window background, the layout's own background and corners are
            // what shows, not the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // false keeps the dialog open on both the back key and an outside touch; only
            // dismiss() closes it.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
        }

        public View getView() {
            return view;
        }

        /**
         * Gives callers the dialog itself, for example to add dismiss or cancel listeners.
         */
        public Dialog getMyDialog() {
            return dialog;
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }
}
