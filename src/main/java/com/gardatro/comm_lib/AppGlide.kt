/*
 * Declares the app's Glide module so Glide's annotation processing can generate its API.
 */
package com.gardatro.comm_lib

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class AppGlide : AppGlideModule()
