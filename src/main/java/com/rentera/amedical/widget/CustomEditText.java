/*
 * Edit text that keeps the cursor pinned after the trimmed text: each selection change, including
 * a tap, moves it back.
 */
package com.rentera.amedical.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomEditText extends AppCompatEditText {
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {//重写该方法即可（selStart, selEnd）代表的是光标的位置
        // Trimming counts leading and trailing spaces out; for "ab  " the cursor goes to 2, before
        // the spaces.
        super.onSelectionChanged(selStart, selEnd);
        //edittext获取光标位置，调整为指定的位置
        setSelection(getText().toString().trim().length());
    }
}
