/*
 * Drives the search screen, which shows one of three panels: saved history chips, a live
 * suggestion list while typing, and a full result list after an explicit search. Typing, a search
 * action, a history tap, pull-to-refresh and load-more all set keyword and pageNumber, then call
 * businessreportpageMy. Every reply comes back through onNetSuccess to showPageMy. The showSearch
 * flag, set by toSearch and cleared while typing, decides whether a reply fills the result list or
 * the suggestion list. History is read and written through a HistoryUtils built for the search
 * index.
 */
package com.rentera.amedical.ui.page.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.rentera.amedical.ui.adapter.SearchFuzzyAdapter;
import com.rentera.amedical.ui.adapter.SearchHistoryAdapter;
import com.rentera.amedical.ui.dialog.TipDialog;
import com.rentera.amedical.utils.history.HistoryBean;
import com.rentera.amedical.utils.history.HistoryUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataListBean;
import com.rentera.frame.bean.DataListDataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.listener.itemclick.ItemViewOnClickListener;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.url.Result;
import com.rentera.frame.utils.StringUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class SearchFgm extends BaseControllerFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.recycler_view_fuzzy)
    RecyclerView recycler_view_fuzzy;
    @BindView(R.id.recycler_view_history)
    RecyclerView recycler_view_history;
    @BindView(R.id.edit_text)
    EditText edit_text;
    @BindView(R.id.linear_history)
    LinearLayout linear_history;
    @BindView(R.id.linear_result)
    LinearLayout linear_result;
    @BindView(R.id.linear_null)
    LinearLayout linear_null;
    @BindView(R.id.text_total)
    TextView text_total;//共计
    /**
     * True only after toSearch runs; the text watcher resets it to false. showPageMy reads it to
     * pick the target list, the total label and the empty view.
     */
    private boolean showSearch = false;//是否展示
    private List<HistoryBean> list_history = new ArrayList<>();
    private SearchHistoryAdapter adapter_history;
    /**
     * Backs the full result list. load also checks it to decide whether paging should restart.
     */
    private List<MedicalOrder> list = new ArrayList<>();
    private MineNewsAdapter adapter;
    /**
     * Backs the suggestion list and receives every reply made while showSearch is false.
     */
    private List<MedicalOrder> list_fuzzy = new ArrayList<>();
    private SearchFuzzyAdapter adapter_fuzzy;
    private int allTotal;//总记录数
    /**
     * 1-based. Every new query resets it to 1, and showPageMy clears both lists when it is 1.
     */
    private int pageNumber = 1;
    private String keyword;//关键词
    private HistoryUtils historyUtils;

    @Override
    public void InitView() {
        // Must exist before initRecyclerHistory, because that method ends in showHistory, which
        // reads historyUtils.getList().
        historyUtils = new HistoryUtils(HistoryUtils.index_search);
        initRecyclerHistory();
        initRecycler();
        initRecyclerFuzzy();
        showInit();
    }

    @Override
    public void InitLoad() {
        // The first request has no keyword and showSearch is false, so its rows go to the
        // suggestion list while the history panel is showing.
        businessreportpageMy();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_search;
    }

    @OnClick({R.id.image_delete, R.id.text_cancel})
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.image_delete: {
                TipDialog dialog = new TipDialog();
                dialog.setText("确定清空搜索记录?");
                dialog.show(act);
                dialog.setViewClick(new TipDialog.ViewClick() {
                    @Override
                    public void onViewClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn2:
                                // Only the confirm button (btn2) clears history; the dialog
                                // otherwise leaves it intact.
                                removeAll();
                                break;
                        }
                    }
                });
            }
            break;
            case R.id.text_cancel: {
                finish();
            }
            break;
        }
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
                // Each edit fires a fresh page-1 request. Clearing the box goes back to the
                // history panel and reloads without a keyword.
                String text = getText(edit_text);
                if (StringUtils.isEmpty(text)) {
                    showState(0);
                    keyword = "";
                    pageNumber = 1;
                    businessreportpageMy();
                } else {
                    showState(1);
                    // Drops back to suggestion mode, so replies fill list_fuzzy rather than the
                    // result list.
                    showSearch = false;
                    keyword = text;
                    pageNumber = 1;
                    businessreportpageMy();
                }
            }
        });
        showState(0);
        edit_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after toSearch.
                return false;
            }
        });
    }

    private void toSearch() {
        hideKeyboard();
        // The result panel is shown even for empty text, but only non-empty text saves history and
        // sends a request.
        showState(2);
        String text = getText(edit_text);
        if (!StringUtils.isEmpty(text)) {
            saveKey(keyword);
            showSearch = true;
            keyword = text;
            pageNumber = 1;
            businessreportpageMy();
        }
    }

    @Override
    public void refresh(SmartRefreshLayout refreshLayout) {
        super.refresh(refreshLayout);
        // Pull-to-refresh reloads the first page of whichever mode is active.
        pageNumber = 1;
        businessreportpageMy();
    }

    @Override
    public void load(SmartRefreshLayout refreshLayout) {
        super.load(refreshLayout);
        pageNumber++;
        // An empty result list restarts at page 1; for example, pageNumber 1 becomes 2 and is then
        // reset to 1.
        if (list.size() == 0) {
            pageNumber = 1;//如果没有分页数据
        }
        businessreportpageMy();
    }

    private void showState(int type) {
        // Hides all three panels before showing one: 0 shows history, 1 shows suggestions, 2 shows
        // results. Any other value leaves all three hidden.
        linear_history.setVisibility(View.GONE);
        linear_result.setVisibility(View.GONE);
        recycler_view_fuzzy.setVisibility(View.GONE);
        switch (type) {
            case 0:
                linear_history.setVisibility(View.VISIBLE);
                break;
            case 1:
                recycler_view_fuzzy.setVisibility(View.VISIBLE);
                break;
            case 2:
                linear_result.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initRecyclerHistory() {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(act);
        manager.setFlexDirection(FlexDirection.ROW);//属性决定主轴的方向（即项目的排列方向）
        // Chips run left to right and wrap onto new lines, vertically centred within each row.
        manager.setFlexWrap(FlexWrap.WRAP);//默认不换行 wrap 换行 wrap_reverse 换行、并且第一行在下方
        manager.setAlignItems(AlignItems.CENTER);//定义了项目在交叉轴上如何对齐
        manager.setJustifyContent(JustifyContent.FLEX_START);//定义了项目在主轴上的对齐方式
        recycler_view_history.setLayoutManager(manager);
        recycler_view_history.setHasFixedSize(true);//item大小固定
        // The adapter is created once and bound to list_history itself, so later edits to that
        // list show after notifyDataSetChanged.
        if (adapter_history == null) {
            adapter_history = new SearchHistoryAdapter(list_history);
        }
        recycler_view_history.setAdapter(adapter_history);
        adapter_history.setItemViewOnClickListener(new ItemViewOnClickListener<HistoryBean>() {
            @Override
            public void onClick(@NotNull View v, HistoryBean bean, int position) {
                switch (v.getId()) {
                    case R.id.layout_item: {
                        // setText fires afterTextChanged first, sending a suggestion request with
                        // showSearch false. toSearch then sets showSearch true and requests again.
                        edit_text.setText(bean.text);
                        toSearch();
                    }
                    break;
                }
            }
        });
        showHistory();
    }

    private void showHistory() {
        List<HistoryBean> history = historyUtils.getList();
        // Refilled in place so the adapter keeps the same list; a null result from HistoryUtils
        // leaves it empty.
        list_history.clear();
        if (history != null) {
            list_history.addAll(history);
        }
        adapter_history.notifyDataSetChanged();
    }

    private void saveKey(String text) {
        HistoryBean bean = new HistoryBean();
        bean.text = text;
        historyUtils.saveKey(bean);
        showHistory();
    }

    private void removeAll() {
        historyUtils.clear();
        showHistory();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recycler_view.setLayoutManager(manager);
        recycler_view.setHasFixedSize(true);//item大小固定
        if (adapter == null) {
            adapter = new MineNewsAdapter(list);
        }
        recycler_view.setAdapter(adapter);
        adapter.setItemViewOnClickListener(new ItemViewOnClickListener<MedicalOrder>() {
            @Override
            public void onClick(@NotNull View v, MedicalOrder bean, int position) {
                int status = bean.status;
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.reportProjectId);
                bundle.putString("no", bean.orderNo);
                bundle.putString("name", bean.name);
                switch (v.getId()) {
                    case R.id.layout_item: {
                        // A status of 2 opens LookReport and any other status opens
                        // AMedicalDetail, each with the same id, number and name arguments.
                        if (status == 2) {
                            StartTool.INSTANCE.start(act, PageEnum.LookReport, bundle);
                        } else {
                            StartTool.INSTANCE.start(act, PageEnum.AMedicalDetail, bundle);
                        }
                    }
                    break;
                }
            }
        });
    }

    private void initRecyclerFuzzy() {
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recycler_view_fuzzy.setLayoutManager(manager);
        recycler_view_fuzzy.setHasFixedSize(true);//item大小固定
        if (adapter_fuzzy == null) {
            adapter_fuzzy = new SearchFuzzyAdapter(list_fuzzy);
        }
        recycler_view_fuzzy.setAdapter(adapter_fuzzy);
        adapter_fuzzy.setItemViewOnClickListener(new ItemViewOnClickListener<MedicalOrder>() {
            // Suggestion taps follow the same status-2 rule as result taps.
            @Override
            public void onClick(@NotNull View v, MedicalOrder bean, int position) {
                int status = bean.status;
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.reportProjectId);
                bundle.putString("no", bean.orderNo);
                bundle.putString("name", bean.name);
                switch (v.getId()) {
                    case R.id.layout_item: {
                        if (status == 2) {
                            StartTool.INSTANCE.start(act, PageEnum.LookReport, bundle);
                        } else {
                            StartTool.INSTANCE.start(act, PageEnum.AMedicalDetail, bundle);
                        }
                    }
                    break;
                }
            }
        });
    }

    private void businessreportpageMy() {
        Map<String, String> map = new HashMap<>();
        // pageNumber and pageSize are sent as strings, and status is always "0". keyword is left
        // out when empty, so the server gets an unfiltered query.
        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", Result.pageSize);
        map.put("status", "0");
        if (!StringUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);//关键词
        }
        getHttpTool().getMedical().businessreportpageMy(map);
    }

    @Override
    public void onNetSuccess(int urlId, @NotNull JsonElement element, @NotNull String json, @NotNull BaseBean baseBean, boolean isOk) {
        super.onNetSuccess(urlId, element, json, baseBean, isOk);
        switch (urlId) {
            // The reply is parsed whether or not isOk is set; showPageMy copes with a null parse
            // result.
            case 314: {
                showPageMy(json);
            }
            break;
        }
    }

    private void showPageMy(String json) {
        DataListBean<MedicalOrder> dataBean = getBean(json, DataListBean.class, MedicalOrder.class);
        // Both lists are cleared on page 1 before parsing, so a first page that fails to parse
        // leaves both lists empty.
        if (pageNumber == 1) {
            list.clear();
            list_fuzzy.clear();
        }
        if (dataBean != null) {
            DataListDataBean<MedicalOrder> listData = dataBean.data;
            if (listData != null) {
                List<MedicalOrder> orders = listData.list;
                if (orders != null) {
                    // Appends to one list only: for example, page 2 in search mode adds its rows
                    // to list, while typing mode adds them to list_fuzzy.
                    if (showSearch) {
                        list.addAll(orders);
                    } else {
                        list_fuzzy.addAll(orders);
                    }
                }
                int totalRow = listData.totalRow;
                if (allTotal == 0) {
                    allTotal = totalRow;
                }
                if (showSearch) {
                    // The total label and the empty view below change only in search mode;
                    // suggestions show neither.
                    text_total.setText("共计：" + totalRow + "条");
                }
            }
        }
        // Both adapters are notified every time, because the page-1 clear may have emptied either
        // list.
        adapter_fuzzy.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        if (showSearch) {
            if (list.size() == 0) {
                linear_null.setVisibility(View.VISIBLE);
            } else {
                linear_null.setVisibility(View.GONE);
            }
        }
    }


}
