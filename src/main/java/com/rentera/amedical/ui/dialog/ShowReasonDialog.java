/*
 * Shows a modal dialog built from R.layout.d_show_reason that collects a typed reason and hands it
 * to a listener. show() closes any dialog this instance already holds, inflates a fresh one and
 * wires its two buttons through InitView(). btn2 passes the text on only when it is not empty,
 * while btn1 just closes. The listener is read at click time, so setViewClick() may be called
 * before or after show().
 */
package com.rentera.amedical.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rentera.amedical.R;
import com.rentera.frame.tool.ToastTool;
import com.rentera.frame.tool.ViewTool;
import com.rentera.frame.widget.DialogView;
import com.tencent.cos.xml.utils.StringUtils;

public class ShowReasonDialog {

    private ViewClick viewClick;
    private Context mContext;
    private DialogView.Builder builder;
    private View view;
    private Button btn2;
    private EditText edit_text;

    /**
     * Returns the inflated root so callers can reach other views in it. A second call replaces the
     * earlier dialog instead of stacking a new one on top.
     */
    public View show(Context context) {
        mContext = context;
        if (builder != null) builder.dismiss();
        builder = new DialogView.Builder(mContext, R.layout.d_show_reason);
        builder.show(true);
        view = builder.getView();
        InitView();
        return view;
    }

    public void dismiss() {
        // While the host Activity is finishing, nothing is dismissed and mContext is kept.
        // mContext is cleared only after a real dismiss.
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
        btn2 = view.findViewById(R.id.btn2);
        edit_text = view.findViewById(R.id.edit_text);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = edit_text.getText().toString();
                // Empty input keeps the dialog open and shows a toast. Only non-empty text closes
                // the dialog, and only then does it reach onViewClick.
                if (StringUtils.isEmpty(text)) {
                    ToastTool.showToast(mContext, "请先输入拒绝原因");
                } else {
                    dismiss();
                    if (viewClick != null) viewClick.onViewClick(view, text);
                }
            }
        });
        view.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setViewClick(ViewClick viewClick) {
        this.viewClick = viewClick;
    }

    public interface ViewClick {
        void onViewClick(View v, String text);
    }

}
