/*
 * Main container: a ViewPager holds two pages, IndexFgm and MineFgm, and two tab images mirror
 * which page is showing, whether the user taps a tab or swipes. InitView builds the pages and
 * selects the first tab, then showInit prints two fixed image lists as JSON and asks for storage
 * permission, whose grant starts X5 web-core setup unless an earlier run already loaded it.
 * InitLoad sends the version request; its reply, request code 205, can open a cancellable update
 * dialog or one where any click opens the update link in a browser.
 */
package com.rentera.amedical.ui.page.main;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.Version;
import com.rentera.amedical.bean.project.Distinguish;
import com.rentera.amedical.bean.project.EyeSight;
import com.rentera.amedical.ui.dialog.TipDialog;
import com.rentera.amedical.ui.dialog.TipUpdateVersionDialog;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.base.BaseFragmentPageAdapter;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.SystemTool;
import com.rentera.frame.utils.WebViewUtils;
import com.google.gson.JsonElement;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MainFgm extends BaseControllerFragment {

    /**
     * List order fixes page indexes: IndexFgm at 0 and MineFgm at 1, the same numbers changeView
     * and ViewClick use.
     */
    private List<Fragment> fragmentList=new ArrayList<>();
    private IndexFgm indexFgm;
    private MineFgm mineFgm;

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @BindView(R.id.image_index)
    ImageView image_index;
    @BindView(R.id.image_mine)
    ImageView image_mine;

    @Override
    public int layoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void InitView() {
        initFgm();

        showInit();
    }

    private void showInit() {
        List<EyeSight> eyeSights=new ArrayList<>();
        eyeSights.add(new EyeSight("4.0.png",2));
        eyeSights.add(new EyeSight("4.1.png",2));
        eyeSights.add(new EyeSight("4.2.png",2));
        eyeSights.add(new EyeSight("4.3.png",2));
        eyeSights.add(new EyeSight("4.4.png",2));
        eyeSights.add(new EyeSight("4.5.png",2));
        eyeSights.add(new EyeSight("4.6.png",2));
        eyeSights.add(new EyeSight("4.7.png",2));
        eyeSights.add(new EyeSight("4.8.png",2));
        eyeSights.add(new EyeSight("4.9.png",2));
        eyeSights.add(new EyeSight("5.0.png",2));
        eyeSights.add(new EyeSight("5.1.png",2));

        // Both lists exist only inside this method; they are serialized with toJson and printed to
        // standard output, not stored or sent.
        System.out.println("hello:"+toJson(eyeSights));

        List<Distinguish> distinguishes=new ArrayList<>();
        distinguishes.add(new Distinguish("29.png","29","29",
                "2","9"));

        distinguishes.add(new Distinguish("56.png","56","5",
                "6","56"));

        distinguishes.add(new Distinguish("69.png","69","6",
                "9","69"));

        distinguishes.add(new Distinguish("86.png","86","66",
                "86","8"));

        distinguishes.add(new Distinguish("88.png","88","8",
                "66","88"));

        distinguishes.add(new Distinguish("268.png","268","26",
                "6","268"));

        distinguishes.add(new Distinguish("522.png","522","52",
                "22","522"));

        distinguishes.add(new Distinguish("602.png","602","60",
                "602","802"));

        distinguishes.add(new Distinguish("825.png","825","82",
                "25","825"));

        distinguishes.add(new Distinguish("909.png","909","0",
                "90","909"));

        System.out.println("hello:"+toJson(distinguishes));

        //获取权限
        initPermission();
    }

    /*点击事件*/
    @OnClick({R.id.image_index,R.id.image_mine})
    public void ViewClick(View view){
        // changeView runs here and again from onPageSelected whenever the page really changes;
        // since changeView clears both images first, the repeat does no harm, and false switches
        // pages without the scroll animation.
        int item=0;
        switch (view.getId()){
            case R.id.image_index://第一页
                item=0;

                //切换动画
                changeView(item);
                view_pager.setCurrentItem(item,false);
                break;
            case R.id.image_mine://最后一页
                item=1;

                //切换动画
                changeView(item);
                view_pager.setCurrentItem(item,false);
                break;
        }
    }

    //初始化界面
    private void initFgm() {
        // Clearing first keeps a second InitView from adding the pages twice; each run makes new
        // fragment instances.
        fragmentList.clear();

        indexFgm=new IndexFgm();
        mineFgm=new MineFgm();

        fragmentList.add(indexFgm);
        fragmentList.add(mineFgm);

        //生成适配器
        view_pager.setAdapter(new BaseFragmentPageAdapter(getChildFragmentManager(),fragmentList));

        // Swipes reach the tab images through onPageSelected; the other two callbacks are left
        // empty.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                //切换布局
                changeView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        //默认显示
        changeView(0);
    }

    //0为首页，1为我的
    private void changeView(int position) {
        //先清空选中状态
        image_index.setSelected(false);
        image_mine.setSelected(false);

        // Any position other than 0 or 1 leaves both images unselected.
        switch (position){
            case 0:
                image_index.setSelected(true);
                break;
            case 1:
                image_mine.setSelected(true);
                break;
        }
    }

    @Override
    public void InitLoad() {
        basisappVersioninfo();
    }

    private void businessossKey() {
        Map<String,String> map=new HashMap<>();

        getHttpTool().getIndex().businessossKey(map);
    }

    //版本更新
    private void basisappVersioninfo() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");

        getHttpTool().getMine().basisappVersioninfo(map);
    }

    /*接受到服务器数据*/
    @Override
    public void onNetSuccess(int requestCode, @NotNull JsonElement element, @NotNull String json, @NotNull BaseBean bean, boolean isSuccess) {
        // Only request code 205 is handled here, and a failed version reply is dropped without a
        // message.
        super.onNetSuccess(requestCode, element, json, bean, isSuccess);

        switch (requestCode){
            case 205://检测新版本
                if (isSuccess){
                    showVersion(json);
                }
                break;
        }
    }

    private void showVersion(String json) {
        DataBean dataBean=getBean(json,DataBean.class,Version.class);
        if (dataBean!=null){
            final Version data=(Version) dataBean.data;
            if (data!=null){
                // Both version strings go through the same getVersionDouble conversion so they
                // compare as numbers; an equal or lower server version shows nothing.
                double localVersion=ParamsUtils.getVersionDouble(SystemTool.INSTANCE.getLocalVersionName(act));
                double netVersion=ParamsUtils.getVersionDouble(data.version);
                if (netVersion>localVersion){
                    // force picks the dialog: false gives two buttons where only the right one,
                    // btn2, opens the link, and true gives a dialog where any click opens it.
                    if (!data.force){
                        TipDialog tipDialog=new TipDialog();
                        tipDialog.setText(data.remark+"");
                        tipDialog.setLeftRight("取消","马上更新");
                        tipDialog.show(act);
                        tipDialog.setViewClick(new TipDialog.ViewClick() {
                            @Override
                            public void onViewClick(View view) {
                                if (view.getId()==R.id.btn2){
                                    WebViewUtils.startExplorer(act,data.url);
                                }
                            }
                        });
                    }else {
                        TipUpdateVersionDialog dialog=new TipUpdateVersionDialog();
                        dialog.setText(data.remark+"");
                        dialog.show(act);
                        dialog.setViewClick(new TipUpdateVersionDialog.ViewClick() {
                            @Override
                            public void onViewClick(View view) {
                                //其实点击任意地方都可以
                                WebViewUtils.startExplorer(act,data.url);
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Replaced by each initPermission call; onRequestPermissionsResult forwards to whichever tool
     * is current.
     */
    private PermissionTool permissionTool;
    //sd卡权限/并且请求腾讯的浏览器服务
    private void initPermission() {
        permissionTool = new PermissionTool(this);
        permissionTool.permissions(ParamsUtils.permission_sd_card)
                .result(new PermissionTool.Result() {
                    @Override
                    public void onGranted() {
                        //执行下一步-腾讯浏览器x5内核初始化
                        if (!Constants.isLoad){
                            // Constants.isLoad is a static flag, so it gates setup for every
                            // MainFgm; onViewInitFinished stores whether X5 loaded, and a false
                            // result leaves the flag clear so a later grant tries again.
                            QbSdk.initX5Environment(act.getApplicationContext(), new QbSdk.PreInitCallback() {
                                @Override
                                public void onCoreInitFinished() {

                                    System.out.println("hello onCoreInitFinished");
                                }

                                @Override
                                public void onViewInitFinished(boolean isX5) {
                                    Constants.isLoad=isX5;

                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                }
                            });
                        }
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

        // permissionTool stays null until initPermission runs; without this check a result
        // arriving earlier would throw.
        if (permissionTool!=null) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
