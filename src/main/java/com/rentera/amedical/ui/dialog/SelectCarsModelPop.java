/*
 * Shows a bottom popup with one non-cyclic wheel of car model values from Constants and reports
 * the pick. show() dismisses any earlier popup, inflates the layout anchored to the target view
 * and calls ClickView(), which fills the wheel and wires cancel and confirm. Confirm closes the
 * popup, then sends the matching entries of Constants.carModels and carModelValues with a
 * one-based id.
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
 * 选择车型
 */

public class SelectCarsModelPop {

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
        builder = new PopupWindowView.Builder(mContext, R.layout.p_cars_model);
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

        final List<String> list = Arrays.asList(Constants.carModelValues);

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
                int id = wheel_view.getSelected();
                // -1 means the wheel reports no selection, so nothing is sent; the popup has
                // already closed.
                if (id == -1){
                    return;
                }
                if (viewClick != null) {
                    // Both constant arrays are read at the same position, and the id passed is
                    // one-based: position 0 gives id 1.
                    viewClick.onViewClick(view, Constants.carModels[id], list.get(id), id + 1);
                }
            }
        });

    }

    public interface ViewClick {
        void onViewClick(View view, String car, String carModelValue, int id);
    }
}
