/*
 * Phone-number login screen for doctors. After each edit, a text watcher shows image_yes only when
 * the phone field holds a valid mainland mobile number, and the submit button treats that
 * visibility as its validity flag. A valid submit stores the number in mobile and requests a code
 * through getHttpTool().getDoctor(). onNetSuccess then handles urlId 501: on success it sets
 * Constants.userType to Doctors and opens the Code page with that number and the keep checkbox
 * state, otherwise it shows the server message.
 */
package com.rentera.amedical.ui.page.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.UserType;
import com.rentera.amedical.utils.Constants;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.CustomViewTool;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class LoginDoctorFgm extends BaseControllerFragment {
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_bottom_view)
    View edit_bottom_view;
    @BindView(R.id.image_yes)
    ImageView image_yes;
    @BindView(R.id.check_keep)
    CheckBox check_keep;
    /**
     * Number captured when the code request is sent and read again in onNetSuccess, so the Code
     * page gets the number that was actually submitted even if the field is edited while the
     * request is pending.
     */
    private String mobile;

    @Override
    public int layoutId() {
        return R.layout.fragment_login_doctor;
    }

    @Override
    protected void InitSetting() {
        super.InitSetting();
    }

    @Override
    public void InitView() {
        showInit();
    }

    /**
     * 初始化页面
     */
    private void showInit() {
        CustomViewTool.setFocusSelect(edit_phone, edit_bottom_view);
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so image_yes always tracks the current text. For example,
                // a 10-character entry fails the length test and isChinaMobile is never called.
                // INVISIBLE, not GONE, keeps the image's layout space so the row does not shift.
                String phone = getText(edit_phone);
                //判断内容是否是手机号
                if (phone.length() == 11 && StringUtils.isChinaMobile(phone))
                    image_yes.setVisibility(View.VISIBLE);
                else
                    image_yes.setVisibility(View.INVISIBLE);
            }
        });
    }

    @OnClick({R.id.back_view, R.id.button_submit, R.id.text_agreement})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.button_submit:
                // The check image doubles as the validity flag, so changing the watcher's rule or
                // the image's visibility elsewhere changes what submit accepts.
                if (image_yes.getVisibility() == View.VISIBLE) {
                    upmsaccountmobileCode();
                } else
                    showToast("请输入正确的手机号码");
                break;
            case R.id.text_agreement:
                //跳转协议页面
                Bundle bundle = new Bundle();
                // The Agreement page receives its argument under the "sign" key; the value is
                // passed through unchanged.
                bundle.putString("sign", "zcxy");
                StartTool.INSTANCE.start(act, PageEnum.Agreement, bundle);
                break;
        }
    }

    /**
     * 获取手机验证码
     */
    private void upmsaccountmobileCode() {
        // Stored before the request so the callback can forward the same number.
        mobile = getText(edit_phone);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("type", "1");
        // This method only sends the request; navigation waits for onNetSuccess.
        getHttpTool().getDoctor().hpiaccountmobileCode(hashMap);
    }

    @Override
    public void InitLoad() {

    }

    //监听网络
    @Override
    public void onNetSuccess(int urlId, @NotNull JsonElement jsonElement, @NotNull String json, @NotNull BaseBean bean, boolean isOK) {
        // The base handler runs first, before this page reacts.
        super.onNetSuccess(urlId, jsonElement, json, bean, isOK);
        // Other urlIds are ignored on this page.
        if (urlId == 501) {
            //发送验证码
            if (isOK) {
                // Set before the Code page starts so that page sees the doctor role. This is
                // shared static state that LoginFgm sets to Students on its own path, so the last
                // successful login screen wins.
                Constants.userType = UserType.Doctors;
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobile);
                // Read at response time, so toggling the checkbox while the request is pending
                // still counts.
                bundle.putBoolean("keep", check_keep.isChecked());
                StartTool.INSTANCE.start(act, PageEnum.Code, bundle);
            } else showToast(bean.msg);
        }
    }
}
