/*
 * Shows a medical report project's number, file name and remote file size, then on tap downloads
 * the report PDF to external storage and opens it in a detail page. InitData reads id, no and name
 * from the bundle, and InitLoad requests the project record. onNetSuccess passes that reply to
 * showGetUse, which stores the resolved fileUrl and reads the file's content length on a
 * background thread. A tap on text_look needs that fileUrl, so it works only after the reply; it
 * asks for storage permission, then showWebView downloads through Retrofit, saveFile copies the
 * body on a worker thread, and showFile opens the detail page with the saved path.
 */
package com.rentera.amedical.ui.page.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.MedicalDetail;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.mgr.AppManager;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.SystemTool;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.url.Result;
import com.rentera.frame.url.api.IndexInterface;
import com.rentera.frame.url.http.HttpTool;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class LookReportFgm extends BaseControllerFragment {
    /**
     * Report project id, sent as the reportProjectId request parameter.
     */
    private int id;
    private String no;
    private String name;
    @BindView(R.id.text_no)
    TextView text_no;
    @BindView(R.id.text_file_name)
    TextView text_file_name;
    @BindView(R.id.text_file_size)
    TextView text_file_size;
    /**
     * Empty until showGetUse runs; after that it holds the value returned by Result.getImage,
     * which showWebView passes to the download call.
     */
    private String fileUrl;
    /**
     * Kept in a field so onRequestPermissionsResult can forward the system's answer to the tool
     * that made the request.
     */
    private PermissionTool permissionTool;

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // Bundle.getInt returns 0 when the caller put no "id", so a missing key requests project
        // 0.
        id = bundle.getInt("id");
        no = bundle.getString("no");
        name = bundle.getString("name");
    }

    @Override
    public void InitView() {
        setTitle(name, "", true);
        showInit();
    }

    private void showInit() {
        text_no.setText("编号:" + getStr(no));
    }

    @OnClick(R.id.text_look)
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.text_look:
                // fileUrl is set only by showGetUse, so a tap before the network reply arrives
                // shows the error toast instead of downloading.
                if (!StringUtils.isEmpty(fileUrl)) {
                    initPermission();
                } else {
                    showToast("数据异常");
                }
                break;
        }
    }

    @Override
    public void InitLoad() {
        businessreportprojectgetUse();
    }

    private void businessreportprojectgetUse() {
        Map<String, String> map = new HashMap<>();
        // The int is turned into text by concatenation, so id 42 is sent as "42".
        map.put("reportProjectId", "" + id);
        // The reply comes back through onNetSuccess, which hands it to showGetUse.
        getHttpTool().getMedical().businessreportprojectgetUse(map);
    }

    @Override
    public void onNetSuccess(int urlId, @NotNull JsonElement jsonElement, @NotNull String json, @NotNull BaseBean
            baseBean, boolean success) {
        super.onNetSuccess(urlId, jsonElement, json, baseBean, success);
        switch (urlId) {
            // Only urlId 315 is handled here; other urlIds go to the base class alone.
            case 315:
                showGetUse(json);
                break;
        }
    }

    private void showGetUse(String json) {
        // If dataBean or data is null, fileUrl stays empty and tapping text_look only shows a toast.
        DataBean<MedicalDetail> dataBean = getBean(json, DataBean.class, MedicalDetail.class);
        if (dataBean != null) {
            MedicalDetail medicalDetail = dataBean.data;
            if (medicalDetail != null) {
                fileUrl = medicalDetail.fileUrl;
                if (!StringUtils.isEmpty(fileUrl)) {
                    // The timestamp name is the fallback; the last path segment replaces it only
                    // when it ends in .pdf. For example, ".../a/report1.pdf" gives "report1.pdf",
                    // while ".../file?id=3" keeps the timestamp name.
                    String fileName = System.currentTimeMillis() + ".pdf";
                    String[] names = fileUrl.split("/");
                    if (names != null && names.length > 0) {
                        String tempName = names[names.length - 1];
                        if (tempName.endsWith(".pdf")) {
                            fileName = tempName;
                        }
                    }
                    if (!StringUtils.isEmpty(fileUrl)) {
                        // The size lookup runs off the main thread because Android rejects network
                        // access on the UI thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    URL url = new URL(Result.getImage(fileUrl));
                                    URLConnection conn = url.openConnection();
                                    //获取文件长度
                                    final int size = conn.getContentLength();
                                    if (size > 0) {
                                        act.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 1048576 is 1024 × 1024. A 2621440-byte file gives
                                                // 2.5 before reserve2 formats it with an "M" suffix.
                                                // Because the KB test is strictly greater than 1024,
                                                // a 1024-byte file shows as "1024B".
                                                if (size >= 1048576) {
                                                    text_file_size.setText("文件大小：" + StringUtils.reserve2(size / 1048576F) + "M");
                                                } else if (size > 1024) {
                                                    text_file_size.setText("文件大小：" + StringUtils.reserve2(size / 1024F) + "KB");
                                                } else {
                                                    text_file_size.setText("文件大小：" + size + "B");
                                                }
                                            }
                                        });
                                    }
                                    // Only the response header was needed; the input stream is
                                    // opened just to be closed, and its body is never read.
                                    conn.getInputStream().close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                    // The field is overwritten only after the thread has started, so later reads
                    // of fileUrl see the resolved form.
                    fileUrl = Result.getImage(fileUrl);
                    text_file_name.setText(fileName);
                }
            }
        }
    }

    /**
     * 初始化权限
     */
    private void initPermission() {
        // A new tool is made on each tap and replaces the field, so permission results go to the
        // latest request.
        permissionTool = new PermissionTool(this);
        permissionTool.permissions(ParamsUtils.permission_sd_card).result(new PermissionTool.Result() {
            @Override
            public void onGranted() {
                // Constants.isLoad is a static flag shared across pages. X5 initialisation is
                // attempted only while it is false, and the callback stores the load result, so a
                // failed load is tried again on the next tap.
                if (!Constants.isLoad) {
                    QbSdk.initX5Environment(act.getApplicationContext(), new QbSdk.PreInitCallback() {

                        @Override
                        public void onViewInitFinished(boolean isLoad) {
                            // x5內核初始化完成的回调，为true代表X5内核加载成功
                            Constants.isLoad = isLoad;
                            act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            System.out.println("hello onViewInitFinished：" + isLoad);

                        }

                        @Override
                        public void onCoreInitFinished() {
                            System.out.println("hello onCoreInitFinished");
                        }
                    });
                }
                // The download starts at once and does not wait for the X5 callbacks.
                showWebView(fileUrl);
            }

            @Override
            public void onDenied() {
                // On denial the user is sent to this app's system settings page, and this page is
                // finished.
                showToast("请先设置应用权限允许存储");
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", act.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                finish();
            }
        }).request();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionTool is null until the first tap, so results arriving before that are handled
        // only by the superclass.
        if (permissionTool != null) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showWebView(final String url) {
        // A new client with an 8-second connect timeout is built for each download.
        final OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS).build();
        // The url passed to download is resolved against the image base URL from HttpTool.
        Retrofit retrofit = new Retrofit.Builder().client(okHttpClient).addCallAdapterFactory(RxJava2CallAdapterFactory.create())//转换成Rx
                .baseUrl(HttpTool.Companion.getBaseUrl_Image())//设置基本的URL
                .build();
        // Hidden again in onError, in saveFile on a failed copy, or in showFile.
        showLoading();
        IndexInterface indexInterface = retrofit.create(com.rentera.frame.url.api.IndexInterface.class);
        // The request runs on the io scheduler; the final observeOn moves delivery of the response
        // body to the main thread.
        indexInterface.download(url).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnNext(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final ResponseBody responseBody) {
                // onNext runs on the main thread, so the file copy is moved to a new thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        saveFile(responseBody, url);
                    }
                }.start();
            }

            @Override
            public void onError(Throwable e) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showToast("报告信息异常");
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Log tag used by saveFile.
     */
    private final String TAG = "DOWN";

    /**
     * Runs on a worker thread, so every toast goes through runOnUiThread. showFile runs after the
     * finally block only when the copy succeeded.
     */
    public void saveFile(ResponseBody body, final String url) {
        // The name follows the same rule as showGetUse, applied here to the resolved url. When the
        // url does not end in .pdf, each method makes its own timestamp, so the saved name and the
        // shown name can differ.
        String fileName = System.currentTimeMillis() + ".pdf";
        FileOutputStream fos = null;
        InputStream srcInputStream = null;
        String[] names = url.split("/");
        if (names != null && names.length > 0) {
            String tempName = names[names.length - 1];
            if (tempName.endsWith(".pdf")) {
                fileName = tempName;
            }
        }
        // The target is a file in a cache folder under the package name on external storage.
        File targetFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android/data1/" + act.getPackageName() + "/cache/" + fileName);
        // A file left from an earlier download with the same name is deleted before writing.
        if (targetFile.isFile()) {
            targetFile.delete();
        }
        // The copy loop moves up to 2048 bytes per read and stops when read returns -1 at end of
        // stream.
        byte[] b = new byte[2048];
        try {
            Log.d(TAG, "saveFile: body content length: " + body.contentLength());
            srcInputStream = body.byteStream();
            File dir = targetFile.getParentFile();
            // The exception thrown here is caught by the FileNotFoundException handler below,
            // which hides the loading indicator.
            if (dir == null) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("报告信息异常");
                    }
                });
                throw new FileNotFoundException("target file has no dir.");
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            fos = new FileOutputStream(targetFile);
            long startTime = System.currentTimeMillis();
            while (true) {
                int len = srcInputStream.read(b);
                if (len == -1) {
                    break;
                }
                fos.write(b, 0, len);
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    showToast("报告信息异常");
                }
            });
            Log.e(TAG, "saveFile: FileNotFoundException ", e);
            return;
        } catch (Exception e) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    showToast("报告信息异常");
                }
            });
            Log.e(TAG, "saveFile: IOException ", e);
            return;
        } finally {
            // A failure while closing only shows a toast and logs; the method does not return, so
            // showFile still runs.
            try {
                if (srcInputStream != null) {
                    srcInputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("报告信息异常");
                    }
                });
                Log.e(TAG, "saveFile", e);
            }
        }
        showFile(targetFile);
    }

    private void showFile(final File tmpFile) {
        // The toast and clipboard copy are posted to the UI thread, while the page start below
        // runs on the calling worker thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showToast("报告下载完成，下载路径是：" + tmpFile.getAbsolutePath() + ",已复制到粘贴板");
                // The saved file's absolute path is placed on the clipboard through SystemTool, as
                // the toast says.
                SystemTool.INSTANCE.copy(act, tmpFile.getAbsolutePath());
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("url", tmpFile.getAbsolutePath());
        bundle.putString("name", name);
        bundle.putString("no", no);
        // LookReportDetailFgm is passed to finishActivityFragment before the detail page is
        // started with the saved path, name and number.
        AppManager.getAppManager().finishActivityFragment(LookReportDetailFgm.class);
        StartTool.INSTANCE.start(act, PageEnum.LookReportDetail, bundle);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_look_report;
    }
}
