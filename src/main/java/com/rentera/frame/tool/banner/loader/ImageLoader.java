/*
 * Lets the caller plug any image library into Banner.
 */
package com.rentera.frame.tool.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner item (as given to Banner.setImages) into its ImageView.
 */
public interface ImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);
}
