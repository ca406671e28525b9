/*
 * Sends the locally cached towing settings to the server, stamped with the current time, and
 * reports the result as a suspending Boolean. The callback-based NetManager.request is wrapped in
 * suspendCoroutine, so the caller gets true from the success callback and false if the user is not
 * logged in or the request fails.
 */
package com.obverel.jzqyz.ui.traction.intraction

import com.gardatro.comm_lib.utils.TimeUtils
import com.obverel.jzqyz.base.BaseViewModel
import com.obverel.jzqyz.bean.req.towing.UpdateTowingSetData
import com.obverel.jzqyz.cache.sp.SpTowingSetting
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * @description ： 牵引页viewmodel
 */
class InTractionViewModel : BaseViewModel() {

    //修改治疗设置
    suspend fun updateTractionSet() = suspendCoroutine { continuation ->
        if (!SpUserInfo.isLogin()) {
            continuation.resume(false)
            // Returning here skips the request, so the continuation is never resumed a second
            // time.
            return@suspendCoroutine
        }
        NetManager.request(true, {
            // The timestamp and settings are read only when NetManager invokes this call block,
            // not when updateTractionSet is entered.
            val request = UpdateTowingSetData(TimeUtils.getNowString(), SpTowingSetting.getData())
            NetManager.netService(ApiService::class.java)
                .updateTractionSet(NetManager.objToRequestBody(request))
        }, {
            continuation.resume(true)
        }, failure = { _, _ ->
            continuation.resume(false)
        })
    }
}
