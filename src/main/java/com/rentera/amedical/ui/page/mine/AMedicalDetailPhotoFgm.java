/*
 * Shows the detail of one medical check item on the photo layout, following the same flow as
 * AMedicalDetailFgm. InitData reads the Bundle values, InitLoad fetches the detail, and
 * onNetSuccess with urlId 315 rebuilds a list shared with the adapter. A retest request with urlId
 * 318 that succeeds stores the report id in Constants.selectReportCreate and opens
 * EnvironmentalTesting. Here the retest click is not gated on overstep, and there are no event
 * handlers, so the detail is fetched only from InitLoad.
 */
package com.rentera.amedical.ui.page.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.MedicalDetail;
import com.rentera.amedical.bean.MedicalDetailChild;
import com.rentera.amedical.bean.ReportCreate;
import com.rentera.amedical.ui.adapter.AMedicalDetailAdapter;
import com.rentera.amedical.utils.Constants;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.listener.itemclick.ItemViewOnClickListener;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AMedicalDetailPhotoFgm extends BaseControllerFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.text_no)
    TextView text_no;
    @BindView(R.id.text_resurvey)
    TextView text_resurvey;
    /**
     * Sent as reportProjectId in the detail request; it is 0 when the Bundle has no "id" key.
     */
    private int id;
    private String no;
    private String name;
    /**
     * Launch status: 3 shows the retest button until showGetUse applies the server's retest flag.
     */
    private int status;
    private AMedicalDetailAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is edited in place and then followed by
     * notifyDataSetChanged.
     */
    private List<MedicalDetailChild> list = new ArrayList<>();
    /**
     * Null until the first parsed 315 response and only ever assigned a non-null value, which
     * toReset relies on.
     */
    private MedicalDetail medicalDetail;

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        id = bundle.getInt("id");
        no = bundle.getString("no");
        name = bundle.getString("name");
        status = bundle.getInt("status");
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_a_medical_detail_photo;
    }

    @Override
    public void InitView() {
        setTitle(getStr(name), "", true);
        showInit();
    }

    private void showInit() {
        initRecycler();
        text_no.setText("编号:" + getStr(no));
        if (status == 3) {
            text_resurvey.setVisibility(View.VISIBLE);
        } else {
            text_resurvey.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.text_resurvey)
    public void ViewClick(View v) {
        if (v.getId() == R.id.text_resurvey) {
            // There is no overstep check here; a null detail still stops the request inside
            // businessreportretest.
            businessreportretest();
        }
    }

    /**
     * 去重检
     */
    private void toReset() {
        Bundle b = new Bundle();
        b.putInt("medicalType", 1);
        // A new ReportCreate holding only this reportId replaces the static selection before
        // EnvironmentalTesting opens with medicalType 1.
        Constants.selectReportCreate = new ReportCreate();
        Constants.selectReportCreate.reportId = medicalDetail.reportId;
        StartTool.INSTANCE.start(act, PageEnum.EnvironmentalTesting, b);
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recycler_view.setLayoutManager(manager);
        recycler_view.setHasFixedSize(true);

        // Built once, so reinitializing the view keeps the same adapter and list.
        if (adapter == null) {
            adapter = new AMedicalDetailAdapter(list);
        }
        recycler_view.setAdapter(adapter);
        // Clicks on a whole row are ignored; a row's own text_resurvey opens the Instructions
        // page.
        adapter.setItemViewOnClickListener(new ItemViewOnClickListener<MedicalDetailChild>() {
            @Override
            public void onClick(@NotNull View view, MedicalDetailChild item, int position) {
                switch (view.getId()) {
                    case R.id.layout_item:
                        break;
                    case R.id.text_resurvey:
                        StartTool.INSTANCE.start(act, PageEnum.Instructions);
                        break;
                }
            }
        });
    }

    @Override
    public void InitLoad() {
        // The detail arrives in onNetSuccess with urlId 315.
        businessreportprojectgetUse();
    }

    /**
     * 报告详情
     */
    private void businessreportprojectgetUse() {
        Map<String, String> map = new HashMap<>();
        map.put("reportProjectId", "" + id);
        getHttpTool().getMedical().businessreportprojectgetUse(map);
    }

    /**
     * 申请重检
     */
    private void businessreportretest() {
        // No detail means no reportId, so nothing is sent.
        if (medicalDetail == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("reportId", "" + medicalDetail.reportId);
        getHttpTool().getMedical().businessreportretest(map);
    }

    @Override
    public void onNetSuccess(int urlId, @NotNull JsonElement result, @NotNull String json, @NotNull BaseBean baseBean, boolean success) {
        super.onNetSuccess(urlId, result, json, baseBean, success);
        // 315 rebuilds the list from the json string; 318 shows the server message and moves to
        // the retest flow only when success is true.
        switch (urlId) {
            case 315:
                showGetUse(json);
                break;
            case 318:
                showToast(baseBean.msg);
                if (success) {
                    toReset();
                }
                break;
        }
    }

    private void showGetUse(String json) {
        // Cleared before parsing, so a failed parse shows an empty list instead of old rows.
        list.clear();
        DataBean<MedicalDetail> dataBean = getBean(json, DataBean.class, MedicalDetail.class);
        if (dataBean != null) {
            MedicalDetail medicalDetail = dataBean.data;
            if (medicalDetail != null) {
                // The local variable shadows the field, hence the explicit this.
                this.medicalDetail = medicalDetail;
                // The seven sections are added in a fixed order; a section that lacks JSON or
                // fails to parse adds no row. For example, filled color and legs sections give two
                // rows, color first.
                addDetail(medicalDetail.colorJson, medicalDetail.colorStatus, "辨色力");
                addDetail(medicalDetail.visionJson, medicalDetail.visionStatus, "视力");
                addDetail(medicalDetail.hearingJson, medicalDetail.hearingStatus, "听力");
                addDetail(medicalDetail.fingerJson, medicalDetail.fingerStatus, "上肢-五指伸张");
                addDetail(medicalDetail.trunkJson, medicalDetail.trunkStatus, "上肢-头颈躯干运功机能");
                addDetail(medicalDetail.squatJson, medicalDetail.squatStatus, "下肢-起蹲运动机能");
                addDetail(medicalDetail.legsJson, medicalDetail.legsStatus, "下肢-左右肢体判断相关5CM");


                // The server's retest flag replaces the visibility chosen from the launch status.
                if (!medicalDetail.retest) {
                    text_resurvey.setVisibility(View.GONE);
                } else {
                    text_resurvey.setVisibility(View.VISIBLE);
                }
            }
        }

        // Refreshes even when nothing parsed, so a cleared list shows as empty.
        adapter.notifyDataSetChanged();
    }

    private void addDetail(String json, int status, String testName) {
        // An empty section JSON yields no row.
        if (StringUtils.isEmpty(json)) {
            return;
        }
        // Parsed separately; the parent's status and the label overwrite the child's status and
        // name.
        MedicalDetailChild medicalDetailChild = getBean(json, MedicalDetailChild.class);
        if (medicalDetailChild != null) {
            medicalDetailChild.status = status;
            medicalDetailChild.name = testName;
            list.add(medicalDetailChild);
        }
    }
}
