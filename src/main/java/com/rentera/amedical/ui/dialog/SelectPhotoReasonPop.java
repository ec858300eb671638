/*
 * Shows a bottom popup with one non-cyclic wheel of photo rejection reasons held in datasList and
 * reports the chosen reason. show() dismisses any earlier popup, inflates the layout anchored to
 * the target view and calls ClickView(), which fills the wheel and wires cancel and confirm.
 * Confirm closes the popup first, then sends the label at the selected position unless the wheel
 * reports no selection.
 */
package com.rentera.amedical.ui.dialog;

import android.content.Context;
import android.view.View;

import com.rentera.amedical.R;
import com.rentera.frame.widget.PopupWindowView;
import com.pl.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择相片不合格原因
 */

public class SelectPhotoReasonPop {

    private ViewClick viewClick;
    private PopupWindowView.Builder builder;
    private Context mContext;
    private View view;
    private WheelView wheel_view;

    /**
     * Reason labels shown in the wheel, in display order; confirm returns the entry at the
     * selected position.
     */
    private String[] datasList = new String[]{
            "身份证信息不符", "图像模糊、灰暗、过暗", "衣服颜色过浅或者白色", "眼睛没看镜头",
            "眼镜反光强烈", "面部反光强烈", "头发遮挡眉毛", "配带多余物品", "美颜过度（请勿磨皮）",
            "化妆过浓", "头歪、仰头、低头等姿势不正确", "表情不自然", "配戴眼镜", "头发遮住脸部",
            "眯眼", "衣领过低、着装不当", "有不明色块、阴影"
    };

    public View show(Context mContext, View targetView, ViewClick viewClick) {
        this.mContext = mContext;
        this.viewClick = viewClick;

        if (builder != null) {
            builder.dismiss();
        }
        builder = new PopupWindowView.Builder(mContext, R.layout.p_photo_reason);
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

        // Used only to build the wheel's ArrayList copy, while confirm indexes datasList directly.
        final List<String> list = Arrays.asList(datasList);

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
                // -1 means no position is selected, so no reason is sent; the popup is already
                // closed.
                if (id == -1){
                    return;
                }
                if (viewClick != null) {
                    viewClick.onViewClick(view, datasList[id]);
                }
            }
        });

    }

    public interface ViewClick {
        void onViewClick(View view, String reason);
    }
}
