/*
 * Base fragment that mirrors CommActivity: it holds a default EventBus registration from onStart
 * to onStop, exposes the same empty main-thread and sticky subscriber hooks, and forwards
 * startActivity calls to its host activity. navigate checks the current destination first, so an
 * action that destination lacks is skipped instead of thrown.
 */
package com.gardatro.comm_lib.base

import android.app.Activity
import android.os.Bundle
import androidx.annotation.AnimRes
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.gardatro.comm_lib.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class CommFragment : VisibilityFragment() {


    /**
     * The host must be a CommActivity, or the cast throws; this overload passes no animations, so
     * both default to 0.
     */
    open fun startActivity(
        clz: Class<out Activity>
    ) {
        (activity as CommActivity).startActivity(clz)
    }

    open fun startActivity(
        extras: Bundle,
        clz: Class<out Activity>,
        @AnimRes enterAnim: Int,
        @AnimRes exitAnim: Int
    ) {
        (activity as CommActivity).startActivity(
            extras, clz, enterAnim, exitAnim
        )
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    fun toast(msg: String) {
        ToastUtils.toast(msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: Any?) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onStickyMessageEvent(event: Any?) {

    }


    // Navigates only when the current destination knows the action; returns null otherwise
    open fun navigate(destination: NavDirections): Unit? {
        val navController = findNavController()
        val currentDestination = navController.currentDestination
        // Example: on a double tap the first call leaves the screen, the new destination lacks the
        // action id, and the second call returns null instead of letting NavController throw
        // IllegalArgumentException.
        return if (currentDestination?.getAction(destination.actionId) != null) {
            navController.navigate(destination)
        } else {
            null
        }
    }


}
