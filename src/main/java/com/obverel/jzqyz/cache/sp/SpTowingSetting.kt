/*
 * Persists towing settings in the "QYZ_BLE_TOWING_SETTING" preference file: one string under the
 * "uuid" key plus four integers for gear, towing time, sleep frequency and sleep time. Each
 * integer property's getter rereads the file and copies the result into its backing field, and
 * each setter writes the file before the field. The stored file therefore holds the value, and a
 * read sees every write made through these properties.
 */
package com.obverel.jzqyz.cache.sp

import com.gardatro.comm_lib.utils.SPUtils

object SpTowingSetting {


    private const val FILE_BLE_CACHE_DATA_NAME = "QYZ_BLE_TOWING_SETTING"
    private const val TOWING_DATA_UUID = "uuid"
    private const val TOWING_GEAR = "TOWING_GEAR"
    private const val SLEEP_TIME = "SLEEP_TIME"
    private const val SLEEP_FREQUENCY = "SLEEP_FREQUENCY"
    private const val TOWING_TIME = "TOWING_TIME"


    /**
     * Returns this object so a save can be chained with further calls; getData reads the same key
     * back as a string.
     */
    fun saveTowingData(uuid: String): SpTowingSetting {
        return this.apply {
            SPUtils.getInstance(FILE_BLE_CACHE_DATA_NAME).put(TOWING_DATA_UUID, uuid)
        }
    }

    fun getData(): String {
        return SPUtils.getInstance(FILE_BLE_CACHE_DATA_NAME).getString(TOWING_DATA_UUID)
    }


    /**
     * The initial 0 is overwritten on the first read, because the getter assigns field from
     * storage before returning it.
     */
    var towing_gear: Int = 0
        get() {
            field = SPUtils.getInstance(FILE_BLE_CACHE_DATA_NAME).getInt(TOWING_GEAR)
            return field
        }
        set(value) {
            SPUtils.getInstance(FILE_BLE_CACHE_DATA_NAME).put(TOWING_GEAR, value)
            field = value
        }

    var towing_Time: Int = 0
        get() {
            field = SPUtils.getInstance(FILE_BLE_CACHE_DATA_NAME).getInt(TOWING_TIME)
            return field
        }
        set(value) {
            SPUtils.getInstance(FILE_BLE_CACHE_DATA_NAME).put(TOWING_TIME, value)
            field = value
        }

    var sleep_frequency: Int = 0
        get() {
            field = SPUtils.getInstance(FILE_BLE_CACHE_DATA_NAME).getInt(SLEEP_FREQUENCY)
            return field
        }
        set(value) {
            SPUtils.getInstance(FILE_BLE_CACHE_DATA_NAME).put(SLEEP_FREQUENCY, value)
            field = value
        }

    var sleep_Time: Int = 0
        get() {
            field = SPUtils.getInstance(FILE_BLE_CACHE_DATA_NAME).getInt(SLEEP_TIME)
            return field
        }
        set(value) {
            SPUtils.getInstance(FILE_BLE_CACHE_DATA_NAME).put(SLEEP_TIME, value)
            field = value
        }


}
