/*
 * Sends the reset-password request built from the SMS code, phone and new password. A successful
 * response is published as PageStatus.Show on updatePswData, which the forgot-password screen
 * observes to leave the page.
 */
package com.obverel.jzqyz.ui.login.forget_password

import androidx.lifecycle.MutableLiveData
import com.gardatro.comm_lib.net.PageStatus
import com.obverel.jzqyz.base.BaseViewModel
import com.obverel.jzqyz.bean.req.user.ForgetPsw
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager

class ForgetPasswordViewModel : BaseViewModel() {
    val updatePswData = MutableLiveData<PageStatus<Any>>()

    fun updatePsw(
        phone: String,
        smsCode: String,
        newPsw: String,
    ) {
        // Only the success callback posts to updatePswData; this method posts nothing when the
        // request fails.
        NetManager.request(
            isLoading = true,
            call = {
                NetManager.netService(ApiService::class.java)
                    .updatePsw(NetManager.objToRequestBody(ForgetPsw(smsCode, phone, newPsw)))
            },
            success = {
                updatePswData.postValue(PageStatus.Show(it))
            }
        )
    }
}
