/*
 * Loads images into an ImageView through GlideApp, one request per call, covering remote URLs,
 * drawable resources and GIFs.
 */
package com.gardatro.comm_lib.utils

import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.gardatro.comm_lib.GlideApp

object GlideUtils {

    /**
     * Glide ties each request to the view's lifecycle host, and a new load into the same view
     * cancels any earlier one.
     */
    fun loadNetImg(imageView: ImageView, url: String) {
        GlideApp
            .with(imageView)
            .load(url)
            .into(imageView)
    }

    fun loadNetCircleCropImg(imageView: ImageView, url: String) {
        GlideApp
            .with(imageView)
            .load(url)
            .apply(RequestOptions.circleCropTransform())
            .into(imageView)
    }

    /**
     * asGif() decodes the source as an animated GIF, so a source that is not a GIF makes the load
     * fail.
     */
    fun loadNetGif(imageView: ImageView, gifUrl: String) {
        GlideApp
            .with(imageView)
            .asGif()
            .load(gifUrl)
            .into(imageView)
    }

    fun loadResGif(imageView: ImageView, res: Int) {
        GlideApp
            .with(imageView)
            .asGif()
            .load(res)
            .into(imageView)
    }

    fun loadLocalImg(imageView: ImageView, res: Int) {
        GlideApp
            .with(imageView)
            .load(res)
            .into(imageView)
    }
}
