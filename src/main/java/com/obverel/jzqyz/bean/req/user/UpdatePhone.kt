/*
 * Immutable holder of code and phone; data class equality compares both values.
 */
package com.obverel.jzqyz.bean.req.user

data class UpdatePhone(
    val code: String,
    val phone: String
)
