/*
 * A full-width popup shown at the bottom of a window. The Builder inflates the layout and creates
 * the popup from it, so views can be looked up through getView before show. setStyle, if used,
 * must come before show, because the animation is taken when the popup appears.
 */
package com.rentera.frame.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹窗: new Builder(context, layout), setStyle(animation), show(outsideTouchable, anchor),
 * then getView() for the inflated layout. It spans the bottom of the anchor's window.
 */
public class PopupWindowView extends PopupWindow {

    public PopupWindowView(View view) {
        // MATCH_PARENT width and WRAP_CONTENT height: as wide as the window and as tall as the
        // layout needs.
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final PopupWindowView popupWindow;
        private final View view;

        public Builder(Context context, int layoutRes) {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            popupWindow = new PopupWindowView(view);
        }

        public void setStyle(int animationStyle) {
            popupWindow.setAnimationStyle(animationStyle);
        }

        // outsideTouchable: a touch outside or the back key closes it
        public void show(boolean outsideTouchable, View anchor) {
            // Focus lets the popup receive the back key; without it, back goes to the activity
            // beneath.
            popupWindow.setFocusable(outsideTouchable);
            popupWindow.setOutsideTouchable(outsideTouchable);
            // A background drawable is what lets older Android versions dismiss the popup on an
            // outside touch.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The anchor only supplies its window; Gravity.BOTTOM with zero offsets places the
            // popup flush with that window's bottom edge.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }

        public View getView() {
            return view;
        }

        public void dismiss() {
            popupWindow.dismiss();
        }
    }
}
