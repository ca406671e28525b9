/*
 * Empty annotated module, so Glide's annotation processor generates the app-level Glide API.
 */
package com.obverel.jzqyz.base

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class AppGlide : AppGlideModule() {



}
