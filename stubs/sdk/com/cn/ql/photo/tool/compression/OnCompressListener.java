// Stand-in for the photo library's OnCompressListener (the com.cn.ql photo module is not served).
package com.cn.ql.photo.tool.compression;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
