/*
 * Submits a phone number change with its SMS code through NetManager.request, passing true as the
 * first argument. When the result arrives, the new number is saved to SpUserInfo and the result is
 * posted for the fragment.
 */
package com.obverel.jzqyz.ui.mine.update_phone

import androidx.lifecycle.MutableLiveData
import com.gardatro.comm_lib.net.PageStatus
import com.obverel.jzqyz.base.BaseViewModel
import com.obverel.jzqyz.bean.req.user.UpdatePhone
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager

class UserUpdatePhoneViewModel : BaseViewModel() {


    var userUpdatePhoneData = MutableLiveData<PageStatus<Any>>()


    /**
     * 修改手机号码
     */
    fun updatePhone(phone: String, smsCode: String) = NetManager.request(true, {
        NetManager.netService(ApiService::class.java)
            .updatePhone(NetManager.objToRequestBody(UpdatePhone(smsCode, phone)))
    }, {
        // The local copy is updated before observers are notified, so the stored number is already
        // new when the screen closes.
        SpUserInfo.savePhone(phone)
        userUpdatePhoneData.postValue(PageStatus.Show(it))

    })
}
