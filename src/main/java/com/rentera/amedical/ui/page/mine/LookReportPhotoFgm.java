/*
 * Shows the review state of one driving-licence photo record and lets the user view its images or
 * retake it. Each onResume sends a request keyed by the id passed in the start bundle; a response
 * with request code 321 is parsed into a MedicalPhotoDetail, which is stored in a field and drives
 * the image, the status panels and every click branch. A separate path asks for storage
 * permission, downloads fileUrl with its own Retrofit client and writes the body to a file in
 * external storage on a background thread.
 */
package com.rentera.amedical.ui.page.mine;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.MedicalPhotoDetail;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.GlideImage;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.url.Result;
import com.rentera.frame.url.api.IndexInterface;
import com.rentera.frame.url.http.HttpTool;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;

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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * State is filled in a fixed order: InitData sets id and no, InitView shows no, and onResume
 * fetches the detail that the click handlers then read.
 */
public class LookReportPhotoFgm extends BaseControllerFragment {

    @BindView(R.id.text_no)
    TextView text_no;//编号
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.linear_success)
    LinearLayout linear_success;
    @BindView(R.id.linear_ongoing)
    LinearLayout linear_ongoing;
    @BindView(R.id.text_result)
    TextView text_result;
    @BindView(R.id.text_reason)
    TextView text_reason;
    @BindView(R.id.button_reset)
    Button button_reset;

    /**
     * Checked for emptiness before the permission request, and used as the download path once
     * permission is granted.
     */
    private String fileUrl;

    /**
     * Kept in a field so onRequestPermissionsResult can pass the system's answer back to the tool
     * that made the request.
     */
    private PermissionTool permissionTool;

    //数据
    private int id;
    private String no;

    /**
     * Null until the first 321 response that carries data, and kept across later failed parses;
     * the click branches return early while it is null.
     */
    private MedicalPhotoDetail medicalPhotoDetail;

    @Override
    protected void InitData(Bundle params) {
        super.InitData(params);
        // Bundle.getInt returns 0 for a missing "id", so the detail request would then send
        // reportShootId "0"; getString returns null for a missing "no".
        id = params.getInt("id");
        no = params.getString("no");
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_look_report_photo;
    }

    @Override
    public void InitView() {
        setTitle("驾证照片", "", true);

        showInit();
    }

    @Override
    public void InitLoad() {

    }

    private void showInit() {
        text_no.setText("编号:" + getStr(no));
    }

    @OnClick({R.id.button_reset,R.id.linear_print,R.id.linear_deal})
    public void ViewClick(View v) {
        // One bundle serves every branch, and each branch puts only its own keys, so the started
        // page receives only what that branch set.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.text_look:
                if(!StringUtils.isEmpty(fileUrl)){
                    initPermission();
                }else {
                    showToast("数据异常");
                }

                break;
            case R.id.linear_print:
                if(medicalPhotoDetail == null){
                    return;
                }
                // linear_print and linear_deal open the same image page, told apart by type 1 with
                // licenseImage versus type 0 with image.
                bundle.putInt("type", 1);
                bundle.putString("url", medicalPhotoDetail.licenseImage);
                StartTool.INSTANCE.start(act, PageEnum.LookReportPhotoImage, bundle);
                break;
            case R.id.linear_deal:
                if(medicalPhotoDetail == null){
                    return;
                }
                bundle.putInt("type", 0);
                bundle.putString("url", medicalPhotoDetail.image);
                StartTool.INSTANCE.start(act, PageEnum.LookReportPhotoImage, bundle);
                break;
            case R.id.button_reset:
                // medicalPhotoDetail is set only after a successful 321 response, so a tap before
                // that does nothing.
                if(medicalPhotoDetail == null){
                    return;
                }
                bundle.putInt("medicalType", 1);
                bundle.putInt("reportId", medicalPhotoDetail.reportId);

                // Name and identity card are passed only when watermarkStatus is 1; for any other
                // value the photo page gets only medicalType and reportId.
                if (medicalPhotoDetail.watermarkStatus == 1) {
                    bundle.putString("name", medicalPhotoDetail.name);
                    bundle.putString("identityCard", medicalPhotoDetail.identityCard);
                }
                StartTool.INSTANCE.start(act, PageEnum.DrivingLicensePhoto, bundle);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches the detail each time the fragment becomes visible, including on return from a
        // page it started, so the status panels reflect the latest record.
        businessreportshootgetUse();
    }

    private void businessreportshootgetUse() {
        Map<String, String> map = new HashMap<>();
        // The int id is sent as its decimal string, e.g. 42 becomes "42".
        map.put("reportShootId", "" + id);
        getHttpTool().getMedical().businessreportshootgetUse(map);
    }

    @Override
    public void onNetSuccess(int requestCode, @NotNull JsonElement response, @NotNull String data, @NotNull BaseBean baseBean, boolean success) {
        super.onNetSuccess(requestCode, response, data, baseBean, success);
        switch (requestCode) {
            // Only request code 321 is handled here, parsed as MedicalPhotoDetail; other codes go
            // only to the base class.
            case 321:
                showGetUse(data);
                break;
        }
    }

    private void showGetUse(String data) {

        // Both panels are hidden before parsing, so if the bean or its data is null, or the status
        // is not 1, 2 or 3, neither panel stays visible from an earlier load.
        linear_success.setVisibility(View.GONE);
        linear_ongoing.setVisibility(View.GONE);

        DataBean<MedicalPhotoDetail> bean = getBean(data, DataBean.class, MedicalPhotoDetail.class);
        if (bean == null) {
            return;
        }
        // The local shadows the field; the field is overwritten only after the data is known to be
        // non-null.
        MedicalPhotoDetail medicalPhotoDetail = bean.data;
        if (medicalPhotoDetail == null) {
            return;
        }
        this.medicalPhotoDetail = medicalPhotoDetail;

        // The image is requested before the status switch, so it is shown for every status,
        // including unknown ones.
        GlideImage.INSTANCE.loadImage(act, Result.getImage(medicalPhotoDetail.image), image, R.drawable.place_holder);
        switch (medicalPhotoDetail.status){
            //状态:1、审核中。2、检测成功。3、检测不通过。
            case 1:
                linear_ongoing.setVisibility(View.VISIBLE);
                button_reset.setVisibility(View.GONE);
                text_result.setText("照片审核中");
                break;
            case 2:
                // Status 2 leaves button_reset's visibility as it was.
                linear_success.setVisibility(View.VISIBLE);
                break;
            case 3:
                linear_ongoing.setVisibility(View.VISIBLE);
                // The visibility set here is replaced a few lines below, so on status 3 the button
                // ends up shown only when retest is true.
                button_reset.setVisibility(View.VISIBLE);
                text_result.setText("检测不通过");
                text_result.setTextColor(Color.parseColor("#FF9D3B"));
                text_reason.setText(getStr(medicalPhotoDetail.reason));

                if(medicalPhotoDetail.retest){
                    button_reset.setVisibility(View.VISIBLE);
                }else {
                    button_reset.setVisibility(View.GONE);
                }
                break;

        }


    }

    private void initPermission() {
        // A new tool is created on each request and replaces the previous one in the field.
        permissionTool = new PermissionTool(this);
        permissionTool.permissions(ParamsUtils.permission_sd_card)
                .result(new PermissionTool.Result() {
                    @Override
                    public void onGranted() {
                        showWebView(fileUrl);
                    }

                    @Override
                    public void onDenied() {
                        showToast("请先设置应用权限允许存储");
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", act.getPackageName(), null));
                        startActivity(intent);
                        finish();
                    }
                })
                .request();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionTool stays null until initPermission has run, so results arriving before that
        // are not forwarded.
        if (permissionTool != null) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private final String TAG = "DOWN";

    /**
     * Builds a client with an 8-second connect timeout and a Retrofit instance on the image base
     * URL with the RxJava2 adapter, then downloads url relative to that base. showLoading runs
     * before the request, and onError hides the indicator again.
     */
    private void showWebView(final String url) {
        // 构建 okhttpclient，设置超时时间
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .build();
        // 构建 Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl((HttpTool.Companion.getBaseUrl_Image()))
                .build();
        showLoading();
        // The request runs on the io scheduler and its result is delivered on the main thread by
        // the later observeOn.
        retrofit.create(IndexInterface.class).download(url)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {

                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final ResponseBody responseBody) {
                        // onNext runs on the main thread, so the body is read and written to disk
                        // on a new thread.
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
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Kept as a field so the finally block in saveFile can close whichever stream was opened.
     */
    private InputStream srcInputStream;

    /**
     * The file name is the last path segment of url when it ends in ".pdf", otherwise the current
     * time in milliseconds plus ".pdf". Example: "doc/2/report.pdf" gives "report.pdf",
     * "doc/2/img.jpg" gives a name like "1700000000000.pdf", and "doc/2/" splits to ["doc","2"],
     * giving "2", which becomes the time-based name.
     */
    public void saveFile(ResponseBody responseBody, String url) {
        String defaultFileName = System.currentTimeMillis() + ".pdf";
        String fileName = defaultFileName;
        String[] split = url.split("\\/");
        if (null != split && split.length > 0) {
            fileName = split[split.length - 1];
            if (!fileName.endsWith(".pdf")) {
                fileName = defaultFileName;
            }
        }
        // The file sits under the external storage root in "Android/data1/<package>/cache/"; an
        // existing file with that name is deleted first.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android/data1/" + act.getPackageName() + "/cache/" + fileName);
        if (file.isFile()) {
            file.delete();
        }
        // The body is copied in chunks of up to 2048 bytes until read returns -1.
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;

        try {
            Log.d(TAG, "saveFile: body content length: " + responseBody.contentLength());
            // get byte stream
            srcInputStream = responseBody.byteStream();

            // ensure target dir(file's parent) exists
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
            } else {
                // Thrown when the target has no parent directory, and caught just below like any
                // other failure.
                throw new FileNotFoundException("target file has no dir.");
            }

            //ensure target file exists
            if (!file.exists()) {
                file.createNewFile();
            }

            fos = new FileOutputStream(file);
            long startTime = System.currentTimeMillis();
            while ((len = srcInputStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (FileNotFoundException fe) {
            Log.e(TAG, "saveFile: FileNotFoundException ", fe);
        } catch (Exception e) {
            Log.e(TAG, "saveFile: IOException ", e);
        } finally {
            try {
                if (srcInputStream != null) {
                    srcInputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "saveFile", e);
            }
        }
        showFile(file);
    }

    private void showFile(File file) {
    }

}
