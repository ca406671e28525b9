/*
 * Base ViewModel that keeps sensor readings, user devices, user info and SMS-code status in
 * LiveData for screens to observe. Each database method starts a GlobalScope coroutine on the IO
 * dispatcher, calls a DAO and posts any result back. The update-or-insert methods read what the
 * query methods last posted, so the matching query must have delivered a value first.
 */
package com.obverel.jzqyz.base

import androidx.lifecycle.MutableLiveData
import com.gardatro.comm_lib.base.CommViewModel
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

abstract class BaseViewModel : CommViewModel() {

    //查询所有传感器数据
    val deviceDataList = MutableLiveData<List<DeviceData>>()

    // 获取某一天的传感器数据
    val oneDayDeviceData = MutableLiveData<List<DeviceData>>()

    // 获取所有用户设备信息
    val userDeviceMap = MutableLiveData<HashMap<String, UserDevice>>()

    // 用户信息
    val userInfo = MutableLiveData<UserInfo>()

    // 获取短信验证码
    val smsCodeData = MutableLiveData<PageStatus<Any>>()

    // 查询所有传感器数据
    fun queryAllDeviceData() {
        GlobalScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs on an IO thread, not the main thread.
            deviceDataList.postValue(AppDataBase.dataBase.devieceDataDao().queryAllDeviceData())
        }
    }

    // 插入传感器数据
    fun insertDeviceInfo(deviceDataList: List<DeviceData>) {
        GlobalScope.launch(Dispatchers.IO) {
            AppDataBase.dataBase.devieceDataDao().insertDeviceData(deviceDataList)
            // Re-querying after the insert refreshes deviceDataList with the stored rows, so
            // observers see the new data.
            queryAllDeviceData()
        }
    }

    // 按天查询传感器数据
    fun queryDayDeviceData(minTimeMills: Long, maxTimeMills: Long) {
        GlobalScope.launch(Dispatchers.IO) {
            oneDayDeviceData.postValue(AppDataBase.dataBase.devieceDataDao().queryOneDayDeviceData(minTimeMills, maxTimeMills))
        }
    }

    // 删除本地所有数据
    fun deleteDeviceDataAll() {
        GlobalScope.launch(Dispatchers.IO) {
            AppDataBase.dataBase.devieceDataDao().deleteAll()
        }
    }

    // 查询所有用户设备
    fun allUserDevice() {
        GlobalScope.launch(Dispatchers.IO) {
            val allList = AppDataBase.dataBase.userDeviceDao().queryAllUserDevice()
            val map = HashMap<String, UserDevice>()
            allList.forEach {
                // The map is keyed by device_Mac, so if two rows share a MAC, the later one in the
                // list wins.
                map[it.device_Mac] = it
            }
            userDeviceMap.postValue(map)
        }
    }

    // 更新或插入用户设备
    fun updateOfInsertUserDevice(mac:String){
        GlobalScope.launch(Dispatchers.IO) {
            // This depends on allUserDevice having already posted a map that contains this mac.
            val map = userDeviceMap.value!!
            val userDevice =  map[mac]
           val row = AppDataBase.dataBase.userDeviceDao().updateUserDevice(userDevice!!)
            // The update returns how many rows it changed, so 0 means no stored row exists yet and
            // the device is inserted instead.
            if (row < 1) {
                AppDataBase.dataBase.userDeviceDao().insertUserDevice(userDevice)
            }
        }
    }

    // 查询当前登录用户的信息
    fun queryUserInfo() {
        GlobalScope.launch(Dispatchers.IO) {
            val qUserInfo = AppDataBase.dataBase.userInfoDao().queryUserInfo(UserInfoFragment.userId)
            // The result is handed to the main dispatcher, but it is still delivered with
            // postValue.
            launch (Dispatchers.Main){
                if (qUserInfo == null) {
                    // 默认的固定位置
                    val info = UserInfo()
                    info.id = 1
                    info.user_Id = UserInfoFragment.userId
                    userInfo.postValue(info)
                } else {
                    userInfo.postValue(qUserInfo)
                }
            }
        }
    }

    // 更新或插入用户信息
    fun updateOfInsertUserInfo(){
        GlobalScope.launch(Dispatchers.IO) {
            val userInfoData = userInfo.value
            // If userInfo has not been set yet, nothing is written.
            if (userInfoData != null) {
                val row = AppDataBase.dataBase.userInfoDao().updateUserInfo(userInfoData)
                if (row < 1) {
                    AppDataBase.dataBase.userInfoDao().insertUserInfo(userInfoData)
                }
            }

        }
    }

    // 获取短信验证码
    fun getSmsCode(phone:String,templateCode:String){
        NetManager.request(false, {
            NetManager.netService(ApiService::class.java).sendSmsCode(phone,templateCode)
        },{
            // On a successful request, an empty Show status is posted to tell observers that the
            // code was sent.
            smsCodeData.postValue(PageStatus.Show(""))
        })
    }
}
