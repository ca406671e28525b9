/*
 * Stores the session and profile of the signed-in user in the "QYZ_USER_INFO_FILE" preference
 * file: a token, the bound BLE device's name, id and address, a last sync time, and profile fields
 * such as city, height and sex. The token and device-name properties reread the file in their
 * getters and write it in their setters. The other fields pair a chainable save method with a
 * read-only getter, and both reach the file through userInfoSpUtils or its file name. isLogin and
 * isBindDevice derive status from the stored token and device id.
 */
package com.obverel.jzqyz.cache.sp

import com.gardatro.comm_lib.utils.SPUtils

object SpUserInfo {

    private const val USER_INFO_FILE_NAME = "QYZ_USER_INFO_FILE"
    private const val USER_TOKEN = "USER_TOKEN"
    private const val USER_BIND_DEVICE_ID = "USER_BIND_DEVICE_ID"
    private const val BLE_BIND_DEVICE_ADDRESS = "BLE_BIND_DEVICE_ADDRESS"
    private const val USER_CITY = "USER_CITY"
    private const val USER_PROVINCE = "USER_PROVINCE"
    private const val USER_SLEEPGOAL = "USER_SLEEPGOAL"
    private const val USER_BIRTHDATE = "USER_BIRTHDATE"
    private const val USER_UUID = "USER_UUID"
    private const val USER_AVATARURL = "USER_AVATARURL"
    private const val USER_EMAIL = "USER_EMAIL"
    private const val USER_HEIGHT = "USER_HEIGHT"
    private const val USER_NAME = "USER_NAME"
    private const val USER_PHONE = "USER_PHONE"
    private const val USER_SEX = "USER_SEX"
    private const val USER_CREATETIME = "USER_CREATETIME"
    private const val USER_UPDATETIME = "USER_UPDATETIME"
    private const val USER_WEIGHT = "USER_WEIGHT"
    val CONN_BLE_NAME = "CONN_BLE_NAME"

    private const val BLE_SYNC_DATA_TIME = "BLE_SYNC_DATA_TIME"



    /**
     * Looks up the preference file again on each call instead of holding it, so every save and
     * read below goes to the same named file.
     */
    private fun userInfoSpUtils() = SPUtils.getInstance(USER_INFO_FILE_NAME)


    /**
     * The getter rereads storage on each access, so isLogin reflects a token saved or cleared
     * anywhere through this property.
     */
    var user_token: String = ""
        get() {
            field = SPUtils.getInstance(USER_INFO_FILE_NAME).getString(USER_TOKEN)
            return field
        }
        set(value) {
            SPUtils.getInstance(USER_INFO_FILE_NAME).put(USER_TOKEN, value)
            field = value
        }


    /**
     * Set both directly and by saveBindDeviceId; unlike the other keys, its key constant is
     * public.
     */
    var conn_ble_name: String = ""
        get() {
            field = SPUtils.getInstance(USER_INFO_FILE_NAME).getString(CONN_BLE_NAME)
            return field
        }
        set(value) {
            SPUtils.getInstance(USER_INFO_FILE_NAME).put(CONN_BLE_NAME, value)
            field = value
        }


    /**
     * Writes the name, id and address as three separate puts. isBindDevice checks only the id, so
     * saving an empty deviceId leaves the user counted as unbound even with a name and address
     * stored.
     */
    fun saveBindDeviceId(bleName: String,deviceId: String, address: String): SpUserInfo {
        conn_ble_name = bleName
        userInfoSpUtils().put(USER_BIND_DEVICE_ID, deviceId)
        userInfoSpUtils().put(BLE_BIND_DEVICE_ADDRESS, address)
        return this
    }

    fun getBindDeviceId(): String {
        return userInfoSpUtils().getString(USER_BIND_DEVICE_ID)
    }

    fun getBleAddress(): String {
        return userInfoSpUtils().getString(BLE_BIND_DEVICE_ADDRESS)
    }

