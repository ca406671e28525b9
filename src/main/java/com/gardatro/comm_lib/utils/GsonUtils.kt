/*
 * Passes JSON parsing from a string or a Reader to utilcode's GsonUtils, and getListType builds a
 * List of the given type for parsing arrays.
 */
package com.gardatro.comm_lib.utils

import java.io.Reader
import java.lang.reflect.Type

object GsonUtils {

    fun <T> fromJson(json: String, type: Type): T {
        return com.blankj.utilcode.util.GsonUtils.fromJson(json, type)
    }

    fun getListType(type: Type): Type {
        return com.blankj.utilcode.util.GsonUtils.getListType(type)
    }

    fun <T> fromJson(reader: Reader, type: Type): T {
        return com.blankj.utilcode.util.GsonUtils.fromJson(reader, type)
    }
}
