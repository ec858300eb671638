/*
 * Shows an agreement text chosen by a sign value. The sign read from the arguments picks the page
 * title, is sent as the only parameter of an account request, and the reply tagged 3 is parsed
 * into an Agreement whose HTML content is loaded into the bound web view. All three steps share
 * the sign field, so InitData must have stored it before InitView or InitLoad runs.
 */
package com.rentera.amedical.ui.page.common;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.Agreement;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.utils.WebViewUtils;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 协议
 */
public class AgreementFgm extends BaseControllerFragment {

    @BindView(R.id.web_view)
    WebView web_view;

    private String sign;//协议标识

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        sign = bundle.getString("sign");
    }

    @Override
    public void InitView() {
        String title = "用户协议";
        // Switching on a null String throws NullPointerException, so a missing "sign" argument
        // fails here. Any unknown value keeps the default title, and only "yszc" gives 隐私政策.
        switch (sign) {
            case "zcxy":
                title = "用户协议";
                break;
            case "yhxy":
                title = "用户协议";
                break;
            case "yszc":
                title = "隐私政策";
                break;
        }
        setTitle(title, "", true);
    }

    @Override
    public void InitLoad() {
        agreementdetail();
    }

    private void agreementdetail() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("sign", sign);
        // Its return value is not used; the page is filled only when onNetSuccess handles the
        // reply.
        getHttpTool().getAccount().basisagreementdetail(parameters);
    }

    @Override
    public void onNetSuccess(int urlId, @NotNull JsonElement data, @NotNull String dataStr, @NotNull BaseBean bean, boolean isSuccess) {
        super.onNetSuccess(urlId, data, dataStr, bean, isSuccess);
        switch (urlId) {
            // Only the reply tagged 3 is handled here. When isSuccess is false, the server message
            // is shown instead of the content.
            case 3:
                if (isSuccess)
                    showDetail(dataStr);
                else
                    showToast(bean.msg);
                break;
        }
    }

    private void showDetail(String data) {
        // The data part of the reply is read as an Agreement. When the bean or its data is null,
        // nothing is loaded and the web view stays as it was.
        DataBean dataBean = getBean(data, DataBean.class, Agreement.class);
        if (dataBean != null) {
            Agreement agreement = (Agreement) dataBean.data;
            if (agreement != null) {
                WebViewUtils.loadHtml(web_view, agreement.content);
            }
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_agreement;
    }
}
