/*
 * Shows one submitted feedback or complaint record as read-only text and images. InitData parses
 * the JSON string stored under "data" in the arguments bundle into a Service. InitView then builds
 * a three-column image grid and fills the text views from that record, so it relies on InitData
 * having run first. If no record was parsed, the page shows a toast and closes.
 */
package com.rentera.amedical.ui.page.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.Service;
import com.rentera.amedical.ui.adapter.ShowImageAdapter;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.listener.itemclick.ItemViewOnClickListener;
import com.rentera.frame.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/*服务建议*/
public class ServiceDetailFgm extends BaseControllerFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;                         //图片信息

    @BindView(R.id.text_type)
    TextView text_type;

    @BindView(R.id.text_content)
    TextView text_content;

    @BindView(R.id.text_time)
    TextView text_time;

    @BindView(R.id.text_reply)
    TextView text_reply;

    @BindView(R.id.text_reply_time)
    TextView text_reply_time;

    @BindView(R.id.linear_reply)
    LinearLayout linear_reply;

    private ShowImageAdapter adapter;
    /**
     * The adapter is built on this same list object, so showInit fills the list in place and then
     * notifies the adapter rather than creating a new one.
     */
    private List<String> list=new ArrayList<>();

    private Service service;

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // When the string is empty, service stays null, and showInit handles that by closing the
        // page.
        String model = bundle.getString("data");
        if (!StringUtils.isEmpty(model)) {
            service = getBean(model, Service.class);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_service_detail;
    }

    @Override
    public void InitView() {
        setTitle("服务建议", "", true);
        initRecyclerImage();
        showInit();
    }

    private void showInit(){
        // InitView calls initRecyclerImage before this method, so the adapter already exists when
        // it is notified below.
        if (service==null){
            showToast("信息异常");
            finish();
            return;
        }
        String imgs = service.imgs;
        if (!StringUtils.isEmpty(imgs)) {
            // Splits a comma-separated string, so "a.jpg,b.jpg" gives two grid entries.
            // Arrays.asList returns a fixed-size view, so its items are copied into the adapter's
            // own list.
            List<String> images = Arrays.asList(imgs.split(","));
            if (images != null) {
                list.addAll(images);
            }
        }
        adapter.notifyDataSetChanged();
        String createTime=service.createTime;
        if (!StringUtils.isEmpty(createTime) ){
            // Keeps only the first ten characters of the timestamp, such as a year-month-day
            // prefix.
            createTime=createTime.substring(0,10);
        }
        // Type 0 is feedback and type 1 is a complaint, matching the codes ServiceFgm sends. Any
        // other value leaves both text views at their layout defaults.
        switch (service.type){
            case 0:
                text_type.setText("意见反馈");
                text_time.setText("反馈时间："+createTime);
                break;
            case 1:
                text_type.setText("投诉建议");
                text_time.setText("投诉时间："+createTime);
                break;
            default:
                break;
        }
        text_content.setText(getStr(service.content));
        // Without a reply, the whole reply block is hidden, so an empty reply row is never shown.
        if (StringUtils.isEmpty(service.reply)){
            linear_reply.setVisibility(View.GONE);
        }else {
            linear_reply.setVisibility(View.VISIBLE);
            text_reply.setText(getStr(service.reply));
            text_reply_time.setText(getStr(service.handleTime));
        }
    }

    private void initRecyclerImage() {
        GridLayoutManager manager = new GridLayoutManager(act, 3);
        recycler_view.setLayoutManager(manager);
        recycler_view.setHasFixedSize(true);
        // The adapter is created only once, so a second call reuses it and keeps the same backing
        // list.
        if (adapter == null) {
            adapter = new ShowImageAdapter(list);
        }
        recycler_view.setAdapter(adapter);
        adapter.setItemViewOnClickListener(new ItemViewOnClickListener<String>() {
            @Override
            public void onClick(@NotNull View v, String item, int position) {
                int id = v.getId();
            }
        });
    }


    @Override
    public void InitLoad() {
    }
}
