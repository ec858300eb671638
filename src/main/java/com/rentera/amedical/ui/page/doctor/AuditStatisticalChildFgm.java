/*
 * Shows one status of medical orders as a paged list with pull-to-refresh, load-more and keyword
 * search. The status comes from the "type" argument. Each load goes through hpireportpage, which
 * sends the current pageNumber, keyword and status. Replies with request code 503 reach showPage,
 * which replaces the rows on page 1 and appends them otherwise. Rows from loads made with an empty
 * search box are cached in listAll, so emptying the box or pressing cancel brings them back
 * without a new request. A LoadMedicalDetail event reloads from page 1.
 */
package com.rentera.amedical.ui.page.doctor;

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
import com.rentera.amedical.ui.adapter.AuditstatisticalAdapter;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataListBean;
import com.rentera.frame.bean.DataListDataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.listener.itemclick.ItemViewOnClickListener;
import com.rentera.frame.tool.event.LoadMedicalDetail;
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

public class AuditStatisticalChildFgm extends BaseControllerFragment{

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.linear_null)
    LinearLayout linear_null;
    @BindView(R.id.edit_text)
    EditText edit_text;
    @BindView(R.id.linear_search)
    LinearLayout linear_search;
    @BindView(R.id.text_total)
    TextView text_total;
    /**
     * Built around the list field itself, so rows change by mutating list in place and then
     * calling notifyDataSetChanged.
     */
    private AuditstatisticalAdapter adapter;
    /**
     * allTotal and allPageNumber hold the total and the page of the last unfiltered load.
     */
    private int type,allTotal,allPageNumber=1;
    /**
     * Copy of the rows shown after the last load made with an empty search box.
     */
    private List<MedicalOrder> listAll=new ArrayList<>();
    /**
     * The rows on screen; the adapter holds this same object, so it is cleared and refilled, never
     * reassigned.
     */
    private List<MedicalOrder> list=new ArrayList<>();
    /**
     * Page of the next request; 1 makes showPage replace the rows instead of appending.
     */
    private int pageNumber=1;
    /**
     * sentKeyword is the keyword of the last request sent.
     */
    private String keyword,sentKeyword;
    @Override
    protected void InitData( Bundle bundle) {
        super.InitData(bundle);
        // Bundle.getInt gives 0 when "type" is missing; the value becomes the request's status and
        // the adapter's type, and 3 blocks opening rows.
        type=bundle.getInt("type");
    }
    @Override
    public void InitView() {
        // The adapter must exist before showInit attaches the text watcher, because the watcher
        // calls adapter.notifyDataSetChanged.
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
                // Emptying the box restores the cached rows, their page and total locally and
                // clears keyword; it sends no request.
                if (StringUtils.isEmpty(getText(edit_text))) {
                    keyword = "";
                    pageNumber = allPageNumber;
                    text_total.setText("共计："+allTotal+"条");
                    list.clear();
                    list.addAll(listAll);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        edit_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and an empty box sends
                // nothing; returning false leaves the default editor handling in place.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    hideKeyboard();
                    String text=getText(edit_text);
                    if(!StringUtils.isEmpty(text)){
                        keyword=text;
                        // A new search starts at page 1, so its reply replaces the current rows.
                        pageNumber=1;
                        hpireportpage();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Clearing the text also fires the text watcher, which resets keyword and pageNumber; this
     * then hides the search bar and the total label.
     */
    @OnClick(R.id.text_cancel)
    public void ViewClick(View view){
        if(view.getId()==R.id.text_cancel) {
            edit_text.setText("");
            linear_search.setVisibility(View.GONE);
            list.clear();
            list.addAll(listAll);
            adapter.notifyDataSetChanged();
            text_total.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the parent screen; the null check covers a page whose views are not yet bound.
     */
    public void showSearch() {
        if(linear_search!=null)
        linear_search.setVisibility(View.VISIBLE);
    }

    @Override
    protected void goneToUser() {
        super.goneToUser();
        if(linear_search!=null)
        linear_search.setVisibility(View.GONE);
    }

    private void initRecycler() {
        LinearLayoutManager manager=new LinearLayoutManager(act);
        recycler_view.setLayoutManager(manager);
        recycler_view.setHasFixedSize(true);
        // The adapter is kept when the view is rebuilt and stays attached to the same list.
        if(adapter==null)
        adapter=new AuditstatisticalAdapter(list);
        adapter.type=type;
        recycler_view.setAdapter(adapter);
        adapter.setItemViewOnClickListener(new ItemViewOnClickListener<MedicalOrder>() {
            @Override
            public void onClick(@NotNull View v, MedicalOrder bean, int index) {
                // The audit page receives the order's id and its order number.
                Bundle bundle=new Bundle();
                bundle.putInt("id",bean.id);
                bundle.putString("no",bean.orderNo);
                if(v.getId()==R.id.layout_item){
                    // Rows of status 3 do not open the audit page.
                    if(type==3){
                        return;
                    }
                    StartTool.INSTANCE.start(act, PageEnum.AuditPage,bundle);
                }
            }
        });
    }
    @Override
    public void InitLoad() {
        hpireportpage();
    }
    @Override
    public void refresh(@NotNull SmartRefreshLayout refreshLayout) {
        super.refresh(refreshLayout);
        // Pull-to-refresh always goes back to page 1, so the reply replaces every row.
        pageNumber=1;
        hpireportpage();
    }

    @Override
    public void load(@NotNull SmartRefreshLayout refreshLayout) {
        super.load(refreshLayout);
        // Moves to the next page, but with no rows shown it asks for page 1 again: with list
        // empty, pageNumber goes 1 to 2 and is reset to 1.
        pageNumber++;
        if(list.size()==0){
            pageNumber=1;
        }
        hpireportpage();
    }

    /**
     * 修改状态时也会刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadMedicalDetail detail) {
        // A status change elsewhere reloads the first page, keeping the current keyword.
        pageNumber=1;
        hpireportpage();
    }

    /**
     * The keyword is left out when empty, so the request is unfiltered; sentKeyword records what
     * was sent so showPage can spot stale search replies.
     */
    private void hpireportpage() {
        Map<String,String> params=new HashMap<>();
        params.put("pageNumber",pageNumber+"");
        params.put("pageSize",Result.pageSize);
        params.put("status",type+"");
        if(!StringUtils.isEmpty(keyword)){
            params.put("keyword",keyword);
        }
        sentKeyword=keyword;
        getHttpTool().getDoctor().hpireportpage(params);
    }

    @Override
    public void onNetSuccess(int requestCode, @NotNull JsonElement jsonElement, @NotNull String result, @NotNull BaseBean bean, boolean isSuccess) {
        super.onNetSuccess(requestCode, jsonElement, result, bean, isSuccess);
        // Only code 503 is handled here; other codes get the base class handling alone.
        switch (requestCode){
            case 503:
                showPage(result);
                break;
        }
    }

    @Override
    public void onNetStart(int requestCode) {

    }

    private void showPage(String result) {
       DataListBean<MedicalOrder> dataBean= getBean(result, DataListBean.class,MedicalOrder.class);
        // The reply to a search made before the box was emptied is neither shown nor cached.
        if(!StringUtils.isEmpty(sentKeyword)&&StringUtils.isEmpty(keyword)){
            return;
        }
        // With pages of 10, a page 2 reply appends to the 10 rows already there, giving 20.
        if(pageNumber==1){
            list.clear();
        }
        // Total stays 0 when the reply has no data, and that 0 is what gets cached for an empty
        // box.
        int total=0;
        if(dataBean!=null&&dataBean.data!=null){
            DataListDataBean<MedicalOrder> pageData=dataBean.data;
            if(pageData.list!=null){
                list.addAll(pageData.list);
            }
            total=pageData.totalRow;
            text_total.setText("共计："+total+"条");
            text_total.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // Only results loaded with an empty search box refresh listAll, allTotal and
        // allPageNumber, so search results never replace the cache.
        if(StringUtils.isEmpty(getText(edit_text))){
            allTotal=total;
            allPageNumber=pageNumber;
            listAll.clear();
            listAll.addAll(list);
        }
        // The empty-state layout shows whenever the list ends up empty, including after a failed
        // parse.
        if(list.size()==0){
            linear_null.setVisibility(View.VISIBLE);
        }else {
            linear_null.setVisibility(View.GONE);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_audit_statistical_child;
    }
}
