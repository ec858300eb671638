/*
 * Displays a report file from a local path in a FileReaderView, once storage permission has been
 * granted. InitData reads id, no, name and url from the argument bundle. InitView sets the title
 * to name and starts the permission request. The result either shows the file, or sends the user
 * to the app's settings screen and closes this page. The shown file is kept in cacheFile, which
 * copySave can copy to external storage and onDestroy deletes.
 */
package com.rentera.amedical.ui.page.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;

import butterknife.BindView;

import com.cn.ql.camera.util.FileUtil;
import com.rentera.amedical.R;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.amedical.widget.FileReaderView;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.PermissionTool;

import java.io.File;

/**
 * 查看报告详情
 */

public class LookReportDetailFgm extends BaseControllerFragment {
    @BindView(R.id.file_reader_view)
    FileReaderView reader_view;

    /**
     * Used as a filesystem path: onGranted opens it with new File(url).
     */
    private String url;

    private String no;
    private String name;
    private int id;

    private PermissionTool permissionTool;
    /**
     * Set only after showFile has confirmed the path is a regular file; it is null until then.
     */
    private File cacheFile;


    @Override
    public int layoutId() {
        return R.layout.fragment_look_report_detail;
    }

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);

        // The bundle must be non-null. A missing key leaves id at 0 and the strings null.
        id = bundle.getInt("id");
        no = bundle.getString("no");
        name = bundle.getString("name");
        url = bundle.getString("url");
    }

    @Override
    public void InitView() {
        setTitle(name, "", true);

        showInit();
    }

    @Override
    public void InitLoad() {

    }

    private void showInit() {
        initPermission();
    }

    /**
     * Copies cacheFile, under the same name, into a RentHouse folder on external storage and
     * reports the result path or a failure in a toast. It does nothing if no file has been shown.
     */
    private void copySave() {
        if (cacheFile != null && cacheFile.isFile()) {
            String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "RentHouse";
            File baseDir = new File(basePath);

            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }

            String endPath = basePath + File.separator + cacheFile.getName();

            File endFile = new File(endPath);

            if (endFile.isFile()) {
                endFile.delete();
            }

            boolean copied = FileUtil.copyFile(cacheFile.getAbsolutePath(), endPath);

            if (copied) {
                showToast("下载成功，下载路径：" + endPath);
            } else {
                showToast("下载失败");
            }
        }
    }

    private void initPermission() {
        // Kept in a field so that onRequestPermissionsResult can hand the system's answer to it.
        permissionTool = new PermissionTool(this);
        permissionTool.permissions(ParamsUtils.permission_sd_card)
                .result(new PermissionTool.Result() {
                    //通过
                    @Override
                    public void onGranted() {
                        showFile(new File(url));
                    }

                    //未通过
                    @Override
                    public void onDenied() {
                        showToast("请先设置应用权限允许存储");
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", act.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);

                        // Closes the page after opening settings, so the viewer is not left open
                        // without a file.
                        finish();
                    }
                }).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check covers a result that arrives before initPermission has created the tool.
        if (permissionTool != null) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //展示文件
    private void showFile(final File file) {
        // A missing path or a directory is treated as bad report data: a toast is shown and the
        // page closes.
        if (!file.isFile()) {
            showToast("报告信息异常");
            finish();
            return;
        }
        cacheFile = file;

        // The reader view is updated on the UI thread because nothing here fixes the thread the
        // permission callback runs on.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reader_view.show(file.getAbsolutePath());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reader_view != null) {
            reader_view.stop();
        }
        // This deletes the file at url itself, so a copy made earlier by copySave is the only one
        // that remains.
        if (cacheFile != null && cacheFile.isFile()) {
            cacheFile.delete();
        }
    }
}
