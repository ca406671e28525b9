/*
 * Base activity that keeps itself registered with the default EventBus from onStart to onStop and
 * hands startActivity calls, with optional enter and exit animations, to ActivityUtils. Subclasses
 * override the two empty main-thread subscriber hooks, one of which also takes sticky events.
 */
package com.gardatro.comm_lib.base

import android.app.Activity
import android.os.Bundle
import androidx.annotation.AnimRes
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.gardatro.comm_lib.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class CommActivity : AppCompatActivity() {

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onStart harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    @JvmOverloads
    open fun startActivity(
        clz: Class<out Activity>, @AnimRes enterAnim: Int = 0, @AnimRes exitAnim: Int = 0
    ) {
        ActivityUtils.startActivity(clz, enterAnim, exitAnim)
    }

    @JvmOverloads
    open fun startActivity(
        extras: Bundle,
        clz: Class<out Activity>,
        @AnimRes enterAnim: Int = 0,
        @AnimRes exitAnim: Int = 0
    ) {
        ActivityUtils.startActivity(
            extras, clz, enterAnim, exitAnim
        )
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    open fun toast(msg: String) {
        ToastUtils.toast(msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: Any?) {
    }

    /**
     * Sticky events already stored are delivered during register, so this runs again on each
     * onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onStickyMessageEvent(event: Any?) {
    }

}
