/*
 * Drives the "mine" tab. When logged in, it loads the account profile and two report-record
 * counts. When logged out, it hides the personal and news sections and shows a login prompt.
 * InitView attaches the list adapter and sets the login-dependent visibility; InitLoad,
 * pull-to-refresh and EventBus events fire the requests through getHttpTool(). Each reply reaches
 * onNetSuccess under an integer type and is parsed into the bound views, and one reply also
 * refills the list backing the adapter. Menu rows open pages through StartTool, and most of them
 * send logged-out users to login instead.
 */
package com.rentera.amedical.ui.page.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.UserType;
import com.rentera.amedical.bean.Account;
import com.rentera.amedical.bean.MedicalOrder;
import com.rentera.amedical.ui.adapter.MineNewsAdapter;
import com.rentera.amedical.utils.Constants;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.bean.DataListBean;
import com.rentera.frame.bean.DataListDataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.listener.itemclick.ItemViewOnClickListener;
import com.rentera.frame.tool.GlideImage;
import com.rentera.frame.tool.event.Logout;
import com.rentera.frame.tool.event.UpdateMedical;
import com.rentera.frame.tool.event.UpdateUser;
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
import org.jetbrains.annotations.Nullable;

public class MineFgm extends BaseControllerFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.linear_personal)
    LinearLayout linear_personal;
    @BindView(R.id.text_to_login)
    TextView text_to_login;
    @BindView(R.id.image_head)
    ImageView image_head;
    @BindView(R.id.text_nick)
    TextView text_nick;
    @BindView(R.id.text_mobile)
    TextView text_mobile;
    @BindView(R.id.linear_news)
    LinearLayout linear_news;
    @BindView(R.id.text_number)
    TextView text_number;
    @BindView(R.id.text_number_photo)
    TextView text_number_photo;

    /**
     * Built once and reused: initRecycler creates it only while it is still null, so a rebuilt
     * view gets the same adapter and list.
     */
    private MineNewsAdapter adapter;
    /**
     * Backing list for the adapter; showPageMy clears and refills this same instance and then
     * calls notifyDataSetChanged instead of creating a new list.
     */
    private List<MedicalOrder> list = new ArrayList<>();

    /**
     * Last non-empty phone from the profile reply, passed on to the Setting page; it stays null
     * until a profile with a phone arrives, and a later empty phone does not overwrite it.
     */
    private String mobile;

    @Override
    public int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void InitView() {
        // The adapter must exist before any reply arrives, because showPageMy calls
        // adapter.notifyDataSetChanged without a null check.
        initRecycler();
        showInit();
        InitRefreshLayout(false);
    }

    /**
     * Logged out, it also resets the count text and head image so the previous account's values
     * are not left on screen; logged in, it changes visibility only and leaves the content to the
     * network replies.
     */
    private void showInit() {
        if (isLogin()) {
            text_to_login.setVisibility(View.GONE);
            linear_personal.setVisibility(View.VISIBLE);
            linear_news.setVisibility(View.VISIBLE);
        } else {
            text_to_login.setVisibility(View.VISIBLE);
            linear_personal.setVisibility(View.GONE);
            linear_news.setVisibility(View.GONE);
            text_number.setText("无记录");
            image_head.setImageResource(R.drawable.place_holder_head);
        }
    }

    @OnClick({R.id.linear_setting,
            R.id.linear_mine,
            R.id.linear_report,
            R.id.linear_question,
            R.id.linear_report_photo,
            R.id.linear_service,})
    public void ViewClick(View view) {
        // Every row except linear_question requires login. The report row chooses its page by
        // Constants.userType: Students open AMedicalReport, and every other type opens AuditPage.
        switch (view.getId()) {
            case R.id.linear_setting:
                if (isLogin()) {
                    Bundle bundle = new Bundle();
                    // mobile is still null here if the profile reply has not yet delivered a
                    // non-empty phone.
                    bundle.putString("mobile", mobile);
                    StartTool.INSTANCE.start(act, PageEnum.Setting, bundle);
                } else toLogin();
                break;
            case R.id.linear_mine:
                if (isLogin()) {
                    StartTool.INSTANCE.start(act, PageEnum.PersonalData);
                } else toLogin();
                break;
            case R.id.linear_report:
                if (isLogin()) {
                    if (Constants.userType == UserType.Students) {
                        StartTool.INSTANCE.start(act, PageEnum.AMedicalReport);
                    } else {
                        StartTool.INSTANCE.start(act, PageEnum.AuditPage);
                    }
                } else toLogin();
                break;
            case R.id.linear_report_photo:
                if (isLogin()) {
                    StartTool.INSTANCE.start(act, PageEnum.AMedicalReportPhoto);
                } else toLogin();
                break;
            case R.id.linear_question:
                StartTool.INSTANCE.start(act, PageEnum.Question);
                break;
            case R.id.linear_service:
                if (isLogin()) {
                    StartTool.INSTANCE.start(act, PageEnum.Service);
                } else toLogin();
                break;
            default:
                break;
        }
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        if (adapter == null)
            adapter = new MineNewsAdapter(list);
        recycler_view.setAdapter(adapter);

        // The bundle carries the order's project id, order number, name and status to whichever
        // page opens.
        adapter.setItemViewOnClickListener(new ItemViewOnClickListener<MedicalOrder>() {
            @Override
            public void onClick(@NotNull View view, MedicalOrder bean, int position) {
                int status = bean.status;
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.reportProjectId);
                bundle.putString("no", bean.orderNo);
                bundle.putString("name", bean.name);
                bundle.putInt("status", bean.status);
                // Only taps on layout_item are handled. Status 2 opens LookReport, and any other
                // status opens AMedicalDetail; for example, status 0 goes to AMedicalDetail.
                switch (view.getId()) {

                    case R.id.layout_item:
                        if (status == 2) {//已出结果的
                            StartTool.INSTANCE.start(act, PageEnum.LookReport, bundle);
                        } else {//其他的
                            StartTool.INSTANCE.start(act, PageEnum.AMedicalDetail, bundle);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void refresh(@Nullable SmartRefreshLayout refreshLayout) {
        super.refresh(refreshLayout);
        // InitLoad requests nothing while logged out, so a refresh then only runs the base
        // behaviour.
        InitLoad();
    }

    ///////////////EventBus接收/////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)//UI线程
    public void onEventMainThread(UpdateMedical event) {
        // Reloads both report counts but not the profile.
        businessreportpageMy();
        businessreportshootpageMy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//UI线程
    public void onEventMainThread(Logout event) {
        // Re-applies only the login-dependent visibility and resets; it sends no request.
        showInit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//UI线程
    public void onEventMainThread(UpdateUser event) {
        // Refreshes only the profile, which may change the name, head image and phone.
        upmsaccountexpandmyInfo();
    }

    @Override
    public void InitLoad() {
        // All three requests are independent; their replies can arrive in any order and each
        // updates its own views.
        if (isLogin()) {
            upmsaccountexpandmyInfo();
            businessreportpageMy();
            businessreportshootpageMy();
        }
    }

    private void upmsaccountexpandmyInfo() {
        // Empty parameter map: the profile request sends no fields.
        HashMap<String, String> map = new HashMap<>();
        getHttpTool().getMine().upmsaccountexpandmyInfo(map);
    }

    private void businessreportpageMy() {
        Map<String, String> map = new HashMap<>();
        // Page 1 with 2 rows, so the list holds the first page of at most two orders while
        // totalRow still reports the full count.
        map.put("pageNumber", "1");//"页码"
        map.put("pageSize", "2");//"行数"
        map.put("status", "0");//"状态"
        getHttpTool().getMedical().businessreportpageMy(map);
    }

    private void businessreportshootpageMy() {
        // Same parameters as businessreportpageMy but a different endpoint; only totalRow from its
        // reply is used.
        Map<String, String> map = new HashMap<>();
        map.put("pageNumber", "1");//"页码"
        map.put("pageSize", "2");//"行数"
        map.put("status", "0");//"状态"
        getHttpTool().getMedical().businessreportshootpageMy(map);
    }

    @Override
    public void onNetSuccess(int type, @NotNull JsonElement data, @NotNull String result, @NotNull BaseBean bean, boolean isOK) {
        super.onNetSuccess(type, data, result, bean, isOK);
        // Responses are told apart only by type code. A failed 203 shows a load error, a failed
        // 314 toasts the server message, and a failed 320 is ignored.
        switch (type) {
            case 203:
                if (isOK) {
                    showMyInfo(result);
                } else {
                    showLoadingError(false);
                }
                break;
            case 314:
                if (isOK) {
                    showPageMy(result);
                } else {
                    showToast(bean.msg);
                }
                break;
            case 320:
                if (isOK) {
                    showShootPageMy(result);
                }
                break;
        }
    }

    private void showMyInfo(String content) {
        // A null envelope or null data returns early and leaves the previously shown profile
        // untouched.
        DataBean<Account> dataBean = getBean(content, DataBean.class, Account.class);
        if (dataBean == null) return;
        Account bean = dataBean.data;
        if (bean == null) return;
        // The stored headImage value is passed through Result.getImage before loading, with
        // place_holder_head as the fallback drawable.
        GlideImage.INSTANCE.loadImage(act, Result.getImage(bean.headImage), image_head, R.drawable.place_holder_head);
        text_nick.setText(getStr(bean.nickName));
        String phone = bean.mobile;
        // An empty phone keeps the earlier mobile, yet the label below is still rebuilt from the
        // empty value via getStr.
        if (!StringUtils.isEmpty(phone)) {
            mobile = phone;
        }
        text_mobile.setText("绑定手机：" + getStr(phone));
    }

    private void showPageMy(String content) {
        DataListBean<MedicalOrder> dataBean = getBean(content, DataListBean.class, MedicalOrder.class);
        // Cleared before parsing, so a reply with no envelope or no data leaves the list empty
        // while text_number and linear_news keep their old state.
        list.clear();
        if (dataBean != null) {
            DataListDataBean<MedicalOrder> listData = dataBean.data;
            if (listData != null) {
                List<MedicalOrder> data = listData.list;
                if (data != null) {
                    list.addAll(data);
                }
                int totalRow = listData.totalRow;
                // Zero hides the news section. For example, totalRow 5 sets the text to "5条记录" and
                // shows the section.
                if (totalRow == 0) {
                    text_number.setText("无记录");
                    linear_news.setVisibility(View.GONE);
                } else {
                    text_number.setText(totalRow + "条记录");
                    linear_news.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs even when nothing was added, so an empty reply also clears the shown rows.
        adapter.notifyDataSetChanged();
    }

    private void showShootPageMy(String content) {
        // Only the total count is read here; the list and the news section are not touched.
        DataListBean<MedicalOrder> dataBean = getBean(content, DataListBean.class, MedicalOrder.class);
        if (dataBean != null) {
            DataListDataBean<MedicalOrder> listData = dataBean.data;
            if (listData != null) {
                int totalRow = listData.totalRow;
                // A null envelope or null data leaves text_number_photo at its previous value.
                if (totalRow == 0) {
                    text_number_photo.setText("无记录");
                } else {
                    text_number_photo.setText(totalRow + "条记录");
                }
            }
        }
    }
}
