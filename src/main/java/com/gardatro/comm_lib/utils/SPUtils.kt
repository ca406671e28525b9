package com.gardatro.comm_lib.utils

/**
 * Facade over the utilcode SPUtils: one instance per SharedPreferences file name, with utilcode's
 * defaults for missing keys ("" for strings, -1 for numbers, false for booleans).
 */
class SPUtils private constructor(private val sp: com.blankj.utilcode.util.SPUtils) {

    companion object {
        fun getInstance(name: String): SPUtils {
            // Each call wraps utilcode's instance for that file name. The facade keeps no state of
            // its own.
            return SPUtils(com.blankj.utilcode.util.SPUtils.getInstance(name))
        }
    }

    fun put(key: String, value: String) {
        sp.put(key, value)
    }

    fun put(key: String, value: Int) {
        sp.put(key, value)
    }

    fun put(key: String, value: Long) {
        sp.put(key, value)
    }

    fun put(key: String, value: Boolean) {
        sp.put(key, value)
    }

    fun getString(key: String): String {
        // Returns "" for a missing key, so an absent key and a stored empty string look the same.
        return sp.getString(key)
    }

    fun getInt(key: String): Int {
        // Returns -1 for a missing key, which cannot be told apart from a stored -1.
        return sp.getInt(key)
    }

    fun getLong(key: String): Long {
        return sp.getLong(key)
    }

    fun getBoolean(key: String): Boolean {
        // Returns false for a missing key, the same as a stored false.
        return sp.getBoolean(key)
    }
}
