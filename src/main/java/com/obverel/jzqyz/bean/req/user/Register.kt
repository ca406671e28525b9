/*
 * Immutable holder of four Strings; each is required, since none has a default.
 */
package com.obverel.jzqyz.bean.req.user

data class Register(
    val code: String,
    val password: String,
    val username: String,
    val source: String
)
