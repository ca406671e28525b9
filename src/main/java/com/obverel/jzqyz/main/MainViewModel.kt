package com.obverel.jzqyz.main

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.gardatro.comm_lib.net.PageStatus
import com.obverel.jzqyz.base.BaseViewModel
import com.obverel.jzqyz.bean.res.ResVerUpdate
import com.obverel.jzqyz.bean.res.towing.IsShowDeviceInit
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager

class MainViewModel : BaseViewModel() {

    var isShowDeviceInitData: MutableLiveData<PageStatus<IsShowDeviceInit>> = MutableLiveData()

    fun isShowDeviceInit() {
        // isLoading = false is passed on both requests, so these background checks run with that
        // setting. Only success is handled, and a failure never updates the LiveData.
        NetManager.request(isLoading = false, call = {
            NetManager.netService(ApiService::class.java).isShowDeviceInit()
        }, success = {
            isShowDeviceInitData.postValue(PageStatus.Show(it))
        })
    }

    fun getNewVer(ok: () -> Unit) {
        NetManager.request(isLoading = false, call = {
            NetManager.netService(ApiService::class.java).newVer("qyz")
        }, success = { it: ResVerUpdate? ->
            if (it == null) return@request
            if (it.number > AppUtils.getAppVersionCode()) ok()
        })
    }
}
