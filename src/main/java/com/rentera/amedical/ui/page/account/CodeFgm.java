/*
 * Drives an SMS-code login screen. It reads a phone number and a keep flag from the arguments,
 * counts down the resend link, mirrors the typed code into six digit boxes and submits the code.
 * Students send both the code request and the login through the account API; every other user type
 * uses the doctor API. Replies come back through onNetSuccess. A successful resend restarts the
 * countdown. A successful login stores the Account, optionally saves it, opens the role's start
 * page and closes both this page and LoginFgm.
 */
package com.rentera.amedical.ui.page.account;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.UserType;
import com.rentera.amedical.bean.Account;
import com.rentera.amedical.utils.Constants;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.mgr.AppManager;
import com.rentera.frame.tool.SaveTool;
import com.rentera.frame.ui.controller.StartTool;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CodeFgm extends BaseControllerFragment {

    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.text_mobile)
    TextView text_mobile;
    @BindView(R.id.text_get_code)
    TextView text_get_code;
    @BindView(R.id.button_submit)
    Button button_submit;

    @BindViews({R.id.text_0, R.id.text_1, R.id.text_2, R.id.text_3, R.id.text_4, R.id.text_5})
    TextView[] texts;
    @BindViews({R.id.view_0, R.id.view_1, R.id.view_2, R.id.view_3, R.id.view_4, R.id.view_5})
    View[] views;

    private CountDownTimer timer;
    private String mobile;
    /**
     * When true, a successful login also saves the account through SaveTool.
     */
    private boolean keep;

    @Override
    public int layoutId() {
        return R.layout.fragment_code;
    }

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // The arguments Bundle must be non-null. A missing key leaves mobile null and keep false.
        mobile = bundle.getString("mobile");
        keep = bundle.getBoolean("keep");
    }

    @Override
    public void InitView() {
        showInit();
        text_mobile.setText("+86 " + getStr(mobile));
        // The countdown starts as soon as the view is set up, so the resend link is disabled for
        // the first 60 s.
        startTimer();
    }

    @Override
    public void InitLoad() {
    }

    private void showInit() {
        // Long press, the cursor and the selection action mode are all turned off. Returning false
        // from onCreateActionMode stops the copy/paste menu from appearing on the hidden field.
        edit_code.setLongClickable(false);
        edit_code.setCursorVisible(false);
        edit_code.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws all six boxes from the whole string on every change. Box i shows
                // character i and is selected when the length is greater than i. For example, "12"
                // fills boxes 0 and 1 and clears boxes 2 to 5.
                String string = getText(edit_code);
                int length = string.length();
                for (int i = 0; i < texts.length; i++) {
                    TextView text = texts[i];
                    View view = views[i];
                    if (length > i) {
                        text.setText(string.substring(i, i + 1));
                        view.setSelected(true);
                    } else {
                        text.setText("");
                        view.setSelected(false);
                    }
                }
                // The submit button's selected state marks a complete six-character code, and
                // ViewClick checks that state before submitting.
                if (length == 6) {
                    button_submit.setSelected(true);
                } else {
                    button_submit.setSelected(false);
                }
            }
        });
        // Requests focus and an always-visible soft input mode so the keyboard opens on entry.
        // This happens only when the system returns an InputMethodManager.
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            edit_code.setFocusable(true);
            edit_code.setFocusableInTouchMode(true);
            edit_code.requestFocus();
            act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @OnClick({R.id.finish, R.id.button_submit, R.id.text_agreement, R.id.text_get_code})
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.button_submit:
                // A tap with fewer than six characters does nothing, because the button is not
                // selected.
                if (v.isSelected()) upmsaccountloginByCode();
                break;
            case R.id.text_agreement:
                Bundle bundle = new Bundle();
                bundle.putString("sign", "zcxy");
                StartTool.INSTANCE.start(act, PageEnum.Agreement, bundle);
                break;
            case R.id.text_get_code:
                // Tapping here does not restart the timer by itself. The countdown restarts only
                // when the send request succeeds in onNetSuccess. While counting down, the link is
                // disabled, so taps are ignored.
                upmsaccountmobileCode();
                break;
        }
    }

    public void startTimer() {
        // Cancelling first ensures that only one countdown writes to the label when a successful
        // resend restarts the timer.
        stopTimer();
        // 60 s in 1 s ticks. Integer division floors the label, so 45999 ms left shows 45.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                text_get_code.setText(seconds + "s后重新获取");
                text_get_code.setEnabled(false);
                text_get_code.setSelected(true);
            }

            @Override
            public void onFinish() {
                text_get_code.setText("重新获取");
                // This is the only place that re-enables the resend link after onTick disabled it.
                text_get_code.setEnabled(true);
                text_get_code.setSelected(false);
            }
        };
        timer.start();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The countdown writes text_get_code, which is unbound with the view.
        stopTimer();
        super.onDestroyView();
    }

    private void upmsaccountmobileCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "1");
        // Constants.userType picks the backend: students use the account API and every other type
        // uses the doctor API. Login uses the same split.
        if (Constants.userType == UserType.Students) {
            getHttpTool().getAccount().upmsaccountmobileCode(map);
        } else {
            getHttpTool().getDoctor().hpiaccountmobileCode(map);
        }
    }

    private void upmsaccountloginByCode() {
        String code = getText(edit_code);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        if (Constants.userType == UserType.Students) {
            getHttpTool().getAccount().upmsaccountloginByCode(map);
        } else {
            getHttpTool().getDoctor().hpiaccountloginByCode(map);
        }
    }

    @Override
    public void onNetSuccess(int type, @NotNull JsonElement json, @NotNull String data, @NotNull BaseBean bean, boolean isSuccess) {
        super.onNetSuccess(type, json, data, bean, isSuccess);
        // Types 2 and 502 take the login path through showData; types 1 and 501 take the resend
        // path. Any other type is ignored here after the superclass has handled it.
        switch (type) {
            case 2:
            case 502:
                if (isSuccess) {
                    showData(data);
                } else {
                    // A failed reply shows the server's message and leaves the page, input and
                    // timer unchanged.
                    showToast(bean.msg);
                }
                break;
            case 1:
            case 501:
                if (isSuccess) {
                    startTimer();
                } else {
                    showToast(bean.msg);
                }
                break;
        }
    }

    private void showData(String data) {
        // Parses data as a DataBean holding an Account. A null bean or a null account ends the
        // method with no navigation and no message.
        DataBean bean = getBean(data, DataBean.class, Account.class);
        if (bean != null) {
            Account account = (Account) bean.data;
            if (account != null) {
                // The account is stamped with the current user type before it becomes the shared
                // instance, so the stored account carries its role.
                account.userType = Constants.userType.getType();
                Account.setInstance(account);
                if (keep) {
                    // The account is saved as JSON only when keep was set in the arguments;
                    // otherwise only Account.setInstance holds it here.
                    new SaveTool(act).putUser(toJson(account));
                }
                if (Constants.userType == UserType.Students) {
                    StartTool.INSTANCE.start(act, PageEnum.Main);
                } else {
                    StartTool.INSTANCE.start(act, PageEnum.AuditStatistical);
                }
                // Once the role's start page has been opened, the LoginFgm page is closed as well
                // as this one.
                AppManager.getAppManager().finishActivityFragment(LoginFgm.class);
                finish();
            }
        }
    }

}
