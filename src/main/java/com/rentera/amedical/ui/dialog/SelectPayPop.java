/*
 * Shows a bottom popup with a radio group of payment methods and reports the checked one on
 * submit. show() dismisses any earlier popup, inflates the layout anchored to the target view, and
 * ClickView() wires the group and the submit button. The group listener stores the checked
 * button's id in checkId, and submit reads that field. Submit refuses to close until a button has
 * been checked.
 */
package com.rentera.amedical.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rentera.amedical.R;
import com.rentera.frame.tool.ToastTool;
import com.rentera.frame.widget.PopupWindowView;

/**
 * 选择支付方式
 */

public class SelectPayPop {


    private ViewClick viewClick;
    private PopupWindowView.Builder builder;
    private Context mContext;
    private View view;
    private RadioButton radio_wechatpay_qrcode;
    private RadioGroup radio_group;

    /**
     * Id of the radio button checked last; it stays 0 until the group reports a change.
     */
    private int checkId;

    public View show(Context mContext, View targetView, ViewClick viewClick) {
        this.mContext = mContext;
        this.viewClick = viewClick;

        if (builder != null) {
            builder.dismiss();
        }
        builder = new PopupWindowView.Builder(mContext, R.layout.p_select_pay);
        builder.setStyle(R.style.Pop_Bottom_Anim);
        builder.show(true, targetView);

        view = builder.getView();
        ClickView();
        return view;
    }

    /**
     * 点击控件方法
     */
    private void ClickView() {
        radio_group = view.findViewById(R.id.radio_group);
        radio_wechatpay_qrcode = view.findViewById(R.id.radio_wechatpay_qrcode);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the view id of the button just checked, passed on unchanged to the
                // callback.
                checkId = i;
            }
        });
        view.findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value still at 0 means no method was picked, so a toast asks for one and the
                // popup stays open.
                if (checkId == 0){
                    ToastTool.showToast(mContext,"请先选择支付方式");
                    return;
                }
                builder.dismiss();
                if (viewClick != null) {
                    viewClick.onViewClick(view,checkId);
                }
            }
        });
    }

    public interface ViewClick {
        void onViewClick(View view,int checkId);
    }

}
