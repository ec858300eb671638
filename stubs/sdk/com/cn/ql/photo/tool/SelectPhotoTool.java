// Stand-in for the photo library's SelectPhotoTool (the com.cn.ql photo module is not served).
// TakePhoto starts the system camera, writing into a file it hands out through the app's
// FileProvider with authority <package>.photo.provider (cache-path "photo/"); SelectPhoto starts
// the system gallery and copies the picked image into such a file. ActivityForResult takes only
// the result of the request that this tool started (its page's activity hands every result to
// every page): listener.onFinish gets the file, then it is compressed (CompressionTool,
// 100 KB) into Constant.getExternalStoragePath and onCompressionFinish gets the result, both on
// the UI thread. The second flag of Init is taken and not used (no cropping).
package com.cn.ql.photo.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.cn.ql.photo.tool.compression.CompressionTool;
import com.cn.ql.photo.tool.compression.OnCompressListener;
import com.cn.ql.photo.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class SelectPhotoTool {

    public interface PhotoSelectListener {

        void onFinish(File file, Uri uri);

        void onCompressionFinish(File file);
    }

    private static final int REQUEST_TAKE_PHOTO = 1101;
    private static final int REQUEST_SELECT_PHOTO = 1102;

    private Activity act;
    private PhotoSelectListener listener;
    private File photoFile;
    private Uri photoUri;
    private int started;

    public void Init(Activity act, boolean crop, PhotoSelectListener listener) {
        this.act = act;
        this.listener = listener;
    }

    public void TakePhoto() {
        photoFile = newPhotoFile();
        photoUri = FileProvider.getUriForFile(act, act.getPackageName() + ".photo.provider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        started = REQUEST_TAKE_PHOTO;
        act.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void SelectPhoto() {
        started = REQUEST_SELECT_PHOTO;
        act.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_SELECT_PHOTO);
    }

    public void ActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != started) {
            return;
        }
        started = 0;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            deliver(photoFile, photoUri);
        } else if (requestCode == REQUEST_SELECT_PHOTO && data != null && data.getData() != null) {
            File file = newPhotoFile();
            try (InputStream in = act.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            deliver(file, data.getData());
        }
    }

    private void deliver(File file, Uri uri) {
        listener.onFinish(file, uri);
        CompressionTool.with(act).load(Collections.singletonList(file.getAbsolutePath())).ignoreBy(100)
                .setTargetDir(Constant.getExternalStoragePath(act)).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File compressed) {
                        listener.onCompressionFinish(compressed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }).launch();
    }

    private File newPhotoFile() {
        File dir = new File(act.getCacheDir(), "photo");
        dir.mkdirs();
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }
}
