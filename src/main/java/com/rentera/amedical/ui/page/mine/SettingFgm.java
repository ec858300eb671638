/*
 * Drives the settings screen. On start it shows the masked mobile number from the arguments, the
 * cache size and the local version name. A single click handler sends each row either to a confirm
 * dialog or straight to another page. The version check and account deletion send requests whose
 * replies come back through onNetSuccess. Logging out and a successful deletion both end in
 * toLogoutLogin, which clears the stored user and the in-memory account, broadcasts a Logout
 * event, opens Login and closes this page.
 */
package com.rentera.amedical.ui.page.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.Account;
import com.rentera.amedical.bean.Version;
import com.rentera.amedical.ui.dialog.TipDialog;
import com.rentera.amedical.ui.dialog.TipUpdateVersionDialog;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.SaveTool;
import com.rentera.frame.tool.SystemTool;
import com.rentera.frame.tool.ToastTool;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.Logout;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.utils.DataCleanManager;
import com.rentera.frame.utils.StringUtils;
import com.rentera.frame.utils.WebViewUtils;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class SettingFgm extends BaseControllerFragment {

    @BindView(R.id.text_cache)
    TextView text_cache;
    @BindView(R.id.text_version)
    TextView text_version;
    @BindView(R.id.text_mobile)
    TextView text_mobile;//手机号码
    /**
     * Read once from the arguments in InitData; showInit leaves text_mobile untouched when it is
     * empty.
     */
    private String mobile;

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // InitData stores the number before InitView runs, so showInit can mask it.
        mobile = bundle.getString("mobile");
    }

    @Override
    public void InitView() {
        setTitle("设置", "", true);
        showCacheData();
        // The same local version name is parsed again in showVersion to compare against the
        // server's version.
        text_version.setText("版本号：" + SystemTool.INSTANCE.getLocalVersionName(act));
        showInit();
    }

    private void showInit() {
        // Keeps the first three and last two characters with five asterisks between them:
        // "12345678901" becomes "123*****01".
        if (!StringUtils.isEmpty(mobile)) {
            int len = mobile.length();
            String start = mobile.substring(0, 3);//起始号码
            String end = mobile.substring(len - 2, len);//末尾号码
            String masked = start + "*****" + end;//截取号码
            text_mobile.setText(masked);
        }
    }

    @Override
    public void InitLoad() {

    }

    private void showCacheData() {
        // Any exception while measuring the cache falls back to showing "0M" rather than leaving
        // the field stale.
        String data;
        {
            try {
                data = DataCleanManager.getTotalCacheSize(act);
                text_cache.setText(data);
            } catch (Exception e) {
                e.printStackTrace();
                text_cache.setText("0M");
            }
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_setting;
    }

    @OnClick({R.id.button_logout, R.id.linear_cancel, R.id.linear_clear_cache, R.id.linear_service, R.id.linear_version, R.id.text_agreement, R.id.text_privacy})
    public void ViewClick(View v) {
        // One Bundle is built per click, but only the agreement and privacy branches fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.button_logout: {
                showLogout();
            }
            break;
            case R.id.linear_cancel: {
                showCancel();
            }
            break;
            case R.id.linear_clear_cache: {
                showCache();
            }
            break;
            case R.id.linear_service: {
                StartTool.INSTANCE.start(act, PageEnum.Service);
            }
            break;
            case R.id.linear_version: {
                basisappVersioninfo();
            }
            break;
            case R.id.text_agreement: {
                // Both the agreement and privacy links open the same Agreement page; only the
                // "sign" value tells them apart.
                bundle.putString("sign", "fwxy");
                StartTool.INSTANCE.start(act, PageEnum.Agreement, bundle);
            }
            break;
            case R.id.text_privacy: {
                bundle.putString("sign", "yszc");
                StartTool.INSTANCE.start(act, PageEnum.Agreement, bundle);
            }
            break;
        }
    }

    private void showLogout() {
        TipDialog dialog = new TipDialog();
        dialog.setText("确定退出登录吗？");
        dialog.show(act);
        // Only btn2 acts; any other button in the dialog leaves the user logged in.
        dialog.setViewClick(new TipDialog.ViewClick() {
            @Override
            public void onViewClick(View v) {
                switch (v.getId()) {
                    case R.id.btn2:
                        toLogoutLogin();
                        break;
                }
            }
        });
    }

    private void toLogoutLogin() {
        // Local login state is wiped before the Logout event goes out, so anything reacting to the
        // event already finds no stored user and a null Account.
        new SaveTool(act).putUser("");
        Account.setInstance(null);
        //发送传递
        EventTool.getInstance().send(new Logout());
        StartTool.INSTANCE.start(act, PageEnum.Login);
        // Closes settings so the back stack does not return to a logged-in screen.
        finish();
    }

    private void showCancel() {
        TipDialog dialog = new TipDialog();
        dialog.setText("确定注销账号吗？");
        dialog.show(act);
        dialog.setViewClick(new TipDialog.ViewClick() {
            @Override
            public void onViewClick(View v) {
                switch (v.getId()) {
                    case R.id.btn2:
                        // Nothing is cleared locally here; logout waits for the server's reply,
                        // handled under 206 in onNetSuccess.
                        upmsaccountlogoff();
                        break;
                }
            }
        });
    }

    private void showCache() {
        TipDialog dialog = new TipDialog();
        dialog.setText("确定清理缓存吗？");
        dialog.show(act);
        dialog.setViewClick(new TipDialog.ViewClick() {
            @Override
            public void onViewClick(View v) {
                switch (v.getId()) {
                    case R.id.btn2:
                        DataCleanManager.clearAllCache(act);
                        // Re-measures after clearing so the label shows the new size instead of
                        // the old one.
                        showCacheData();
                        showToast("清除缓存成功");
                        break;
                }
            }
        });
    }

    //检查版本
    private void basisappVersioninfo() {
        Map<String, String> map = new HashMap<>();
        // Only a type of "0" is sent; the reply comes back through onNetSuccess and is not
        // returned here.
        map.put("type", "0");
        getHttpTool().getMine().basisappVersioninfo(map);
    }

    //注销
    private void upmsaccountlogoff() {
        // Sent with an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        getHttpTool().getMine().upmsaccountlogoff(map);
    }

    @Override
    public void onNetSuccess(int urlId, @NotNull JsonElement element, @NotNull String json, @NotNull BaseBean baseBean, boolean isOk) {
        // urlId is the request id; 205 and 206 are the only ones handled here.
        super.onNetSuccess(urlId, element, json, baseBean, isOk);
        switch (urlId) {
            case 205: {
                if (isOk) {
                    // A failed reply does nothing; no "latest version" toast is shown.
                    showVersion(json);
                }
            }
            break;
            case 206: {
                // The server message is shown whether or not the call succeeded; logout only
                // follows on success.
                showToast(baseBean.msg);
                if (isOk) {
                    toLogoutLogin();
                }
            }
            break;
        }
    }

    private void showVersion(String json) {
        // Either a null parse result or a null data field makes the method return without showing
        // anything.
        DataBean<Version> dataBean = getBean(json, DataBean.class, Version.class);
        if (dataBean != null) {
            Version data = dataBean.data;
            if (data != null) {
                // Both versions become doubles through ParamsUtils.getVersionDouble and are
                // compared numerically. Only a strictly greater server version prompts; equal or
                // lower shows the "latest" toast.
                double local_version = ParamsUtils.getVersionDouble(SystemTool.INSTANCE.getLocalVersionName(act));
                double new_version = ParamsUtils.getVersionDouble(data.version);
                //最新版本大于当前系统版本
                if (new_version > local_version) {
                    //是否强制
                    if (!data.force) {
                        // The optional path uses a two-button TipDialog, and only the right-hand
                        // button (btn2) opens data.url.
                        TipDialog dialog = new TipDialog();
                        dialog.setText(data.remark + "");
                        dialog.setLeftRight("取消", "马上更新");
                        dialog.show(act);
                        dialog.setViewClick(new TipDialog.ViewClick() {
                            @Override
                            public void onViewClick(View v) {
                                switch (v.getId()) {
                                    case R.id.btn2:
                                        WebViewUtils.startExplorer(act, data.url);
                                        break;
                                }
                            }
                        });
                    } else {
                        // The forced path uses TipUpdateVersionDialog, and any click in it opens
                        // data.url.
                        TipUpdateVersionDialog dialog = new TipUpdateVersionDialog();
                        dialog.setText(data.remark + "");
                        dialog.show(act);
                        dialog.setViewClick(new TipUpdateVersionDialog.ViewClick() {
                            @Override
                            public void onViewClick(View v) {
                                WebViewUtils.startExplorer(act, data.url);
                            }
                        });
                    }
                } else {
                    ToastTool.showCenterToast(act, "已是最新版本", 3000);
                }
            }
        }
    }

}
