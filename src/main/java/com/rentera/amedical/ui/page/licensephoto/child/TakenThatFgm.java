/*
 * Shows a three-page swipeable guide of photo-taking tips, then lets the user take or pick a photo
 * and sends the compressed file's path out as a DrivingLicensePhoto event. InitView builds the
 * pager, and each page change moves the selected indicator among image0, image1 and image2 and
 * swaps the tip title and text. The submit button leads to initPermission, which creates a
 * SelectPhotoTool and asks for camera permissions. Once they are granted, a popup offers camera or
 * gallery. Permission and activity results must be forwarded to the permission and photo tools so
 * their callbacks fire.
 */
package com.rentera.amedical.ui.page.licensephoto.child;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.ql.photo.tool.SelectPhotoTool;
import com.rentera.amedical.R;
import com.rentera.amedical.ui.dialog.SelectImagePop;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.amedical.widget.AlphaV2PageTransformer;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.event.DrivingLicensePhoto;
import com.rentera.frame.tool.event.EventTool;

import java.io.File;

/**
 * <br>类名：拍照技巧</br>
 */

public class TakenThatFgm extends BaseControllerFragment {
    /**
     * Pager holding the three tip pages; image0 to image2 are its page indicators, and text_title
     * and text_content show the current page's tip.
     */
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.image0)
    ImageView image0;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;

    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.text_content)
    TextView text_content;

    @Override
    public void InitLoad() {

    }

    @Override
    public void InitView() {

        showInit();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_taken_that;
    }

    private void showInit() {
        // A limit of 3 is at least the page count, so the pager keeps the pages it has created
        // rather than destroying and re-inflating them on swipe.
        view_pager.setOffscreenPageLimit(3);
        view_pager.setPageTransformer(true, new AlphaV2PageTransformer());//透明叠加

        // onPageSelected only runs after a page change, so the first indicator has to be marked by
        // hand for the starting page 0.
        image0.setSelected(true);
        view_pager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the inflated page view itself as the key, so identity
                // comparison is enough here and destroyItem can cast the key back to a View.
                return view == object;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated without a parent and then added to the container by hand below; a
                // position outside 0 to 2 would get a page with no image set.
                View v = LayoutInflater.from(act).inflate(R.layout.item_taken_that, null);
                ImageView image = v.findViewById(R.id.image);

                switch (position) {
                    case 0:
                        image.setImageResource(R.mipmap.one_v2);
                        break;
                    case 1:
                        image.setImageResource(R.mipmap.two_v2);
                        break;
                    case 2:
                        image.setImageResource(R.mipmap.three_v2);
                        break;
                }

                container.addView(v);
                return v;
            }
        });

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All three indicators are cleared first so that exactly one stays selected after
                // the switch. For example, a swipe from page 0 to page 1 leaves only image1
                // selected.
                image0.setSelected(false);
                image1.setSelected(false);
                image2.setSelected(false);
                // Empty defaults mean an unexpected position blanks both texts instead of keeping
                // the old tip.
                String title = "";
                String content = "";
                switch (position) {
                    case 0:
                        image0.setSelected(true);
                        title = "1、穿深色衣服，在白墙背景墙";
                        content = "邀请好友用后置摄像头（以防不清晰）眼睛水平正视摄像头，请勿太远或太近。";
                        break;
                    case 1:
                        image1.setSelected(true);
                        title = "2、光要充足、光要混匀";
                        content = "脸和脖子无阴影";
                        break;
                    case 2:
                        image2.setSelected(true);
                        title = "3、头部端正、两肩齐平";
                        content = "头发束起，不可遮眉、耳、肩，不可带帽、眼镜、首饰和露牙齿。";
                        break;

                }

                text_title.setText(title);
                text_content.setText(content);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.button_submit})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                // Every tap rebuilds both the photo tool and the permission request.
                initPermission();
                break;
        }

    }

    /**
     * 初始化照片选择工具
     */
    private SelectPhotoTool selectPhotoTool;

    /**
     * The photo tool needs a fresh instance for each request. Only the compressed result is used:
     * onFinish ignores the raw file and Uri.
     */
    private void initSelectPhoto() {
        selectPhotoTool = new SelectPhotoTool();
        selectPhotoTool.Init(act, false, new SelectPhotoTool.PhotoSelectListener() {
            @Override
            public void onFinish(File file, Uri uri) {

            }

            @Override
            public void onCompressionFinish(File file) {

                String path = file.getAbsolutePath();

                // The absolute path of the compressed file is the only data passed on, through the
                // event bus rather than a return value.
                EventTool.getInstance().send(new DrivingLicensePhoto(path));
            }
        });
    }

    private PermissionTool permissionTool;

    /**
     * 初始化权限
     */
    private void initPermission() {
        // The photo tool is created before asking for permissions, so showSelectImage can use it
        // as soon as onGranted fires.
        initSelectPhoto();

        permissionTool = new PermissionTool(this);
        permissionTool.permissions(ParamsUtils.permission_cameras).result(new PermissionTool.Result() {
            @Override
            public void onGranted() {
                showSelectImage();
            }

            @Override
            public void onDenied() {

            }
        }).request();
    }

    private void showSelectImage() {
        SelectImagePop selectImagePop = new SelectImagePop();
        // text_1 in the popup starts the camera and text_2 opens photo selection; any other view
        // id is ignored.
        selectImagePop.show(act, view, new SelectImagePop.ViewClick() {
            @Override
            public void onViewClick(View v) {
                switch (v.getId()) {
                    case R.id.text_1:
                        selectPhotoTool.TakePhoto();
                        break;
                    case R.id.text_2:
                        selectPhotoTool.SelectPhoto();
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check covers permission results that arrive before any submit tap has created
        // the tool.
        if (permissionTool != null) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActResult(int requestCode, int resultCode, Intent data) {
        super.onActResult(requestCode, resultCode, data);

        // Forwarding is needed because the camera or gallery result comes back through this
        // fragment, and only the tool can turn it into onCompressionFinish.
        if (selectPhotoTool != null) {
            selectPhotoTool.ActivityForResult(requestCode, resultCode, data);
        }
    }
}
