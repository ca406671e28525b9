/*
 * Mutable profile fields, all required; sleepGoal is a String while height, weight, sex and
 * birthYear are Ints.
 */
package com.obverel.jzqyz.bean.req.user

data class UserInfoUpdate(var avatarUrl: String, var birthYear: Int, var city: String,
                               var height: Int,
                               var name: String, var province: String,
                               var sex: Int, var sleepGoal: String, var weight: Int)
