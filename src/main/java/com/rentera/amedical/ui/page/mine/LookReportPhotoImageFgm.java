/*
 * Shows one report image from the server and, when the text_upload view is clicked, downloads it
 * into a DCIM subfolder and registers it with the media scanner. InitData reads the type and url
 * from the arguments, InitView picks the title and loads the image, and ViewClick starts
 * showWebView. showWebView shows loading, fetches the bytes with RxJava and hands the body to
 * saveFile on a new thread. saveFile writes the file, then hides loading and shows the result
 * toast on the UI thread. imageUrl is shared by the first image load and the download.
 */
package com.rentera.amedical.ui.page.mine;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.GlideImage;
import com.rentera.frame.url.Result;
import com.rentera.frame.url.api.IndexInterface;
import com.rentera.frame.url.http.HttpTool;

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
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/*
 * 查看某一张报告图片
 *
 *
 */

public class LookReportPhotoImageFgm extends BaseControllerFragment {

    @BindView(R.id.image)
    ImageView image;

    private int type;//0---处理图片，1----打印图片
    private String imageUrl;

    private final String TAG = "DOWN";

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // A missing type reads as 0 and so gets the first title. A missing url leaves imageUrl
        // null.
        type = bundle.getInt("type");
        imageUrl = bundle.getString("url");
    }

    @Override
    public void InitView() {
        // Any value other than 0 gets the print-image title, not only 1.
        if(type == 0){
            setTitle("我的处理图","",true);
        }else{
            setTitle("我的打印图","",true);
        }
        showInit();
    }

    private void showInit() {
        // Result.getImage converts the stored url into a loadable address. The download applies
        // the same conversion, so both use one address.
        GlideImage.INSTANCE.loadImage(act,Result.getImage(imageUrl),image,R.drawable.place_holder);
    }

    @OnClick({R.id.text_upload})
    public void ViewClick(View v){
        switch (v.getId()){
            case R.id.text_upload:
                // saveFile later takes the file name from the last path segment of this converted
                // address.
                showWebView(Result.getImage(imageUrl));
                break;
        }
    }

    private void showWebView(String url) {
        // Each click builds a fresh client and Retrofit instance, with an 8-second connect timeout
        // and the image base URL.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().client(client).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(HttpTool.Companion.getBaseUrl_Image()).build();
        // Loading is hidden either in onError or at the end of saveFile. onComplete does nothing.
        showLoading();
        retrofit.create(IndexInterface.class)
                .download(url)
                //下载工作线程
                .subscribeOn(Schedulers.io())
                //处理信息反馈线程
                .observeOn(Schedulers.io())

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

                .observeOn(AndroidSchedulers.mainThread())  //返回结果跟订阅者在同一个线程里，出现错误也可以回掉

                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final ResponseBody responseBody) {
                        // The last observeOn makes onNext run on the main thread, so the blocking
                        // stream copy moves to a new thread. saveFile reads the body and closes
                        // its stream.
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

    public void saveFile(ResponseBody responseBody, String url) {
        File file;
        String fileAddress;
        // The name is the last segment after '/'. For .../abc.jpeg the file becomes
        // <external>/DCIM/albumdemo/abc.jpeg. For .../abc.png the file is named by the current
        // millis plus .jpeg. split drops trailing empty strings, so a url made only of slashes
        // gives an empty array and takes the last branch.
        String[] arr = url.split("/");
        if (arr != null && arr.length > 0) {
            String name = arr[arr.length - 1];
            if (name.endsWith(".jpeg")) {
                fileAddress = getExternalStoragePath() + name;
                file = new File(fileAddress);
            } else {
                fileAddress = System.currentTimeMillis() + ".jpeg";
                file = new File(getExternalStoragePath() + fileAddress);
            }
        } else {
            fileAddress = System.currentTimeMillis() + ".jpeg";
            file = new File(getExternalStoragePath() + fileAddress);
        }
        // An existing file with the same name is removed, so the download replaces it.
        if (file.isFile()) {
            file.delete();
        }
        FileOutputStream dstOutputStream = null;
        InputStream srcInputStream = null;
        boolean saved = false;
        try {
            byte[] buffer = new byte[2048];
            Log.d(TAG, "saveFile: body content length: " + responseBody.contentLength());
            // The stream is declared before the try so the finally block can close it. The copy
            // runs in 2048-byte chunks until read returns -1.
            srcInputStream = responseBody.byteStream();
            File parentFile = file.getParentFile();
            // getParentFile is null only for a bare name. This throw ends in the
            // FileNotFoundException branch and the failure toast.
            if (parentFile == null) {
                throw new FileNotFoundException("target file has no dir.");
            }
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            dstOutputStream = new FileOutputStream(file);
            int len;
            while ((len = srcInputStream.read(buffer)) != -1) {
                dstOutputStream.write(buffer, 0, len);
            }
            dstOutputStream.flush();
            // saved becomes true only after every byte is written and flushed. Any exception
            // leaves it false, so the finally block skips the scan and reports failure.
            saved = true;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "saveFile: FileNotFoundException ", e);
        } catch (Exception e) {
            Log.e(TAG, "saveFile: IOException ", e);
        } finally {
            // The finally block runs whether or not the copy succeeded. It closes both streams,
            // announces a saved file to the media scanner, hides loading and shows the toast.
            try {
                if (srcInputStream != null) {
                    srcInputStream.close();
                }
                if (dstOutputStream != null) {
                    dstOutputStream.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "saveFile", e);
            }
            if (saved) {
                //刷新相册
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The file is announced twice, through the scan broadcast and through
                // refreshAlbum's scanner connection.
                scannerIntent.setData(Uri.fromFile(file));
                act.sendBroadcast(scannerIntent);
                refreshAlbum(file.getAbsolutePath());
            }
            // The result is copied into a final local because the Runnable cannot capture the
            // reassigned saved.
            final boolean ok = saved;
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    showToast(ok ? "已保存至系统 相册" : "保存失败");
                }
            });
        }
    }


    //保存到系统相册
    private MediaScannerConnection mediaScannerConnection;
    /**
     * Connects to the media scanner, scans the path as image/jpeg once connected, and disconnects
     * when the scan completes. The callbacks reach the connection through the field because the
     * connection is created in the same expression as its client. Each call replaces the field.
     */
    private void refreshAlbum(final String fileAbsolutePath) {
        mediaScannerConnection = new MediaScannerConnection(act, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                if (mediaScannerConnection.isConnected())
                    mediaScannerConnection.scanFile(fileAbsolutePath, "image/jpeg");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                System.out.println();
                mediaScannerConnection.disconnect();
            }
        });
        mediaScannerConnection.connect();
    }

    /**
     * Returns <external storage>/DCIM/albumdemo/ with a trailing separator and creates the folders
     * if they are absent. saveFile relies on that trailing separator when it appends the file
     * name.
     */
    public String getExternalStoragePath() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory()).append(File.separator)
                .append(Environment.DIRECTORY_DCIM).append(File.separator)
                .append("albumdemo").append(File.separator);
        String path = sb.toString();
        //判断路径是否存在
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }


    @Override
    public void InitLoad() {

    }


    @Override
    public int layoutId() {
        return R.layout.fragment_look_report_photo_image;
    }

}
