/*
 * Shows a single-button dialog from R.layout.d_tip_update_version and exits the whole app whenever
 * that dialog is dismissed. show() installs the dismiss listener on the underlying dialog before
 * InitView() wires btn2. Tapping btn2 therefore closes the dialog, which triggers AppExit(), and
 * then notifies the optional listener.
 */
package com.rentera.amedical.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rentera.amedical.R;
import com.rentera.frame.mgr.AppManager;
import com.rentera.frame.tool.ViewTool;
import com.rentera.frame.widget.DialogView;

public class TipUpdateVersionDialog {

    private ViewClick viewClick;
    private Context mContext;
    private DialogView.Builder builder;
    private View view;
    private String text = "--";
    private Button btn2;

    public void setText(String text) {
        this.text = text;
    }

    public View show(Context context) {
        mContext = context;
        if (builder != null) builder.dismiss();
        builder = new DialogView.Builder(mContext, R.layout.d_tip_update_version);
        builder.show(true);
        view = builder.getView();
        // The listener fires on every dismissal of this dialog, so every close path ends in
        // AppExit(). That includes btn2, an outside call to dismiss(), and a repeat show() that
        // dismisses the old builder.
        builder.getMyDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppManager.getAppManager().AppExit();
            }
        });
        InitView();
        return view;
    }

    public void dismiss() {
        // While the host Activity is finishing, dismiss() does nothing, so AppExit() is not
        // triggered from here.
        if (mContext != null && mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (builder != null) {
            builder.dismiss();
            mContext = null;
        }
    }

    private void InitView() {
        ViewTool.InitView(mContext, view, R.id.llParent, 70);
        TextView textView = view.findViewById(R.id.text);
        btn2 = view.findViewById(R.id.btn2);
        textView.setText(text);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (viewClick != null) viewClick.onViewClick(view);
            }
        });
    }

    public void setViewClick(ViewClick viewClick) {
        this.viewClick = viewClick;
    }

    public interface ViewClick {
        void onViewClick(View view);
    }

}
