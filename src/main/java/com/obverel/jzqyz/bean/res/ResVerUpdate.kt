package com.obverel.jzqyz.bean.res

/**
 * Holds the new version as a display string in name and as an integer in number, so versions are
 * compared through number.
 */
data class ResVerUpdate(
    val name:String,
    val number:Int
)

//name	String	新版本号
//number	Int	新版本号数字
