/*
 * Carries one sleep reading, which can be passed either as a Parcel or through Java serialization.
 */
package com.obverel.jzqyz.bean.res.home

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SleepData(
    val bodyMove: Int,
    val breatheRate: Int,
    val createTime: String,
    val recordTime: String,
    val deviceId: String,
    val heartRate: Int,
    val sleepStatus: Int
) : Parcelable, Serializable {

    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back exactly; reordering
     * either side corrupts every field after the change.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bodyMove)
        parcel.writeInt(breatheRate)
        parcel.writeString(createTime)
        parcel.writeString(recordTime)
        parcel.writeString(deviceId)
        parcel.writeInt(heartRate)
        parcel.writeInt(sleepStatus)
    }

    companion object CREATOR : Parcelable.Creator<SleepData> {
        /**
         * The non-null assertions throw if a string slot held null.
         */
        override fun createFromParcel(parcel: Parcel): SleepData {
            return SleepData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SleepData?> {
            return arrayOfNulls(size)
        }
    }
}
