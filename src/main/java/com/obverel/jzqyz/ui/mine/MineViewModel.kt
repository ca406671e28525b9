/*
 * Fetches the current user's profile and information about a newer OS version. Each call goes
 * through NetManager.request with false as its first argument, and the returned data is posted,
 * wrapped in PageStatus.Show, to a LiveData that screens observe.
 */
package com.obverel.jzqyz.ui.mine

import androidx.lifecycle.MutableLiveData
import com.gardatro.comm_lib.net.PageStatus
import com.obverel.jzqyz.base.BaseViewModel
import com.obverel.jzqyz.bean.req.mine.ReqNewOsInfo
import com.obverel.jzqyz.bean.res.mine.ResOsNewInfo
import com.obverel.jzqyz.bean.res.user.UserInfo
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager

class MineViewModel : BaseViewModel() {

    /**
     * 用户信息
     */
    val userInfoData: MutableLiveData<PageStatus<UserInfo>> = MutableLiveData()


    /**
     * postValue lets the callback publish the result from any thread.
     */
    fun updateUserInfo() = NetManager.request(false, {
        NetManager.netService(ApiService::class.java).appUser()
    }, {
        userInfoData.postValue(PageStatus.Show(it))
    })


    /**
     * 新版操作系统信息
     */
    val newOsInfo: MutableLiveData<PageStatus<ResOsNewInfo>> = MutableLiveData()


    /**
     * Declared suspend, unlike updateUserInfo, so it has to be called from a coroutine. The
     * version string is sent as the request body, wrapped in ReqNewOsInfo.
     */
    suspend fun osNewVer(ver: String) = NetManager.request(false, {
        NetManager.netService(ApiService::class.java)
            .newOsInfo(NetManager.objToRequestBody(ReqNewOsInfo(ver)))
    }, {

        newOsInfo.postValue(PageStatus.Show(it))
    })


}
