/*
 * Shows a bottom popup with two choice rows and a cancel row. show() closes any earlier popup,
 * inflates the layout anchored to the target view, and ClickView() wires the three rows. Both
 * choices call the same onViewClick, so the listener tells them apart by the clicked view. The
 * popup closes after the callback returns, and cancel only closes it.
 */
package com.rentera.amedical.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rentera.amedical.R;
import com.rentera.frame.widget.PopupWindowView;

public class SelectImagePop {

    private ViewClick viewClick;
    private PopupWindowView.Builder builder;
    private Context mContext;
    private View view;

    public View show(Context mContext, View targetView, ViewClick viewClick) {
        this.mContext = mContext;
        this.viewClick = viewClick;

        if (builder != null) {
            builder.dismiss();
        }
        builder = new PopupWindowView.Builder(mContext, R.layout.p_select_image);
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
        TextView text_1 = view.findViewById(R.id.text_1);
        TextView text_2 = view.findViewById(R.id.text_2);
        TextView text_cancel = view.findViewById(R.id.text_cancel);

        // The view passed on is text_1 itself, so its id identifies which choice was made.
        text_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClick != null) {
                    viewClick.onViewClick(view);
                }
                // Closed after the callback, so the listener runs while the popup is still
                // showing.
                builder.dismiss();
            }
        });

        text_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClick != null) {
                    viewClick.onViewClick(view);
                }
                builder.dismiss();
            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

    }


    public interface ViewClick {
        void onViewClick(View view);
    }
}
