/*
 * Shows one report under review: a header with name, city, school, car model and photo, and exam,
 * photo and instructions pages under a TabLayout. InitLoad requests the report detail by id, and
 * each LoadMedicalDetail event on the main thread requests it again. A successful response fills
 * the header and passes the detail to the exam and photo pages. A failed one shows the server
 * message and closes the screen.
 */
package com.rentera.amedical.ui.page.doctor;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.AuditProjectDetail;
import com.rentera.amedical.bean.ReportProject;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.base.BaseFragmentPageAdapter;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.tool.GlideImage;
import com.rentera.frame.tool.event.LoadMedicalDetail;
import com.rentera.frame.url.Result;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 审核详情页
 */
public class AuditPageFgm extends BaseControllerFragment {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.text_name_sex)
    TextView text_name_sex;
    @BindView(R.id.text_address_school_type)
    TextView text_address_school_type;
    @BindView(R.id.image_head)
    ImageView image_head;

    /**
     * Report id read in InitData; put into each child page and sent as reportId in every detail
     * request.
     */
    private int id;

    /**
     * Pages in tab order (exam, photo, instructions), matching the tab tags 0 to 2.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private AMedicalAuditFgm aMedicalAuditFgm;
    private PhotoAuditFgm photoAuditFgm;
    private InstructionsAuditFgm instructionsAuditFgm;

    @Override
    protected void InitData(Bundle savedInstanceState) {
        super.InitData(savedInstanceState);
        id = savedInstanceState.getInt("id");
    }

    @Override
    public void InitView() {
        showInit();
    }

    private void showInit() {
        initTab();
    }

    @OnClick({R.id.image_back})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    /**
     * Each page gets a type from 1 to 3 and the same report id; the exam page also gets the report
     * number.
     */
    private void initTab() {
        addTabTitle();
        aMedicalAuditFgm = new AMedicalAuditFgm();
        Bundle medicalBundle = new Bundle();
        medicalBundle.putInt("type", 1);
        medicalBundle.putInt("id", id);
        // no is read from the fragment arguments directly, while id comes through InitData.
        medicalBundle.putString("no", getArguments().getString("no"));
        aMedicalAuditFgm.setArguments(medicalBundle);

        photoAuditFgm = new PhotoAuditFgm();
        Bundle photoBundle = new Bundle();
        photoBundle.putInt("type", 2);
        photoBundle.putInt("id", id);
        photoAuditFgm.setArguments(photoBundle);

        instructionsAuditFgm = new InstructionsAuditFgm();
        Bundle instructionsBundle = new Bundle();
        instructionsBundle.putInt("type", 3);
        instructionsBundle.putInt("id", id);
        instructionsAuditFgm.setArguments(instructionsBundle);

        // Cleared first so only these three instances reach the adapter.
        fragmentList.clear();
        fragmentList.add(aMedicalAuditFgm);
        fragmentList.add(photoAuditFgm);
        fragmentList.add(instructionsAuditFgm);

        // With three pages, a limit of 3 keeps every page's fragment alive as the user moves
        // between tabs.
        view_pager.setOffscreenPageLimit(3);
        view_pager.setAdapter(new BaseFragmentPageAdapter(getChildFragmentManager(), fragmentList));
        tab_layout.setupWithViewPager(view_pager);

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the shown page for the setCurrentItem call at the end of this method.
                index = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Puts back the fixed titles after setupWithViewPager has built tabs from the adapter;
        // tabs still map to pages by position.
        addTabTitle();
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                changeTabTextStyle(position, R.style.TabLayout_select);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                changeTabTextStyle(position, R.style.TabLayout_normal);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // index stays 0 until a page is selected, so the exam page opens first, without animation.
        view_pager.setCurrentItem(index, false);
        tab_layout.setScrollPosition(index, 0f, true);

    }

    /**
     * Page last selected in the pager; starts at 0.
     */
    private int index;

    /**
     * 修改选项卡文字样式
     */
    private void changeTabTextStyle(int position, int style) {
        // Expects the first child of tab_layout to hold one LinearLayout per tab with its title
        // text at child index 1; any other tab view layout makes these casts fail.
        LinearLayout tabStrip = (LinearLayout) tab_layout.getChildAt(0);
        LinearLayout tab = (LinearLayout) tabStrip.getChildAt(position);
        TextView textView = (TextView) tab.getChildAt(1);
        // The single-argument setTextAppearance exists only from API 23, so older versions use the
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(style);
        } else {
            textView.setTextAppearance(act, style);
        }
    }

    private void addTabTitle() {
        tab_layout.removeAllTabs();
        TabLayout.Tab tab = tab_layout.newTab().setTag(0).setText("体检");
        tab_layout.addTab(tab);
        tab = tab_layout.newTab().setTag(1).setText("照片");
        tab_layout.addTab(tab);
        tab = tab_layout.newTab().setTag(2).setText("说明");
        tab_layout.addTab(tab);
    }

    /**
     * Received after the photo editor saves; requests the detail again so the header and pages
     * show the updated data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadMedicalDetail eventBean) {
        hpireportdetail();
    }

    /**
     * Loads the detail when the fragment is ready; if the pages did not exist yet, showDetail
     * would skip them.
     */
    @Override
    public void InitLoad() {
        hpireportdetail();
    }

    /**
     * 报告详情
     */
    private void hpireportdetail() {
        Map<String, String> body = new HashMap<>();
        // The id is sent as text, so 42 becomes "42".
        body.put("reportId", id + "");
        getHttpTool().getDoctor().hpireportdetail(body);
    }

    @Override
    public void onNetSuccess(int urlId, @NotNull JsonElement jsonElement, @NotNull String result, @NotNull BaseBean bean, boolean isSuccess) {
        super.onNetSuccess(urlId, jsonElement, result, bean, isSuccess);
        switch (urlId) {
            // Only the detail response under id 507 is handled; on failure the screen closes,
            // since it has nothing to show without the detail.
            case 507:
                if (isSuccess) {
                    showDetailBean(result);
                } else {
                    showToast(bean.msg);
                    finish();
                }
                break;
        }
    }

    private void showDetailBean(String result) {
        // Parses the whole response as a DataBean wrapping AuditProjectDetail; a null bean or null
        // data leaves the screen unchanged.
        DataBean<AuditProjectDetail> resultBean = getBean(result, DataBean.class, AuditProjectDetail.class);
        if (resultBean != null) {
            AuditProjectDetail auditProjectDetail = resultBean.data;
            if (auditProjectDetail != null) {
                showDetail(auditProjectDetail);
            }
        }
    }

    private void showDetail(AuditProjectDetail auditProjectDetail) {
        text_name_sex.setText(getStr(auditProjectDetail.name));
        // The view is selected when sex is 0; the layout decides how each state looks.
        text_name_sex.setSelected(auditProjectDetail.sex == 0);
        // Joins three values with dashes, so cityName X, schoolName Y and carModel Z give X-Y-Z.
        text_address_school_type.setText(getStr(auditProjectDetail.cityName) + "-" + getStr(auditProjectDetail.schoolName) + "-" + getStr(auditProjectDetail.carModel));
        // Only the exam and photo pages receive the detail here; the instructions page is not
        // given it.
        if (aMedicalAuditFgm != null)
            aMedicalAuditFgm.setAuditDetail(auditProjectDetail);
        if (photoAuditFgm != null)
            photoAuditFgm.setAuditDetail(auditProjectDetail);

        ReportProject reportProject = auditProjectDetail.reportProject;
        if (reportProject != null) {
            // The head image uses the report project photo passed through Result.getImage, with a
            // head placeholder; without a report project the image is left as it was.
            GlideImage.INSTANCE.loadImage(act, Result.getImage(reportProject.photo), image_head, R.drawable.place_holder_head);
        }

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_audit_page;
    }
}
