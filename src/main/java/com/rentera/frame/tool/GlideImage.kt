/*
 * Loads an image through Glide into an ImageView, showing the same drawable while loading and when
 * loading fails.
 */
package com.rentera.frame.tool

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 图片加载: a URL or a local file path; placeholder 0 means none.
 */
object GlideImage {

    fun loadImage(context: Context, path: String?, imageView: ImageView, placeholder: Int) {
        Glide.with(context).load(path)
            .apply(RequestOptions().placeholder(placeholder).error(placeholder))
            .into(imageView)
    }
}
