/*
 * Groups fifteen read-only non-null fields in one immutable value, so each must be supplied at
 * construction and equality compares all fifteen.
 */
package com.obverel.jzqyz.bean.res.user

data class UserInfo(
    val age: Int,
    val avatarUrl: String,
    val birthYear: Int,
    val createTime: String,
    val email: String,
    val height: Int,
    val name: String,
    val phone: String,
    val sex: Int,
    val sleepGoal: String,
    val updateTime: String,
    val uuid: String,
    val weight: Int,
    val province:String,
    val city:String
)
