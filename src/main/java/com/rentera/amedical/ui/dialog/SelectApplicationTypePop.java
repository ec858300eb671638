/*
 * Shows a bottom popup with one non-cyclic wheel listing Constants.applications and reports the
 * chosen entry. show() dismisses any earlier popup and inflates the layout anchored to the target
 * view. ClickView() then fills the wheel and wires cancel and confirm. Confirm closes the popup
 * first, then passes the label and its position to ViewClick.
 */
package com.rentera.amedical.ui.dialog;

import android.content.Context;
import android.view.View;

import com.rentera.amedical.R;
import com.rentera.amedical.utils.Constants;
import com.rentera.frame.widget.PopupWindowView;
import com.pl.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择申请类型
 */

public class SelectApplicationTypePop {

    private ViewClick viewClick;
    private PopupWindowView.Builder builder;
    private Context mContext;
    private View view;
    private WheelView wheel_view;

    public View show(Context mContext, View targetView, ViewClick viewClick) {
        this.mContext = mContext;
        this.viewClick = viewClick;

        if (builder != null) {
            builder.dismiss();
        }
        builder = new PopupWindowView.Builder(mContext, R.layout.p_application_type);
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
        wheel_view = view.findViewById(R.id.wheel_view);

        // The wheel gets a fresh ArrayList copy, while this list is kept to map the selected
        // position back to its label.
        final List<String> list = Arrays.asList(Constants.applications);

        wheel_view.setData(new ArrayList<String>(list));
        wheel_view.setCyclic(false);

        view.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        view.findViewById(R.id.text_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                // The position indexes the same array the wheel shows, so position 2 sends the
                // third entry along with 2.
                int id = wheel_view.getSelected();
                if (viewClick != null) {
                    viewClick.onViewClick(view, list.get(id), id);
                }
            }
        });

    }

    public interface ViewClick {
        void onViewClick(View view, String application, int id);
    }
}
