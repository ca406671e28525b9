package com.gardatro.comm_lib

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Hand-written stand-in for the GlideApp class that Glide's annotation processor would generate
 * from AppGlide. The processor is not run in this build, so this small facade gives the callers
 * their GlideApp.with(...) and returns Glide's own RequestManager.
 */
object GlideApp {

    @JvmStatic
    fun with(view: View): RequestManager {
        // Glide.with(view) ties the load to the lifecycle of the view's fragment or activity, so
        // it stops when that host is destroyed.
        return Glide.with(view)
    }
}
