/*
 * Shows a doctor's statistics screen: today, yesterday, overall and monthly counts, a month
 * selector and three tabs of AuditStatisticalChildFgm for statuses 1, 2 and 3. InitLoad and each
 * LoadMedicalDetail event request the summary; its reply, code 504, fills the counts in showData
 * and then rebuilds the tabs through initTab. The month arrows move totalMonth and request that
 * month's count, code 505. Confirming the logout dialog sends a logout request, and its reply,
 * code 506, like an expired password, ends in toLogoutLogin.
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
import com.rentera.amedical.bean.Account;
import com.rentera.amedical.bean.DoctorData;
import com.rentera.amedical.ui.dialog.TipDialog;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.base.BaseFragmentPageAdapter;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.SaveTool;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.LoadMedicalDetail;
import com.rentera.frame.tool.event.Logout;
import com.rentera.frame.ui.controller.StartTool;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 医生
 */
public class AuditStatisticalFgm extends BaseControllerFragment{

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.text_today)
    TextView text_today;
    @BindView(R.id.text_yesterday)
    TextView text_yesterday;
    @BindView(R.id.text_total)
    TextView text_total;
    @BindView(R.id.text_time)
    TextView text_time;
    @BindView(R.id.text_month_total)
    TextView text_month_total;
    @BindView(R.id.image_add)
    ImageView image_add;
    /**
     * Position of the selected page, set by the pager listener; it directs the search icon and is
     * restored after a reload.
     */
    private int index;
    /**
     * Children for statuses 1, 2 and 3; null until the first initTab.
     */
    private AuditStatisticalChildFgm one,two,three;
    private List<Fragment> fragmentList=new ArrayList<>();
    /**
     * Months counted as year*12+month with month from 1 to 12; todayTotalMonth is the current
     * month and caps forward steps.
     */
    private int totalMonth=0,todayTotalMonth=0;
    private DoctorData doctorData;

    @Override
    public void InitView() {
        initTime();
    }

    @OnClick({R.id.image_add,R.id.image_logout,R.id.image_search,R.id.image_less})
    public void ViewClick(View view){
        switch (view.getId()){
            case R.id.image_add:
                // A selected forward arrow means the current month is shown, so no later month can
                // be picked.
                if(view.isSelected()){
                    return;
                }
                toTime(1);
                break;
            case R.id.image_logout:
                showLogout();
                break;
            case R.id.image_search:
                // Search opens on the child of the current page; a child is null before the first
                // summary reply.
                switch (index){
                    case 0:
                        if(one!=null){
                            one.showSearch();
                        }
                        break;
                    case 1:
                        if(two!=null){
                            two.showSearch();
                        }
                        break;
                    case 2:
                        if(three!=null){
                            three.showSearch();
                        }
                        break;
                }
                break;
            case R.id.image_less:
                toTime(-1);
                break;

        }
    }

    /**
     * 初始化时间状态
     */
    private void initTime() {
        // Shows the current month with a two-digit month, 3 becoming "03", and disables the
        // forward arrow; the month label itself is first filled by showData.
        final Calendar calendar=Calendar.getInstance();
        final int y=calendar.get(Calendar.YEAR);
        final int M=calendar.get(Calendar.MONTH)+1;
        text_time.setText(y+"-"+(M>9?(M):("0"+M))+"月");
        totalMonth=y*12+M;
        todayTotalMonth=totalMonth;
        image_add.setSelected(true);
    }

    /**
     * 月统计
     */
    private void toTime(int step) {
        totalMonth+=step;
        // Turns the count back into year and month: for y*12+12, the remainder is 0 and the
        // quotient is y+1, so M becomes 12 and y goes back to y.
        int M=totalMonth%12;int y=totalMonth/12;
        if(M==0){
            M=12;
            y--;
        }
        text_time.setText(y+"-"+(M>9?(M):("0"+M))+"月");
        // Reaching the current month disables the forward arrow again.
        if (todayTotalMonth<=totalMonth){
            image_add.setSelected(true);
        }else {
            image_add.setSelected(false);
        }
        hpireportmonthNum(y,M);
    }

    private void showLogout() {
        final TipDialog dialog=new TipDialog();
        dialog.setText("医生您好\n点击确认后将退出移动审核功能");
        dialog.show(act);
        dialog.setViewClick(new TipDialog.ViewClick() {
            @Override
            public void onViewClick(View view) {
                // Only btn2 confirms; any other button does nothing here.
                if(view.getId()==R.id.btn2){
                    hpiaccountlogout();
                }
            }
        });
    }

    private void initTab(){
        // Sets the titles with counts; setupWithViewPager below rebuilds the tabs from the pager,
        // so the titles are set again after it.
        addTabTitle();
        //创建fragment时直接绑定type值
        // Created once: on a reload the pager's fragment manager shows the pages it already holds.
        if(one==null){
        one=new AuditStatisticalChildFgm();
        Bundle bundle=new Bundle();
        bundle.putInt("type",1);
        one.setArguments(bundle);
        two=new AuditStatisticalChildFgm();
        Bundle bundle1=new Bundle();
        bundle1.putInt("type",2);
        two.setArguments(bundle1);
        three=new AuditStatisticalChildFgm();
        Bundle bundle2=new Bundle();
        bundle2.putInt("type",3);
        three.setArguments(bundle2);
        }
        fragmentList.clear();
        fragmentList.add(one);
        fragmentList.add(two);
        fragmentList.add(three);
        // A limit of 3 keeps all three child pages alive, so their lists and search state survive
        // page switches.
        view_pager.setOffscreenPageLimit(3);
        view_pager.setAdapter(new BaseFragmentPageAdapter(getChildFragmentManager(),fragmentList));
        // The listeners of an earlier load go first; setupWithViewPager adds its own again.
        view_pager.clearOnPageChangeListeners();
        tab_layout.clearOnTabSelectedListeners();
        tab_layout.setupWithViewPager(view_pager);
        // Tracks the selected page in index for the search icon and for reloads.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        addTabTitle();
        // Swaps the text style of the tab that gains or loses selection.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position=tab.getPosition();
                changeTabTextStyle(position,R.style.TabLayout_select);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position=tab.getPosition();
                changeTabTextStyle(position,R.style.TabLayout_normal);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Restores the previously selected page after the tabs and the pager's adapter are renewed on reload.
        view_pager.setCurrentItem(index,false);
        tab_layout.setScrollPosition(index,0,true);
    }
    /**
     * Reaches into TabLayout's view tree: child 0 holds the tabs, and child 1 of each tab is cast
     * to its TextView, so a different tree would fail the casts.
     */
    private void changeTabTextStyle(int position, int style) {
        LinearLayout tabStrip = (LinearLayout) tab_layout.getChildAt(0);
        LinearLayout tab=(LinearLayout)tabStrip.getChildAt(position);
        TextView textView=(TextView)tab.getChildAt(1);
        // The single-argument setTextAppearance exists from API 23; older versions need the
        // context form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(style);
        } else {
            textView.setTextAppearance(act, style);
        }
    }


    private void addTabTitle(){
        tab_layout.removeAllTabs();
        // Before the first summary reply, an empty DoctorData supplies the counts shown in the
        // titles.
        if(doctorData==null){
            doctorData=new DoctorData();
        }
        TabLayout.Tab tab1=tab_layout.newTab().setTag(0).setText("待审核("+doctorData.examineNum+")");
        tab_layout.addTab(tab1);
        TabLayout.Tab tab2=tab_layout.newTab().setTag(1).setText("已通过("+doctorData.successNum+")");
        tab_layout.addTab(tab2);
        TabLayout.Tab tab3=tab_layout.newTab().setTag(2).setText("不通过("+doctorData.refuseNum+")");
        tab_layout.addTab(tab3);

    }
    /**
     * 修改状态时也会刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadMedicalDetail detail) {
        // Reloading ends in initTab, which renews the tab titles and the pager.
        hpireportinitData();
    }
    @Override
    public void InitLoad() {
       hpireportinitData();
    }

    private void hpireportinitData() {
        Map<String,String> params=new HashMap<>();
        getHttpTool().getDoctor().hpireportinitData(params);
    }
    private void hpireportmonthNum(int y,int m) {
        Map<String,String> params=new HashMap<>();
        params.put("year",y+"");
        params.put("month",m+"");
        getHttpTool().getDoctor().hpireportmonthNum(params);
    }
    private void hpiaccountlogout() {
        Map<String,String> params=new HashMap<>();
        getHttpTool().getDoctor().hpiaccountlogout(params);
    }

    @Override
    public void onNetSuccess(int requestCode, @NotNull JsonElement jsonElement, @NotNull String result, @NotNull BaseBean bean, boolean isSuccess) {
        super.onNetSuccess(requestCode, jsonElement, result, bean, isSuccess);
        // 504 is the summary, 505 a month's count and 506 the logout reply.
        switch (requestCode){
            case 504:
                showData(result);
                break;
            case 505:
                showMonthNum(result);
                break;
            case 506:
                toLogoutLogin();
                break;
        }
    }
    private void showData(String result) {
       DataBean<DoctorData> dataBean= getBean(result, DataBean.class,DoctorData.class);
        // initTab still runs when the reply has no data, using the previous or default counts.
        if(dataBean!=null){
            if(dataBean.data!=null){
               doctorData= dataBean.data;
                text_today.setText(""+doctorData.todayNum);
                text_yesterday.setText(""+doctorData.yesterdayNum);
                text_total.setText(""+doctorData.totalNum);
                text_month_total.setText(doctorData.monthNum+"人");
                // A password expiry shows a notice and logs out at once.
                if(doctorData.pwdExpire){
                    showToast("账号已被冻结，请联系工作人员");
                    toLogoutLogin();
                }
            }
        }
        initTab();
    }

    private void showMonthNum(String result) {
        // A reply without a count leaves the month label unchanged.
        DataBean<Integer> bean= getBean(result, DataBean.class,Integer.class);
        if(bean!=null){
            Integer monthNum=bean.data;
            if(monthNum!=null){
                if(monthNum==null){
                    monthNum=0;
                }
                text_month_total.setText(monthNum+"人");
            }
        }
    }

    private void toLogoutLogin() {
        // Clears the stored user and the Account instance, tells subscribers through a Logout
        // event, opens the login page and closes this screen.
        SaveTool tool=new SaveTool(act);
        tool.putUser("");
        Account.setInstance(null);
        EventTool.getInstance().send(new Logout());
        StartTool.INSTANCE.start(act,PageEnum.Login);
        finish();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_audit_statistical;
    }
}
