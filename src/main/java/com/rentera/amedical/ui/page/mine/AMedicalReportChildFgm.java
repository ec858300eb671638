/*
 * Shows one paged list of medical orders for the status read from the fragment's arguments, with
 * an optional keyword search. The first load, pull-to-refresh, load-more, a search submit and a
 * ResetSuccess event all set pageNumber and then call businessreportpageMy. The reply comes back
 * through onNetSuccess into showPageMy, which either replaces or extends list depending on
 * pageNumber. The adapter is built over list, and each change to list is followed by
 * notifyDataSetChanged. While the search box is empty, each reply is also copied into listAll with
 * its page and total, so clearing a search restores the unfiltered view without a new request.
 */
package com.rentera.amedical.ui.page.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.MedicalOrder;
import com.rentera.amedical.ui.adapter.MineNewsAdapter;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataListBean;
import com.rentera.frame.bean.DataListDataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.listener.itemclick.ItemViewOnClickListener;
import com.rentera.frame.tool.event.ResetSuccess;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.url.Result;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class AMedicalReportChildFgm extends BaseControllerFragment {
    /**
     * Sent as the status parameter of every request; it comes from the "type" argument.
     */
    private int type;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.text_total)
    TextView text_total;
    @BindView(R.id.linear_null)
    LinearLayout linear_null;
    @BindView(R.id.edit_text)
    EditText edit_text;
    @BindView(R.id.linear_search)
    LinearLayout linear_search;
    private MineNewsAdapter adapter;
    /**
     * Copy of list taken after each reply that arrives while the search box is empty; it is copied
     * back into list when the search text is cleared.
     */
    private List<MedicalOrder> listAll = new ArrayList<>();
    /**
     * Rows currently shown and handed to the adapter; page 1 replaces them and later pages append.
     */
    private List<MedicalOrder> list = new ArrayList<>();
    /**
     * Page asked for by the last or next request. showPageMy compares it with 1 when the reply
     * arrives, so it decides whether that reply replaces or appends.
     */
    private int pageNumber = 1;
    /**
     * Total row count from the last unfiltered reply that had data, shown again when the search is
     * cleared.
     */
    private int allTotal = 0;
    /**
     * The page listAll was loaded up to, put back in pageNumber when the search is cleared.
     */
    private int allPageNumber = 1;
    /**
     * Added to the request only when non-empty; it is set on search submit and reset to empty when
     * the box is cleared.
     */
    private String keyword;

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // Needs a non-null bundle; a missing "type" key reads as 0.
        type = bundle.getInt("type");
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_a_medical_report_child;
    }

    @Override
    public void InitView() {
        // The adapter must exist before showInit, because the text watcher calls
        // adapter.notifyDataSetChanged.
        initRecycler();
        InitRefreshLayout();
        showInit();
    }

    private void showInit() {
        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search cleared: restore the unfiltered list, its page and total
                if (StringUtils.isEmpty(getText(edit_text))) {
                    keyword = "";
                    list.clear();
                    list.addAll(listAll);
                    // Restoring the saved page makes load-more continue the unfiltered list. For
                    // example, if the unfiltered list reached page 3 and a search reached page 1,
                    // clearing the search sets pageNumber to 3, and the next load asks for page 4.
                    pageNumber = allPageNumber;
                    adapter.notifyDataSetChanged();
                    text_total.setText("共计：" + allTotal + "条");
                }
            }
        });
        edit_text.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Only the search key is handled, and a blank query is ignored, so submitting an empty
            // box never sends a request.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                String key = getText(edit_text);
                if (!StringUtils.isEmpty(key)) {
                    keyword = key;
                    // Page 1 makes showPageMy replace the list with the search results instead of
                    // appending them to the unfiltered rows.
                    pageNumber = 1;
                    businessreportpageMy();
                }
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            return false;
        });
    }

    @OnClick({R.id.text_cancel})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.text_cancel: {
                // Setting empty text fires afterTextChanged, which restores the unfiltered list
                // before the bar is hidden.
                edit_text.setText("");
                linear_search.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Called from the parent's search icon. The null check covers calls made before the views are
     * bound or after they are unbound.
     */
    public void showSearch() {
        if (linear_search != null) {
            linear_search.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void goneToUser() {
        super.goneToUser();
        // Only hides the bar; the text and any applied filter stay as they are.
        if (linear_search != null) {
            linear_search.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        // The adapter is reused when the view is rebuilt, so it keeps working over the same list.
        if (adapter == null) {
            adapter = new MineNewsAdapter(list);
        }
        recycler_view.setAdapter(adapter);
        adapter.setItemViewOnClickListener(new ItemViewOnClickListener<MedicalOrder>() {
            @Override
            public void onClick(@NotNull View view, MedicalOrder data, int position) {
                int status = data.status;
                // The bundle carries reportProjectId as "id", plus the order number, name and
                // status.
                Bundle bundle = new Bundle();
                bundle.putInt("id", data.reportProjectId);
                bundle.putString("no", data.orderNo);
                bundle.putString("name", data.name);
                bundle.putInt("status", data.status);
                switch (view.getId()) {
                    case R.id.layout_item: {
                        // A status of 2 opens LookReport; every other status opens AMedicalDetail
                        // with the same bundle.
                        if (status == 2) {
                            StartTool.INSTANCE.start(act, PageEnum.LookReport, bundle);
                        } else {
                            StartTool.INSTANCE.start(act, PageEnum.AMedicalDetail, bundle);
                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void refresh(SmartRefreshLayout smartRefreshLayout) {
        super.refresh(smartRefreshLayout);
        // Refresh always restarts at page 1 and keeps the current keyword.
        pageNumber = 1;
        businessreportpageMy();
    }

    @Override
    public void load(SmartRefreshLayout smartRefreshLayout) {
        super.load(smartRefreshLayout);
        // Load-more asks for the next page, but with no rows shown it falls back to page 1. For
        // example, pageNumber 2 with 0 rows becomes 1, and the reply replaces the list.
        pageNumber++;
        if (list.size() == 0) {
            pageNumber = 1;
        }
        businessreportpageMy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResetSuccess event) {
        // Reloads page 1 on the main thread when a ResetSuccess event arrives; the keyword is
        // kept.
        pageNumber = 1;
        businessreportpageMy();
    }

    @Override
    public void InitLoad() {
        // The first load uses the current pageNumber, which starts at 1.
        businessreportpageMy();
    }

    private void businessreportpageMy() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", Result.pageSize);
        params.put("status", type + "");

        if (!StringUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        getHttpTool().getMedical().businessreportpageMy(params);
    }

    @Override
    public void onNetSuccess(int requestId, @NotNull JsonElement result, @NotNull String json, @NotNull BaseBean bean, boolean success) {
        super.onNetSuccess(requestId, result, json, bean, success);
        // Only request id 314 reaches showPageMy; other ids get only the base handling.
        if (requestId == 314) {
            showPageMy(json);
        }
    }

    private void showPageMy(String json) {
        DataListBean<MedicalOrder> bean = getBean(json, DataListBean.class, MedicalOrder.class);
        // For example, a page-2 reply of 10 rows after a first page of 10 leaves 20 rows shown.
        if (pageNumber == 1) {
            list.clear();
        }
        int total = 0;
        if (bean != null && bean.data != null) {
            DataListDataBean<MedicalOrder> data = bean.data;
            if (data.list != null) {
                list.addAll(data.list);
            }
            // totalRow is the server's count for the whole query, not list.size(). A reply without
            // data leaves the label unchanged.
            total = data.totalRow;
            text_total.setText("共计：" + total + "条");
        }
        // This runs even when nothing was added, because page 1 may have just cleared the list.
        adapter.notifyDataSetChanged();
        // Only replies received with an empty search box update the snapshot, so search results
        // are kept out of listAll.
        if (StringUtils.isEmpty(getText(edit_text))) {
            // A response without data keeps the stored total, as it keeps the shown one.
            if (bean != null && bean.data != null) {
                allTotal = total;
            }
            allPageNumber = pageNumber;
            listAll.clear();
            listAll.addAll(list);
        }
        // The empty view depends on every row shown, not just the rows in this reply.
        if (list.size() == 0) {
            linear_null.setVisibility(View.VISIBLE);
        } else {
            linear_null.setVisibility(View.GONE);
        }
    }
}
