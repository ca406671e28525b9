/*
 * Shared base view model that reads and writes device reports, connected devices and the user
 * profile through the Room database on IO coroutines, posting each result into LiveData for
 * observers. It also sends SMS codes through NetManager. Two saves depend on earlier loads:
 * updateOfInsertUserDevice needs allUserDevice to have posted userDeviceMap, and
 * updateOfInsertUserInfo needs queryUserInfo to have posted userInfo. Both saves update first and
 * insert only when no row was changed.
 */
package com.obverel.jzqyz.base

import androidx.lifecycle.MutableLiveData
import com.gardatro.comm_lib.base.BaseViewModel
import com.gardatro.comm_lib.net.PageStatus
import com.obverel.jzqyz.cache.db.AppDataBase
import com.obverel.jzqyz.cache.db.bean.DeviceData
import com.obverel.jzqyz.cache.db.bean.UserDevice
import com.obverel.jzqyz.cache.db.bean.UserInfo
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager
import com.obverel.jzqyz.ui.mine.userinfo.UserInfoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class AppViewModel : BaseViewModel() {
    val deviceDataList: MutableLiveData<List<DeviceData>> = MutableLiveData()
    val oneDayDeviceData: MutableLiveData<List<DeviceData>> = MutableLiveData()
    val userDeviceMap: MutableLiveData<HashMap<String, UserDevice>> = MutableLiveData()
    val userInfo: MutableLiveData<UserInfo> = MutableLiveData()

    val smsCodeData: MutableLiveData<PageStatus<Any>> = MutableLiveData()

    /**
     * 查询所有设备上报的数据
     */
    fun queryAllDeviceData() {
        GlobalScope.launch(Dispatchers.IO) {
            // postValue is used because this runs on an IO thread, where setValue is not allowed.
            deviceDataList.postValue(AppDataBase.dataBase.devieceDataDao().queryAllDeviceData());
        }
    }

    /**
     * 插入设备数据
     */
    fun insertDeviceInfo(deviceDataList: List<DeviceData>) {
        GlobalScope.launch(Dispatchers.IO) {
            AppDataBase.dataBase.devieceDataDao().insertDeviceData(deviceDataList)
            // Re-queries so that deviceDataList observers see the inserted rows; this launches a
            // second coroutine rather than reading inline.
            queryAllDeviceData()
        }
    }

    /**
     * 查询一天的数据
     * @param minTimeMills :开始时间
     * @param maxTimeMills :结束时间
     */
    fun queryDayDeviceData(minTimeMills: Long, maxTimeMills: Long){
        GlobalScope.launch(Dispatchers.IO) {
            oneDayDeviceData.postValue(AppDataBase.dataBase.devieceDataDao().queryOneDayDeviceData(minTimeMills, maxTimeMills));
        }
    }

    /**
     * 删除全部上报信息
     */
    fun deleteDeviceDataAll() {
        GlobalScope.launch(Dispatchers.IO) {
            // deviceDataList is not refreshed here, so observers keep the old list until the next
            // queryAllDeviceData.
            AppDataBase.dataBase.devieceDataDao().deleteAll()
        }
    }

    /**
     * 查询全部用户连接的设备
     */
    fun allUserDevice(){
        GlobalScope.launch(Dispatchers.IO) {
            val userDeviceList = AppDataBase.dataBase.userDeviceDao().queryAllUserDevice()

            val tempMap: HashMap<String, UserDevice> = HashMap()
            // Keyed by device_Mac, so if two rows share a MAC, the later one in the list
            // overwrites the earlier one in the map.
            userDeviceList.forEach {
                tempMap[it.device_Mac] = it
            }

            userDeviceMap.postValue(tempMap)
        }
    }

    fun updateOfInsertUserDevice(mac: String){
        GlobalScope.launch(Dispatchers.IO) {
            // Both !! throw inside the coroutine if allUserDevice has not posted yet or the MAC is
            // not in the map.
            val userDevice = userDeviceMap.value!!.get(mac)
            var ret = AppDataBase.dataBase.userDeviceDao().updateUserDevice(userDevice!!)
            // The update returns the number of rows changed, so 0 means no stored row exists and
            // it is inserted instead.
            if(ret < 1){
                AppDataBase.dataBase.userDeviceDao().insertUserDevice(userDevice)
            }
        }
    }

    /**
     * 请求用户信息
     */
    fun queryUserInfo(){
        GlobalScope.launch(Dispatchers.IO) {
            val myselfUserInfo = AppDataBase.dataBase.userInfoDao().queryUserInfo(UserInfoFragment.userId)

            launch(Dispatchers.Main) {
                // With no stored profile, a default with id 1 and the current userId is posted; it
                // is written to the database only by updateOfInsertUserInfo.
                if (myselfUserInfo == null) {
                    val defaultUserInfo = UserInfo().apply {
                        id = 1
                        user_Id = UserInfoFragment.userId
                    }
                    userInfo.postValue(defaultUserInfo)
                } else {
                    userInfo.postValue(myselfUserInfo)
                }
            }
        }
    }

    fun updateOfInsertUserInfo(){
        GlobalScope.launch(Dispatchers.IO) {
            // If no profile has been loaded yet, nothing is saved.
            val userInfoTmp = userInfo.value ?: return@launch

            if (AppDataBase.dataBase.userInfoDao().updateUserInfo(userInfoTmp) < 1) {
                AppDataBase.dataBase.userInfoDao().insertUserInfo(userInfoTmp)
            }
        }
    }

    /**
     * 发送短信功能
     */
    fun getSmsCode(phone: String,  templateCode: String) {
        NetManager.request(false, {
            NetManager.netService(ApiService::class.java).sendSmsCode(phone, templateCode)
        }, {
            // The third lambda posts a Show status without forwarding any response data.
            smsCodeData.postValue(
                PageStatus.Show(
                    ""
                )
            )
        })
    }
}
