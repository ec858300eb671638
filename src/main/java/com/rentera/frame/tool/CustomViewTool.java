/*
 * Keeps an underline view's selected state in step with an edit field's focus.
 */
package com.rentera.frame.tool;

import android.view.View;
import android.widget.EditText;

public class CustomViewTool {

    // 输入框获得焦点时下划线为选中状态
    public static void setFocusSelect(EditText edit, final View underline) {
        // The listener fires only on changes, so the current focus is copied first.
        underline.setSelected(edit.hasFocus());
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                underline.setSelected(hasFocus);
            }
        });
    }
}
