/*
 * Shows a single-button notice dialog from R.layout.d_tip_ok, with a message set through setText()
 * before show(). show() replaces any dialog this instance already holds, and InitView() fills in
 * the text and wires btn2. A tap on btn2 closes the dialog and then notifies the optional
 * listener.
 */
package com.rentera.amedical.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rentera.amedical.R;
import com.rentera.frame.tool.ViewTool;
import com.rentera.frame.widget.DialogView;

public class TipOkDialog {

    private ViewClick viewClick;
    private Context mContext;
    private DialogView.Builder builder;
    private View view;
    /**
     * Placeholder shown if setText() is not called before show().
     */
    private String text = "--";
    private Button btn2;

    public void setText(String text) {
        this.text = text;
    }

    public View show(Context context) {
        mContext = context;
        if (builder != null) builder.dismiss();
        builder = new DialogView.Builder(mContext, R.layout.d_tip_ok);
        builder.show(true);
        view = builder.getView();
        InitView();
        return view;
    }

    public void dismiss() {
        // While the host Activity is finishing, nothing is dismissed and mContext stays set.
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
