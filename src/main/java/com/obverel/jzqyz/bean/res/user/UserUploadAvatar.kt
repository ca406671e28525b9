/*
 * Holds six read-only fields, where size is the only Int and the rest are Strings.
 */
package com.obverel.jzqyz.bean.res.user

data class UserUploadAvatar(
    val createTime: String,
    val mime: String,
    val name: String,
    val size: Int,
    val source: String,
    val url : String
)
