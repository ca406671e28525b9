/*
 * Sends the head, neck and both shoulder snug values to the server in one request and turns the
 * callback-style result into a suspending Boolean: true when the success callback runs, false when
 * the error callback runs.
 */
package com.obverel.jzqyz.ui.traction.device_init

import com.obverel.jzqyz.base.BaseViewModel
import com.obverel.jzqyz.bean.req.towing.SaveSetSnugValues
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DeviceInitViewModel : BaseViewModel() {
    suspend fun saveSetSnugValues(
        headBv: Int,
        leftShoulderPv: Int,
        neckBv: Int,
        rightShoulderPv: Int,
    ): Boolean {
        // suspendCoroutine bridges the callbacks, so exactly one callback must resume it; if
        // neither runs, the caller stays suspended.
        return suspendCoroutine { continuation ->
            NetManager.request(true, {
                NetManager.netService(ApiService::class.java).saveSetSnugValues(
                    NetManager.objToRequestBody(
                        SaveSetSnugValues(
                            headBv,
                            leftShoulderPv,
                            neckBv,
                            rightShoulderPv
                        )
                    )
                )
            }, {
                // The response body is ignored here; only reaching this callback counts as
                // success.
                continuation.resume(true)
            }, { code, msg ->
                continuation.resume(false)
            })
        }
    }
}
