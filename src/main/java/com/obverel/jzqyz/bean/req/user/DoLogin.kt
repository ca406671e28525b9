package com.obverel.jzqyz.bean.req.user

/**
 * Password log-in body; the field names follow Register (username, password).
 */
data class DoLogin(
    val username: String,
    val password: String
)
