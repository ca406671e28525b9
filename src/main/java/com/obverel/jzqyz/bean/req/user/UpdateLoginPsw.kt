package com.obverel.jzqyz.bean.req.user

// 修改密码
data class UpdateLoginPsw(
    val oldPwd: String,
    val pwd: String
)
