// Stand-in for the photo library's MediaFolder (the com.cn.ql photo module is not served): the
// images BigImageFragment pages through.
package com.cn.ql.photo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaFolder implements Serializable {

    private List<MediaEntity> images = new ArrayList<>();

    public List<MediaEntity> getImages() {
        return images;
    }

    public void setImages(List<MediaEntity> images) {
        this.images = images;
    }
}
