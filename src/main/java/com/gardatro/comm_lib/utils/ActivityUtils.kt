/*
 * Forwards top-activity lookup and animated activity launches and finishes to the same-named
 * utilcode ActivityUtils, one call each.
 */
package com.gardatro.comm_lib.utils

import android.app.Activity
import android.os.Bundle

object ActivityUtils {
    /**
     * LoadingUtils builds its dialog on the activity returned here.
     */
    fun getTopActivity(): Activity {
        return com.blankj.utilcode.util.ActivityUtils.getTopActivity()
    }

    fun startActivity(clz: Class<out Activity>, enterAnim: Int, exitAnim: Int ) {
        com.blankj.utilcode.util.ActivityUtils.startActivity(clz, enterAnim, exitAnim)
    }

    fun startActivity(extras: Bundle, clz: Class<out Activity>, enterAnim: Int, exitAnim: Int) {
        com.blankj.utilcode.util.ActivityUtils.startActivity(extras, clz, enterAnim, exitAnim)
    }

    fun finishActivity(activity: Activity, enterAnim: Int, exitAnim: Int) {
        com.blankj.utilcode.util.ActivityUtils.finishActivity(activity, enterAnim, exitAnim)
    }
}
