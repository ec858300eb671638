/*
 * Shows one notice chosen by the integer id in the page arguments. InitLoad sends that id as the
 * dynamicId parameter, and the reply tagged 102 is parsed into a Dynamics object. Its title and
 * creation time go into two text views, and its HTML content is loaded into the web view. A failed
 * reply shows the loading-error view instead.
 */
package com.rentera.amedical.ui.page.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.Dynamics;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.utils.WebViewUtils;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 公告
 */
public class NoticeFgm extends BaseControllerFragment {

    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.text_time)
    TextView text_time;
    @BindView(R.id.web_view)
    WebView web_view;

    private int id;//公告ID

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // getInt yields 0 when the key is missing, so the request is then sent with dynamicId "0".
        id = bundle.getInt("id");
    }

    @Override
    public void InitView() {
        setTitle("公告", "", true);
    }

    @Override
    public void InitLoad() {
        businessgetDynamic();
    }

    private void businessgetDynamic() {
        Map<String, String> parameters = new HashMap<>();
        // The parameter map holds strings only, so the id is turned into text; for id 15 the value
        // is "15".
        parameters.put("dynamicId", id + "");
        getHttpTool().getIndex().businessgetDynamic(parameters);
    }

    @Override
    public void onNetSuccess(int urlId, @NotNull JsonElement data, @NotNull String dataStr, @NotNull BaseBean bean, boolean isSuccess) {
        super.onNetSuccess(urlId, data, dataStr, bean, isSuccess);
        switch (urlId) {
            // Reply tag 102 carries the notice. When isSuccess is false, the loading-error view is
            // shown instead.
            case 102:
                if (isSuccess)
                    showGetDynamic(dataStr);
                else
                    showLoadingError(true);
                break;
        }
    }

    private void showGetDynamic(String data) {
        DataBean dataBean = getBean(data, DataBean.class, Dynamics.class);
        // If the bean or its data is null, no view is changed and the page keeps its previous
        // contents.
        if (dataBean != null) {
            Dynamics dynamics = (Dynamics) dataBean.data;
            if (dynamics != null) {
                text_title.setText(getStr(dynamics.title));
                text_time.setText(getStr(dynamics.createTime));
                WebViewUtils.loadHtml(web_view, dynamics.content);
            }
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_notice;
    }
}
