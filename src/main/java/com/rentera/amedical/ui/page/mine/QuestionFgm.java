/*
 * Shows the common-questions page by fetching one agreement from the server and rendering its HTML
 * content in a WebView. InitLoad sends the request with a fixed sign. onNetSuccess handles the
 * response with code 3: on success it loads the content, otherwise it shows the server message.
 */
package com.rentera.amedical.ui.page.mine;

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

/*
 * 常见问题
 *
 *
 */

public class QuestionFgm extends BaseControllerFragment {

    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    public void InitView() {
        setTitle("常见问题","",true);
    }

    @Override
    public void InitLoad() {
        agreementdetail();
    }

    /**********
     * 查询单个规则使用协议
     */
    private void agreementdetail() {
        Map<String,String> map = new HashMap<>();
        // The sign value selects which agreement the server returns.
        String sign = "cjwt";
        map.put("sign", sign);
        getHttpTool().getAccount().basisagreementdetail(map);
    }
    @Override
    public void onNetSuccess(int code, @NotNull JsonElement jsonElement, @NotNull String data, @NotNull BaseBean baseBean, boolean isSuccess) {
        super.onNetSuccess(code, jsonElement, data, baseBean, isSuccess);
        switch (code){
            case 3:
                if (isSuccess) {
                    showDetail(data);
                } else {
                    showToast(baseBean.msg);
                }
                break;
        }
    }
    //显示详情
    private void showDetail(String data) {
        // Data is parsed into a DataBean holding an Agreement. If either is missing, the WebView
        // keeps its current page.
        DataBean dataBean = getBean(data, DataBean.class, Agreement.class);
        if(dataBean == null){
            return;
        }
        Agreement agreement = (Agreement) dataBean.data;
        if(agreement == null){
            return;
        }
        //内容
        WebViewUtils.loadHtml(web_view,agreement.content);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_question;
    }

}
