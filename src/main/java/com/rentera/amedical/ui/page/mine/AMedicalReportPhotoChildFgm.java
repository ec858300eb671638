/*
 * Keeps a paged, searchable list of photo records for one status. Each load trigger sets
 * pageNumber and then calls businessreportshootpageMy. The reply reaches showPageMy, which
 * replaces list for page 1 and appends to it otherwise. While the search box is empty, each reply
 * is also stored in listAll with its page and total, so clearing a search brings back the
 * unfiltered view without a new request.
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
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.url.Result;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Same list, paging and search handling as AMedicalReportChildFgm, but for report photos. It calls
 * businessreportshootpageMy, handles request id 320, opens LookReportPhoto with reportShootId, and
 * does not reload on ResetSuccess.
 */
public class AMedicalReportPhotoChildFgm extends BaseControllerFragment {
    /**
     * Sent as the status parameter of each request; it is read from the "type" argument.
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
     * Copy of list taken after unfiltered replies, restored when the search text is cleared.
     */
    private List<MedicalOrder> listAll = new ArrayList<>();
    private List<MedicalOrder> list = new ArrayList<>();
    /**
     * showPageMy reads this when the reply arrives, so it must still hold the page that was
     * requested.
     */
    private int pageNumber = 1;
    /**
     * Total from the last unfiltered reply that had data.
     */
    private int allTotal = 0;
    /**
     * The page listAll was loaded up to, put back in pageNumber when the search is cleared.
     */
    private int allPageNumber = 1;
    /**
     * Sent only when non-empty; it is cleared along with the search box.
     */
    private String keyword;

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // Needs a non-null bundle; a missing key reads as 0.
        type = bundle.getInt("type");
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_a_medical_report_child;
    }

    @Override
    public void InitView() {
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
                    // After a search is cleared, load-more continues from the last unfiltered
                    // page, not from the search pages.
                    pageNumber = allPageNumber;
                    adapter.notifyDataSetChanged();
                    text_total.setText("共计：" + allTotal + "条");
                }
            }
        });
        edit_text.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Blank queries are ignored; only the search action starts a request.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                String key = getText(edit_text);
                if (!StringUtils.isEmpty(key)) {
                    keyword = key;
                    // Page 1 makes the search reply replace the shown rows.
                    pageNumber = 1;
                    businessreportshootpageMy();
                }
            }
            // The action is left unconsumed so the default editor handling still runs.
            return false;
        });
    }

    @OnClick({R.id.text_cancel})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.text_cancel: {
                // Clearing the text fires afterTextChanged, which restores the unfiltered list.
                edit_text.setText("");
                linear_search.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Called by the parent's search icon; the null check guards against calls made before binding.
     */
    public void showSearch() {
        if (linear_search != null) {
            linear_search.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void goneToUser() {
        super.goneToUser();
        // Hides the bar only; any active filter remains applied.
        if (linear_search != null) {
            linear_search.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        // Reusing the adapter keeps it working over the same list when the view is rebuilt.
        if (adapter == null) {
            adapter = new MineNewsAdapter(list);
        }
        recycler_view.setAdapter(adapter);
        adapter.setItemViewOnClickListener(new ItemViewOnClickListener<MedicalOrder>() {
            @Override
            public void onClick(@NotNull View view, MedicalOrder data, int position) {
                Bundle bundle = new Bundle();
                // Passes reportShootId as "id" along with the order number.
                bundle.putInt("id", data.reportShootId);
                bundle.putString("no", data.orderNo);
                StartTool.INSTANCE.start(act, PageEnum.LookReportPhoto, bundle);
            }
        });
    }

    @Override
    public void refresh(SmartRefreshLayout smartRefreshLayout) {
        super.refresh(smartRefreshLayout);
        // Refresh restarts at page 1 and keeps the keyword.
        pageNumber = 1;
        businessreportshootpageMy();
    }

    @Override
    public void load(SmartRefreshLayout smartRefreshLayout) {
        super.load(smartRefreshLayout);
        // With no rows shown, load-more asks for page 1 again instead of the next page. For
        // example, 0 rows and pageNumber 3 gives a request for page 1.
        pageNumber++;
        if (list.size() == 0) {
            pageNumber = 1;
        }
        businessreportshootpageMy();
    }

    @Override
    public void InitLoad() {
        // The first request uses the current pageNumber, which starts at 1.
        businessreportshootpageMy();
    }

    private void businessreportshootpageMy() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", Result.pageSize);
        params.put("status", type + "");

        if (!StringUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        getHttpTool().getMedical().businessreportshootpageMy(params);
    }

    @Override
    public void onNetSuccess(int requestId, @NotNull JsonElement result, @NotNull String json, @NotNull BaseBean bean, boolean success) {
        super.onNetSuccess(requestId, result, json, bean, success);
        // Replies with other ids get only the base handling.
        if (requestId == 320) {
            showPageMy(json);
        }
    }

    private void showPageMy(String json) {
        DataListBean<MedicalOrder> bean = getBean(json, DataListBean.class, MedicalOrder.class);
        // For example, a page-3 reply of 10 rows after 20 shown rows leaves 30 rows shown.
        if (pageNumber == 1) {
            list.clear();
        }
        int total = 0;
        if (bean != null && bean.data != null) {
            DataListDataBean<MedicalOrder> data = bean.data;
            if (data.list != null) {
                list.addAll(data.list);
            }
            // totalRow counts every match on the server, not just the rows loaded so far.
            total = data.totalRow;
            text_total.setText("共计：" + total + "条");
        }
        // This runs even when nothing was added, because page 1 may have cleared the list.
        adapter.notifyDataSetChanged();
        // Only unfiltered replies update the snapshot, so search results never replace listAll.
        if (StringUtils.isEmpty(getText(edit_text))) {
            // A response without data keeps the stored total, as it keeps the shown one.
            if (bean != null && bean.data != null) {
                allTotal = total;
            }
            allPageNumber = pageNumber;
            listAll.clear();
            listAll.addAll(list);
        }
        // The empty view depends on every row shown, not just this reply.
        if (list.size() == 0) {
            linear_null.setVisibility(View.VISIBLE);
        } else {
            linear_null.setVisibility(View.GONE);
        }
    }
}
