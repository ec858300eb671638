/*
 * Shows a two-button confirmation dialog from R.layout.d_tip; its message and button labels wait
 * in fields until show() inflates the view. Setters called before show() take effect in
 * InitView(). After show(), only setLeftRight() changes the visible buttons, because it also
 * writes to btn1 and btn2 once they exist. Both buttons close the dialog and then report the
 * tapped View to a single listener, which tells them apart by the view it receives.
 */
package com.rentera.amedical.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rentera.amedical.R;
import com.rentera.frame.tool.ViewTool;
import com.rentera.frame.widget.DialogView;

public class TipDialog {

    private ViewClick viewClick;
    private Context mContext;
    private DialogView.Builder builder;
    private View view;
    /**
     * Shown when neither setText overload has been called before show().
     */
    private String text = "--";
    /**
     * When non-null, this Spanned takes priority over text in InitView().
     */
    private Spanned fromHtml = null;
    private Button btn1;
    private Button btn2;
    private String left = "取消";
    private String right = "确定";
    /**
     * Must be set before show(). A value of 1 centres the message; any other value keeps the
     * layout's own gravity.
     */
    public int text_type = 0;

    public void setLeft(String left) {
        this.left = left;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setLeftRight(String left, String right) {
        this.left = left;
        this.right = right;
        // Both buttons are null until the first show(). Before then, only the fields change, and
        // InitView() applies them.
        if (btn1 != null) btn1.setText(left);
        if (btn2 != null) btn2.setText(right);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText(Spanned fromHtml) {
        this.fromHtml = fromHtml;
    }

    public View show(Context context) {
        mContext = context;
        if (builder != null) builder.dismiss();
        builder = new DialogView.Builder(mContext, R.layout.d_tip);
        builder.show(true);
        view = builder.getView();
        InitView();
        return view;
    }

    public void dismiss() {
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
        btn1 = view.findViewById(R.id.btn1);
        btn2 = view.findViewById(R.id.btn2);
        if (fromHtml != null) {
            textView.setText(fromHtml);
        } else {
            textView.setText(text);
        }
        if (text_type == 1) {
            textView.setGravity(Gravity.CENTER);
        }
        btn1.setText(left);
        btn2.setText(right);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs. The listener receives the
                // button itself, so it can compare getId() with R.id.btn1 or R.id.btn2.
                dismiss();
                if (viewClick != null) viewClick.onViewClick(view);
            }
        });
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
