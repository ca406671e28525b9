/*
 * Sends the registration request and publishes its result. The fragment observes registeredData
 * and reacts when a successful result is posted there.
 */
package com.obverel.jzqyz.ui.login.registered

import androidx.lifecycle.MutableLiveData
import com.gardatro.comm_lib.net.PageStatus
import com.obverel.jzqyz.base.BaseViewModel
import com.obverel.jzqyz.bean.req.user.Register
import com.obverel.jzqyz.bean.res.user.UserLogin
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager

class RegisteredViewModel : BaseViewModel() {

    val registeredData = MutableLiveData<PageStatus<UserLogin>>()

    fun userRegistered(code: String, account: String, psw: String) {
        // The Register body gets the fields in the order code, password, account, plus the fixed
        // "qyz" value. Only the success callback posts a value, wrapped in PageStatus.Show.
        NetManager.request(true, {
            NetManager.netService(ApiService::class.java).registerUser(
                NetManager.objToRequestBody(Register(code, psw, account, "qyz"))
            )
        }, {
            registeredData.postValue(PageStatus.Show(it))
        })
    }

}
