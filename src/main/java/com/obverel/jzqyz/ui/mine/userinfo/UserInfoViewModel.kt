/*
 * Sends profile edits and avatar uploads through NetManager.request, each with one block that
 * builds the API call and another that handles its reply. After a profile update, the reply block
 * copies every edited field into SpUserInfo and then posts PageStatus.Show.
 */
package com.obverel.jzqyz.ui.mine.userinfo

import androidx.lifecycle.MutableLiveData
import com.gardatro.comm_lib.net.PageStatus
import com.gardatro.comm_lib.utils.FileUtils
import com.obverel.jzqyz.base.BaseViewModel
import com.obverel.jzqyz.bean.req.user.UserInfoUpdate
import com.obverel.jzqyz.bean.res.user.UserUploadAvatar
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class UserInfoViewModel : BaseViewModel() {

    /**
     * Gets PageStatus.Show with the updateUserInfo reply, and observers see it only after
     * SpUserInfo has been rewritten.
     */
    val updateUserData = MutableLiveData<PageStatus<Any>>()
    val uploadAvatarData = MutableLiveData<PageStatus<UserUploadAvatar>>()

    fun updateUserInfo(userInfoUpdate: UserInfoUpdate) {
        NetManager.request(true, {
            NetManager.netService(ApiService::class.java)
                .updateUser(NetManager.objToRequestBody(userInfoUpdate))
        }, {
            // Each SpUserInfo save call returns the object that the next one is called on, so the
            // whole edited profile is stored in one chained expression.
            SpUserInfo.saveAvatarUrl(userInfoUpdate.avatarUrl)
                .saveHeight(userInfoUpdate.height)
                .saveName(userInfoUpdate.name)
                .saveWeight(userInfoUpdate.weight)
                .saveBirthYear(userInfoUpdate.birthYear)
                .saveSex(userInfoUpdate.sex)
                .saveSleepGoal(if (userInfoUpdate.sleepGoal.isNullOrEmpty()) {
                    ""
                } else {
                    // This branch runs only for a non-empty goal; a null or empty sleep goal is
                    // stored as an empty string instead.
                    userInfoUpdate.sleepGoal
                }).saveProvince(userInfoUpdate.province)
                .saveCity(userInfoUpdate.city)

            updateUserData.postValue(PageStatus.Show(it))
        })
    }

    fun updateAvatar(file: File) {

        NetManager.request(true, {
            // The media type joins "image/" with the extension that FileUtils reports, so a.png
            // gives image/png when that call returns "png".
            val requestFile: RequestBody =
                file.asRequestBody("image/${FileUtils.getFileExtension(file)}".toMediaType())

            val part = MultipartBody.Part.createFormData("file", file.name, requestFile)

            NetManager.netService(ApiService::class.java).upLoadAvatar(part)
        }, {
            uploadAvatarData.postValue(PageStatus.Show(it))
        })

    }
}