    /**
     * Kept under its own key as a Long, and getBleSyncDataTime reads it back with the matching
     * long getter.
     */
    fun saveBleSyncDataTime(time: Long): SpUserInfo {
        userInfoSpUtils().put(BLE_SYNC_DATA_TIME, time)
        return this
    }

    fun getBleSyncDataTime(): Long {
        return userInfoSpUtils().getLong(BLE_SYNC_DATA_TIME)
    }


    /**
     * Logged in means the token read from storage is non-empty, so storing an empty string is
     * enough to count as logged out.
     */
    fun isLogin(): Boolean {
        return !user_token.isNullOrEmpty()
    }

    fun isBindDevice(): Boolean {
        return !getBindDeviceId().isNullOrEmpty()

    }


    /**
     * Each save method below writes one key and returns this through apply, so fields can be
     * stored in a chain such as saveCity(a).saveProvince(b). The matching property rereads the key
     * on every access.
     */
    fun saveCity(city: String): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_CITY, city)
        }
    }


    val city: String
        get() {
            return userInfoSpUtils().getString(USER_CITY)
        }


    fun saveProvince(province: String): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_PROVINCE, province)
        }
    }


    val province: String
        get() {
            return userInfoSpUtils().getString(USER_PROVINCE)
        }


    fun saveSleepGoal(sleepGoal: String): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_SLEEPGOAL, sleepGoal)
        }
    }


    val sleepGoal: String
        get() {
            return userInfoSpUtils().getString(USER_SLEEPGOAL)
        }


    /**
     * The Int goes to the USER_BIRTHDATE key, and birthYear reads that same key with getInt.
     */
    fun saveBirthYear(time: Int): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_BIRTHDATE, time)
        }
    }


    val birthYear: Int
        get() {
            return userInfoSpUtils().getInt(USER_BIRTHDATE)
        }


    fun saveUuid(uuid: String): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_UUID, uuid)
        }
    }


    val uuid: String
        get() {
            return userInfoSpUtils().getString(USER_UUID)
        }




    fun saveAvatarUrl(avatarUrl: String): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_AVATARURL, avatarUrl)
        }
    }


    val avatarUrl: String
        get() {
            return userInfoSpUtils().getString(USER_AVATARURL)
        }


    /**
     * The value is stored under USER_CREATETIME and read back as a string by createTime.
     */
    fun saveCreateTime(avatarUrl: String): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_CREATETIME, avatarUrl)
        }
    }


    val createTime: String
        get() {
            return userInfoSpUtils().getString(USER_CREATETIME)
        }


    fun saveEmail(email: String): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_EMAIL, email)
        }
    }


    val email: String
        get() {
            return userInfoSpUtils().getString(USER_EMAIL)
        }

    /**
     * Height, sex and weight are stored as Ints and read back with getInt through their
     * properties. The remaining profile fields are strings.
     */
    fun saveHeight(height: Int): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_HEIGHT, height)
        }
    }


    val height: Int
        get() {
            return userInfoSpUtils().getInt(USER_HEIGHT)
        }


    fun saveName(name: String): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_NAME, name)
        }
    }


    val name: String
        get() {
            return userInfoSpUtils().getString(USER_NAME)
        }


    fun savePhone(phone: String): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_PHONE, phone)
        }
    }


    val phone: String
        get() {
            return userInfoSpUtils().getString(USER_PHONE)
        }


    fun saveSex(sex: Int): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_SEX, sex)
        }
    }


    val sex: Int
        get() {
            return userInfoSpUtils().getInt(USER_SEX)
        }

    fun saveUpdateTime(updatetime: String): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_UPDATETIME, updatetime)
        }
    }


    val updateTime: String
        get() {
            return userInfoSpUtils().getString(USER_UPDATETIME)
        }

    fun saveWeight(weight: Int): SpUserInfo {
        return this.apply {
            userInfoSpUtils().put(USER_WEIGHT, weight)
        }
    }

    val weight: Int
        get() {
            return userInfoSpUtils().getInt(USER_WEIGHT)
        }

}
