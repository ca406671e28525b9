/*
 * Sends the login screen's two sign-in requests, by password and by phone plus SMS code, and
 * exposes each result through its own LiveData. Both methods build a request body with
 * NetManager.objToRequestBody and send it through NetManager.request with the loading flag on.
 * Only on success do they wrap the returned UserLogin in PageStatus.Show for observers.
 */
package com.obverel.jzqyz.ui.login

import androidx.lifecycle.MutableLiveData
import com.gardatro.comm_lib.net.PageStatus
import com.obverel.jzqyz.base.BaseViewModel
import com.obverel.jzqyz.bean.req.user.DoLogin
import com.obverel.jzqyz.bean.req.user.SmsCodeLogin
import com.obverel.jzqyz.bean.res.user.UserLogin
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager

class LoginViewModel : BaseViewModel() {

    /**
     * 密码登录 LiveData
     */
    var loginData = MutableLiveData<PageStatus<UserLogin>>()

    /**
     * 验证码登录 LiveData
     */
    var smsCodeLoginData = MutableLiveData<PageStatus<UserLogin>>()

    /**
     * 密码登录
     */
    fun login(phone: String, psw: String) {
        // postValue lets the success callback deliver the result from any thread; this method
        // posts nothing to loginData when the request fails.
        NetManager.request(isLoading = true,
            call = {
                NetManager.netService(ApiService::class.java).doLogin(NetManager.objToRequestBody(DoLogin(phone, psw)))
            },
            success = {
                loginData.postValue(PageStatus.Show(it))
            })
    }

    /**
     * 验证码登录
     */
    fun smsCodeLogin(phone: String, smsCode: String) {
        // Follows the same flow as login but posts to smsCodeLoginData, so observers can tell
        // which sign-in produced the result.
        NetManager.request(isLoading = true,
            call = {
                NetManager.netService(ApiService::class.java).smsCodeLogin(
                    NetManager.objToRequestBody(
                        SmsCodeLogin(phone, smsCode)
                    )
                )
            },
            success = {
                smsCodeLoginData.postValue(PageStatus.Show(it))
            })
    }

}
