/*
 * Immutable holder of code, phone and pwd; declared order fixes positional constructor arguments.
 */
package com.obverel.jzqyz.bean.req.user

data class ForgetPsw(
    val code: String,
    val phone: String,
    val pwd: String
)
