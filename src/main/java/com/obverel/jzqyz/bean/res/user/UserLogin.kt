/*
 * Pairs a jwtToken string with a uuid in one immutable value.
 */
package com.obverel.jzqyz.bean.res.user

data class UserLogin(
        val jwtToken: String,
        val uuid: String
)
