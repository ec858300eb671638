/*
 * Home page: one home-info request fills a banner strip and a vertical news list, the list
 * auto-scrolls every three seconds once it holds more than two items, and a one-shot location fix
 * fills the city label. InitView asks for location permission and sets up the list. InitLoad and
 * every pull-to-refresh send the home-info request, whose reply reaches onNetSuccess as request
 * code 101 and is parsed by showBusinessInit. The list field is shared by the adapter, the scroll
 * timer and that parser, so it is emptied and refilled in place. The start button asks the server
 * (code 104) whether the user may begin an exam before opening the instructions page.
 */
package com.rentera.amedical.ui.page.main;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.rentera.amedical.R;
import com.rentera.amedical.bean.Banners;
import com.rentera.amedical.bean.Dynamics;
import com.rentera.amedical.bean.Index;
import com.rentera.amedical.ui.adapter.NewsDynamicAdapter;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.listener.itemclick.ItemViewOnClickListener;
import com.rentera.frame.tool.GlideImage;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.SystemTool;
import com.rentera.frame.tool.banner.Banner;
import com.rentera.frame.tool.banner.listener.OnBannerListener;
import com.rentera.frame.tool.banner.loader.ImageLoader;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.url.Result;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 首页
 */
public class IndexFgm extends BaseControllerFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.text_city)
    TextView text_city;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Created once and kept when the view is rebuilt; it wraps the same list instance below, so
     * changes to list appear only after a notify call.
     */
    private NewsDynamicAdapter adapter;
    /**
     * Shared by the adapter, the scroll timer and showBusinessInit; it is only cleared and
     * refilled, never reassigned, so the adapter and the timer always see the current items.
     */
    private List<Dynamics> list=new ArrayList<>();
    /**
     * Kept so the timer can scroll by position; it is replaced each time initRecycler runs.
     */
    private LinearLayoutManager mgr;
    /**
     * Replaced on every location request, so onRequestPermissionsResult forwards system results
     * only to the latest one.
     */
    private PermissionTool permissionTool;

    @Override
    public int layoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void InitView() {
        initLocationPermission();

        InitRefreshLayout(false);

        initRecycler();
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {
        mgr=new LinearLayoutManager(act);
        recycler_view.setLayoutManager(mgr);

        recycler_view.setHasFixedSize(true);
        // Reusing the adapter keeps its binding to list across view rebuilds; the click listener
        // below is set again on each run.
        if (adapter==null){
            adapter=new NewsDynamicAdapter(list);
        }
        recycler_view.setAdapter(adapter);

        //点击事件
        adapter.setItemViewOnClickListener(new ItemViewOnClickListener<Dynamics>() {
            @Override
            public void onClick(@NotNull View view, Dynamics bean, int position) {
                switch (view.getId()){
                    case R.id.layout_item://点击详情
                        Bundle bundle=new Bundle();
                        // The news item's id travels under the key id, the same key the banner
                        // click uses to open the same Notice page.
                        bundle.putInt("id",bean.id);
                        StartTool.INSTANCE.start(act, PageEnum.Notice,bundle);
                        break;
                }
            }
        });
    }

    /**
     * 动画
     */
    private CountDownTimer timer;
    /**
     * Counts ticks and is never reset, not even when the list reloads; the modulo below turns it
     * into a row index, so with five items successive ticks show rows 1, 2, 3, 4, then 0 and the
     * list wraps to the top.
     */
    private int selectPosition;//轮播展示位置
    private void startTimer() {
        // Cancelling a running timer first keeps a reload from stacking a second scroll cycle on
        // top of the first.
        if (timer != null) {
            timer.cancel();
            timer=null;
        }

        // Runs for one hour with a tick every 3000 ms, that is 1200 scrolls; onFinish then starts
        // a fresh timer, so scrolling goes on until the timer is cancelled.
        timer = new CountDownTimer(1000 * 3600, 3000) {

            @Override
            public void onTick(long millisUntilFinished) {
                //列表已清空时不再滚动
                if (list.isEmpty()) {
                    return;
                }
                //自动轮播
                selectPosition++;
                // Offset 0 puts the chosen row at the top edge; the empty check above keeps this
                // modulo from dividing by zero.
                mgr.scrollToPositionWithOffset(selectPosition%list.size(), 0);
            }

            @Override
            public void onFinish() {
                //重新开始
                startTimer();
            }
        }.start();
    }

    @OnClick({R.id.image_start,R.id.linear_phone,R.id.linear_wechat,
            R.id.linear_search,R.id.text_city})
    public void ViewClick(View view){
        switch (view.getId()){
            case R.id.image_start://开始体检
                // Only logged-in users reach the server check; its reply returns as request code
                // 104 and is handled in showRetest.
                if (isLogin()){
                    businessreportgetRetest();
                }else {
                    showToast("请先登录");
                }
                break;
            case R.id.linear_phone://拨打电话
                SystemTool.INSTANCE.callPhone(act,"020-12345678");
                break;
            case R.id.linear_wechat://复制微信
                SystemTool.INSTANCE.copy(act,"13800000000");
                showToast("复制成功");
                break;
            case R.id.linear_search://搜索
                if (isLogin()){
                    StartTool.INSTANCE.start(act,PageEnum.Search);
                }else {
                    showToast("请先登录");
                }
                break;
            case R.id.text_city://重新定位
                // Tapping the city label runs the whole permission-and-locate path again, which
                // builds a new location client.
                initLocationPermission();
                break;
        }
    }

    /**
     * 展示顶部轮播
     * @param list
     */
    private void showBanner(final List<Banners> list) {
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);

        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView iv){
                // The banner hands back each element of the list given to setImages, so the cast
                // holds while only Banners lists are passed in.
                Banners b= (Banners) o;
                GlideImage.INSTANCE.loadImage(act, Result.getImage(b.image),iv, R.drawable.place_holder);
            }
        });

        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes the list captured by this call, the same one handed to
                // setImages, so a click maps to the image shown.
                Banners banners=list.get(position);
                Bundle bundle=new Bundle();
                bundle.putInt("id",banners.id);
                StartTool.INSTANCE.start(act, PageEnum.Notice,bundle);
            }
        });

        //设置图片集合
        banner.setImages(list);

        banner.start();//banner设置方法全部调用完毕时最后调用
    }

    ////////////////////////////////////////用来定位///////////////////////////////////////////////////
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 定位的结果
     */
    AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // An error code of 0 means success; only then does the city label change, while
                // failures are just logged and the old text stays.
                if (amapLocation.getErrorCode() == 0) {
                    //获取省份
                    String province = amapLocation.getProvince();
                    //获取市区
                    String city = amapLocation.getCity();

                    //赋值
                    text_city.setText(getStr(city));
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * 请求定位权限
     */
    private void initLocationPermission() {
        // A new tool per request; onDenied does nothing, so the city label keeps its current text
        // when permission is refused.
        permissionTool = new PermissionTool(this);
        permissionTool.permissions(ParamsUtils.permission_location)
                .result(new PermissionTool.Result() {
                    @Override
                    public void onGranted() {
                        //执行下一步
                        startLocation();
                    }

                    @Override
                    public void onDenied() {
                    }
                })
                .request();
    }

    /*系统权限接受*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // permissionTool is null until the first location request; forwarding hands the system
        // result to the tool that made the request.
        if (permissionTool!=null) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //开始定位
    private void startLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(act);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位结果监听
        mlocationClient.setLocationListener(aMapLocationListener);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        //单次定位，启动定位
        mLocationOption.setOnceLocation(true);
        // Each call makes a new client and overwrites mlocationClient, so onDestroyView destroys
        // only the client from the latest request.
        mlocationClient.startLocation();
    }

    @Override
    public void onDestroyView() {
        // The news scroll and the location fix write to views that go now; InitView and InitLoad
        // start both again with the next view.
        if (timer != null) {
            // The timer is cancelled but the field is kept; startTimer cancels it again without
            // harm before replacing it.
            timer.cancel();
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        super.onDestroyView();
    }


    /*刷新*/
    @Override
    public void refresh(SmartRefreshLayout refresh) {
        super.refresh(refresh);

        // Pull-to-refresh sends the same home-info request as the first load, and its reply
        // replaces both the banner images and the list.
        businessinit();
    }

    @Override
    public void InitLoad() {
        //首页消息接口
        businessinit();
    }

    /*获取首页信息*/
    private void businessinit() {
        HashMap<String,String> map=new HashMap<>();

        getHttpTool().getIndex().businessinit(map);
    }

    /*检查能否体检*/
    private void businessreportgetRetest() {
        HashMap<String,String> map=new HashMap<>();

        getHttpTool().getIndex().businessreportgetRetest(map);
    }

    /*接受到服务器数据*/
    @Override
    public void onNetSuccess(int requestCode, @NotNull JsonElement element, @NotNull String json, @NotNull BaseBean bean, boolean isSuccess) {
        // super sees every reply first; only codes 101 and 104 are handled here, and any other
        // code is left to the base class.
        super.onNetSuccess(requestCode, element, json, bean, isSuccess);

        switch (requestCode){
            case 101://首页信息
                if (isSuccess){
                    showBusinessInit(json);
                }else {
                    // A failed home-info reply shows the loading error state and leaves the list
                    // untouched.
                    showLoadingError(true);
                }
                break;
            case 104://能否体检
                if (isSuccess){
                    showRetest(json);
                }else {
                    showToast(bean.msg);
                }
                break;
        }
    }

    //检查完成
    private void showRetest(String json) {
        // If getBean returns null or data is null nothing happens; false means the user is not
        // blocked and the instructions page opens, true shows the daily limit message.
        DataBean dataBean = getBean(json, DataBean.class, Boolean.class);
        if (dataBean!=null){
            Boolean data=(Boolean) dataBean.data;
            if (data!=null){
                if (!data){//跳转
                    //体检须知
                    StartTool.INSTANCE.start(act, PageEnum.Instructions);
                }else {
                    showToast("您今天体检失败已达最高次数5次，无法体检");
                }
            }
        }
    }

    /**
     * 展示首页信息
     * @param json
     */
    private void showBusinessInit(String json) {
        DataBean dataBean=getBean(json,DataBean.class,Index.class);
        // Clearing before the null checks means a reply without data or without dynamics leaves an
        // empty list on screen.
        list.clear();
        if (dataBean!=null){
            Index data=(Index) dataBean.data;
            if (data!=null){
                //顶部的轮播数据
                List<Banners> banners = data.banners;
                if (banners!=null){
                    // A null banner list leaves the previous banner images in place.
                    showBanner(banners);
                }

                //动态数据
                List<Dynamics> dynamics = data.dynamics;
                if (dynamics!=null){
                    list.addAll(dynamics);
                }
            }
        }
        // A full notify is used because the list can change size freely between replies.
        adapter.notifyDataSetChanged();

        // With three or more items the timer restarts from the current selectPosition; with two or
        // fewer no new timer starts, but one started by an earlier reply keeps running.
        if (list.size()>2){//轮播动画
            startTimer();
        }
    }

}
