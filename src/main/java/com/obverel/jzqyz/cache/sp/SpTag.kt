/*
 * Keeps two app flags in the "SpTag" preference file: the version code recorded for the privacy
 * hint, and an on/off voice switch.
 */
package com.obverel.jzqyz.cache.sp

import com.blankj.utilcode.util.AppUtils
import com.gardatro.comm_lib.utils.SPUtils

object SpTag {

    private const val FILE_NAME = "SpTag"
    private const val PRIVACY_HINT = "PRIVACY_HINT"
    private const val voice_tag = "voice_tag"

    var is_privacy_hint: Int = 0
        get() {
            field = SPUtils.getInstance(FILE_NAME).getInt(PRIVACY_HINT)
            return field
        }
        set(value) {
            SPUtils.getInstance(FILE_NAME).put(PRIVACY_HINT, value)
            field = value
        }

    /**
     * True once the stored value reaches the installed version code. For example, stored 12 with
     * version code 12 gives true, but after an update to 13 it gives false until 13 is stored.
     */
    fun isPrivateHint(): Boolean {
        return is_privacy_hint >= AppUtils.getAppVersionCode()
    }

    fun saveVoiceTag(isOpen: Boolean): SpTag {
        return this.apply {
            SPUtils.getInstance(FILE_NAME).put(voice_tag, isOpen)
        }
    }

    fun voiceTag(): Boolean {
        return SPUtils.getInstance(FILE_NAME).getBoolean(voice_tag)
    }

}
