/*
 * Loads the treatment settings and curve data from the server into LiveData for observers, and
 * saves new traction settings. The two loaders post PageStatus.Show only from their success
 * callbacks, so a logged-out user or a failed request gives observers no new value. The save wraps
 * the callback request in suspendCoroutine to return a Boolean, and stores the uuid from the
 * response through SpTowingSetting before resuming.
 */
package com.obverel.jzqyz.ui.traction.towing_settings

import androidx.lifecycle.MutableLiveData
import com.gardatro.comm_lib.net.PageStatus
import com.obverel.jzqyz.base.BaseViewModel
import com.obverel.jzqyz.bean.req.towing.SaveTowingSetData
import com.obverel.jzqyz.bean.res.home.HomeCurveData
import com.obverel.jzqyz.bean.res.towing.TractionSetData
import com.obverel.jzqyz.cache.sp.SpTowingSetting
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * @description ：治疗设置
 */
class TowingSettingsViewModel : BaseViewModel() {

    //治疗设置数据
    val tractionSetData = MutableLiveData<PageStatus<TractionSetData>>()

    //曲线数据
    val curveData = MutableLiveData<PageStatus<HomeCurveData>>()

    //获取治疗设置
    fun tractionSet() {
        // A logged-out user gets a silent return, so tractionSetData keeps whatever value it
        // already had.
        if (!SpUserInfo.isLogin()) return
        NetManager.request(false, call = {
            NetManager.netService(ApiService::class.java).tractionSet()
        }, success = { data ->
            tractionSetData.postValue(PageStatus.Show(data))
        })
    }

    //保存牵引设置（gear 不参与请求）
    suspend fun saveTractionSet(
        duration: Int, gear: Int, mode: Int, rate: Int, startTime: String
    ) = suspendCoroutine { continuation ->
        if (!SpUserInfo.isLogin()) {
            continuation.resume(false)
            // This return stops the request from running, which keeps the continuation from being
            // resumed twice.
            return@suspendCoroutine
        }
        // A success with null data still resumes true; the uuid is saved only when data is
        // non-null.
        NetManager.request(false, call = {
            val saveTowingSetData = SaveTowingSetData(duration, mode, rate, startTime)
            NetManager.netService(ApiService::class.java)
                .saveTractionSet(NetManager.objToRequestBody(saveTowingSetData))
        }, success = { data ->
            data?.let { SpTowingSetting.saveTowingData(it.uuid) }
            continuation.resume(true)
        }, failure = { _, _ ->
            continuation.resume(false)
        })
    }

    //获取曲线图
    fun loadCurveData() {
        // This is the same login guard as in tractionSet; nothing is posted to curveData when it
        // returns.
        if (!SpUserInfo.isLogin()) return
        // This loader writes only to curveData, so it does not depend on tractionSet and can be
        // called on its own, in either order.
        NetManager.request(false, call = {
            NetManager.netService(ApiService::class.java).getCurve()
        }, success = {
            curveData.postValue(PageStatus.Show(it))
        })
    }
}
