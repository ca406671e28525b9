/*
 * Immutable holder of username and code; the trailing comma after code is valid Kotlin.
 */
package com.obverel.jzqyz.bean.req.user

data class SmsCodeLogin(
    val username: String,
    val code: String,
)
