// Stand-in for the photo library's MediaEntity (the com.cn.ql photo module is not served): one
// image, by local path or URL.
package com.cn.ql.photo.model;

import java.io.Serializable;

public class MediaEntity implements Serializable {

    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
