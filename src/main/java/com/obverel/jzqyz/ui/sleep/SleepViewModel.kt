/*
 * Fetches and saves sleep and traction settings through NetManager. Loaded traction settings reach
 * the UI through the tractionSetData LiveData. The two save calls are suspend functions that
 * resume with true or false, so callers see success or failure rather than the network error. A
 * successful traction save also stores the returned uuid through SpTowingSetting when the response
 * carries data.
 */
package com.obverel.jzqyz.ui.sleep

import androidx.lifecycle.MutableLiveData
import com.gardatro.comm_lib.net.PageStatus
import com.obverel.jzqyz.base.BaseViewModel
import com.obverel.jzqyz.bean.req.sleep.SleepSetValues
import com.obverel.jzqyz.bean.req.towing.SaveTowingSetData
import com.obverel.jzqyz.bean.res.towing.TractionSetData
import com.obverel.jzqyz.cache.sp.SpTowingSetting
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SleepViewModel : BaseViewModel() {

    /**
     * Set to PageStatus.Show with the server data. postValue is used because the success callback
     * may run off the main thread.
     */
    val tractionSetData = MutableLiveData<PageStatus<TractionSetData>>()

    /**
     * Only a success callback is supplied here, and it is the only place this class posts to
     * tractionSetData. Observers therefore get nothing from this call unless the request succeeds.
     */
    fun tractionSet() {
        NetManager.request(false, call = {
            NetManager.netService(ApiService::class.java).tractionSet()
        }, success = {
            tractionSetData.postValue(PageStatus.Show(it))
        })
    }

    /**
     * Resumes true on success and false on failure, so callers never see the network error itself.
     * Only the success and failure paths resume the continuation.
     */
    suspend fun saveSetSnugValues(headBv: Int, neckBv: Int): Boolean = suspendCoroutine { continuation ->
        NetManager.request(true, call = {
            NetManager.netService(ApiService::class.java).saveSleepSetValues(
                NetManager.objToRequestBody(
                    SleepSetValues(
                        headBv,
                        neckBv
                    )
                )
            )
        }, success = {
            continuation.resume(true)
        }, failure = { _, _ ->
            continuation.resume(false)
        })
    }

    /**
     * 保存牵引机设置
     */
    suspend fun saveTractionSet(
        duration: Int,
        gear: Int,
        mode: Int,
        rate: Int,
        startTime: String
    ): Boolean = suspendCoroutine { continuation ->
        NetManager.request(false, call = {
            NetManager.netService(ApiService::class.java).saveTractionSet(
                NetManager.objToRequestBody(
                    SaveTowingSetData(
                        duration,
                        mode,
                        rate,
                        startTime
                    )
                )
            )
        }, success = {
            it?.let { data ->
                SpTowingSetting.saveTowingData(data.uuid)
            }
            continuation.resume(true)
        }, failure = { _, _ ->
            continuation.resume(false)
        })
    }

}
