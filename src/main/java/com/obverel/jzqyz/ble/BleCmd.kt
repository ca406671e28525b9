/*
 * Wraps each callback-based BleManage request in a suspend function, so callers can await a device
 * reply in sequence. Each method sends a payload under one command code through
 * BleManage.writeData and resumes the coroutine with a parsed value from the reply's list of hex
 * strings. On the failure callback it resumes with a neutral fallback: false, 0L or an empty list.
 * Network credentials go through writeNetData instead, and firmware images through writeBIgData,
 * which also reports upload progress.
 */
package com.obverel.jzqyz.ble

import com.gardatro.ble_lib.ble.model.EntityData
import com.gardatro.ble_lib.utils.ByteUtils
import com.gardatro.ble_lib.utils.CrcUtils
import com.gardatro.ble_lib.utils.HexUtils
import com.gardatro.comm_lib.loading.LoadingUtils
import com.gardatro.comm_lib.utils.TimeUtils
import com.obverel.jzqyz.ext.qyzCrc
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object BleCmd {

  /**
   * Command 0x21 with an empty payload; the device counts as new only when the fifth entry of the
   * reply is "01".
   */
  suspend fun isNewVersion(): Boolean {
      return suspendCoroutine { continuation ->
          BleManage.writeData(byteArrayOf(), 0x21, {
              continuation.resume(it[4] == "01")
          }, { continuation.resume(false) })
      }

  }

  suspend fun firmwareUpgrade(): Boolean {
      return suspendCoroutine { continuation ->
          BleManage.writeData(byteArrayOf(), 0x12, {
              continuation.resume(it[0] == "01")
          }, { continuation.resume(false) })
      }
  }

  /**
   * Rebuilds a "yyyy-MM-dd HH:mm:ss"-shaped string from the first six reply entries, each parsed
   * from hex, and converts it to epoch millis; 0L means the read failed.
   */
  suspend fun getBleDeviceTime(): Long {
      return suspendCoroutine { continuation ->
          BleManage.writeData(byteArrayOf(), 0x24, {
              var time = ""
              it.forEachIndexed { index, re ->
                  when (index) {
                      // the device sends a two-digit year, so prefix the current century
                      0 -> time = time + TimeUtils.getNowString().subSequence(0, 2) + re.toInt(16)
                      // Fields are not zero-padded, so a reply entry of "05" becomes "-5" and "0C"
                      // becomes "-12".
                      1 -> time += "-" + re.toInt(16)
                      2 -> time += "-" + re.toInt(16)
                      3 -> time += " " + re.toInt(16)
                      4 -> time += ":" + re.toInt(16)
                      5 -> time += ":" + re.toInt(16)
                      else -> {

                      }
                  }
              }
              continuation.resume(TimeUtils.string2Millis(time))
          }, { continuation.resume(0L) })
      }
  }

  /**
   * Sends the current epoch seconds as big-endian hex bytes under command 0x25; any reply counts
   * as success.
   */
  suspend fun setBleDeviceTime(): Boolean {
      return suspendCoroutine { continuation ->
          var nowTimeHex = (TimeUtils.getNowMills() / 1000).toString(16)
          // hexStr2Bytes needs an even digit count; for example 100000000 seconds is "5f5e100" (7
          // digits), padded to "05f5e100", four bytes.
          if (nowTimeHex.length % 2 != 0)
              nowTimeHex = "0$nowTimeHex"

          BleManage.writeData(ByteUtils.hexStr2Bytes(nowTimeHex), 0x25, {
              continuation.resume(true)
          }, { continuation.resume(false) })
      }
  }

  suspend fun getLatelySleepData(): List<String> {
      return suspendCoroutine { continuation ->
          BleManage.writeData(byteArrayOf(), 0x41, {
              continuation.resume(it)
          }, { continuation.resume(listOf()) })
      }
  }

  /**
   * Returns the latest end time among the sleep records in the reply, or 0L on failure or an empty
   * reply.
   */
  suspend fun getPeriodSleepData(data: ByteArray): Long {
      return suspendCoroutine { continuation ->
          BleManage.writeData(data, 0x42, {
              var max: Long = 0
              // Each record spans 9 entries, and integer division drops a trailing partial record;
              // for example 20 entries yield 2 records.
              val count = it.size / 9
              for (i in 0 until count) {
                  // The first four entries of a record form the time bytes passed to
                  // timeByteArrayTomillis.
                  val ret = byteArrayOf(0, 0, 0, 0)
                  val temp = it.subList(i * 9, i * 9 + 9)
                  ret[0] = HexUtils.hexToByte(temp[0])
                  ret[1] = HexUtils.hexToByte(temp[1])
                  ret[2] = HexUtils.hexToByte(temp[2])
                  ret[3] = HexUtils.hexToByte(temp[3])
                  val end = HexUtils.timeByteArrayTomillis(ret)
                  if (max < end) {
                      max = end
                  }
              }
              continuation.resume(max)
          }, { continuation.resume(0L) })
      }
  }

    suspend fun getRealTimeData(): List<String> {
        return suspendCoroutine { continuation ->
            BleManage.writeData(byteArrayOf(), 0x40, {
                continuation.resume(it)
            }, { continuation.resume(listOf()) })
        }
    }

    suspend fun getOneNIghtSleepData(): List<String> {
        return suspendCoroutine { continuation ->
            BleManage.writeData(byteArrayOf(), 0x47, {
                continuation.resume(it)
            }, { continuation.resume(listOf()) })
        }
    }

    /**
     * The callback order here is the reverse of writeData: the first lambda is the fallback and
     * the trailing lambda receives the reply.
     */
    suspend fun setNetId(netId: String): List<String> {
        return suspendCoroutine { continuation ->
            BleManage.writeNetData("SSID$netId".toByteArray(), { continuation.resume(listOf()) }) {
                continuation.resume(it)
            }
        }
    }

    suspend fun setNetPsd(psd: String): List<String> {
        return suspendCoroutine { continuation ->
            BleManage.writeNetData("PASS$psd".toByteArray(), { continuation.resume(listOf()) }) {
                continuation.resume(it)
            }
        }
    }

    suspend fun isNetConnection(): Boolean {
        return suspendCoroutine { continuation ->
            BleManage.writeData(byteArrayOf(), 0x02, {
                continuation.resume(it[0] == "01")
            }, { continuation.resume(false) })
        }
    }

    suspend fun osVersion(): List<String> {
        return suspendCoroutine { continuation ->
            BleManage.writeData(byteArrayOf(), 0x01, { continuation.resume(it) },
             {continuation.resume(listOf())  })
        }
    }

    /**
     * Resumes with an empty list first and then invokes the optional fail callback, so callers get
     * both signals on failure.
     */
    suspend fun isInBed(fail: (()->Unit)? = null): List<String> {
        return suspendCoroutine { continuation ->
            BleManage.writeData(byteArrayOf(), 0x05, { continuation.resume(it) },
            { continuation.resume(listOf())
                fail?.invoke()
            })
        }
    }

     /**
      *pos  电磁泵编号0-电磁泵全关闭 1-腰部充气 2-腰部放气 3-腿部充气 4-腿部放气 5-臂部充气 6-臂部充气
      *status 0x00：放气，0x01：充气
      */
    suspend fun inflateAndDeflate(pos: String, status: String): List<String> {
        // pos and status are parsed as decimal strings, so "1" becomes byte 0x01; a non-numeric
        // value throws before anything is sent.
        return suspendCoroutine { continuation ->
            BleManage.writeData(byteArrayOf(pos.toByte(), status.toByte()), 0x02, { continuation.resume(it) },
                {continuation.resume(listOf())  })
        }
    }

    /**
     * mode, amplitude and pl are parsed as decimal, but time1 and time2 as hex, so a time1 of "1E"
     * is sent as 30.
     */
    suspend fun towingSetting(mode: String, amplitude: String, time1: String,
                              time2: String, pl: String) : List<String> {
        return suspendCoroutine { continuation ->
            BleManage.writeData(byteArrayOf(mode.toByte(), amplitude.toByte(),
                HexUtils.hexToByte(time1), HexUtils.hexToByte(time2), pl.toByte()), 0x06, {
                continuation.resume(it)
            }, { continuation.resume(listOf()) })
        }
    }

    suspend fun checkBleWorkMode() : List<String> {
        return suspendCoroutine { continuation ->
            BleManage.writeData(byteArrayOf(), 0x07, {
                continuation.resume(it)
            }, { continuation.resume(listOf()) })
        }
    }

    suspend fun getSetSnugValues() : List<String> {
        return suspendCoroutine { continuation ->
            BleManage.writeData(byteArrayOf(), 0x03, {
                continuation.resume(it)
            }, { continuation.resume(listOf()) })
        }
    }

    suspend fun getSetSleepValues() : List<String> {
        return suspendCoroutine { continuation ->
            BleManage.writeData(byteArrayOf(), 0x04, { continuation.resume(it) },
                {continuation.resume(listOf())  })
        }
    }

    /**
     * Announces a firmware image under command 0x9 with a 4-byte header: the size as three
     * big-endian bytes and then a checksum byte from qyzCrc.
     */
    suspend fun verUpgrade(osByteArray: ByteArray) : List<String> {
        return suspendCoroutine { continuation ->
            var temp = byteArrayOf(0,0,0,0)
            val os = Integer.toHexString(osByteArray.size)
            // Left-pads the hex size to six digits; for example 70000 bytes is "11170", which
            // becomes "011170" and then the bytes 01 11 70.
            val num = "000000".substring(0, 6-os.length) + os
            temp[0] = HexUtils.hexToByte(num.substring(0, 2))
            temp[1] = HexUtils.hexToByte(num.substring(2, 4))
            temp[2] = HexUtils.hexToByte(num.substring(4, 6))
            temp[3] = HexUtils.hexToByte(CrcUtils.qyzCrc(osByteArray))
            BleManage.writeData(temp, 0x9, {
                continuation.resume(it)
            }, { continuation.resume(listOf()) })
        }
    }

    /**
     * Same header as the other verUpgrade, but the checksum byte comes from the caller as a hex
     * string instead of being computed.
     */
    suspend fun verUpgrade(osByteArray: ByteArray, hexCode: String) : List<String> {
        return suspendCoroutine { continuation ->
            var temp = byteArrayOf(0,0,0,0)
            val os = Integer.toHexString(osByteArray.size)
            val num = "000000".substring(0, 6-os.length) + os
            temp[0] = HexUtils.hexToByte(num.substring(0, 2))
            temp[1] = HexUtils.hexToByte(num.substring(2, 4))
            temp[2] = HexUtils.hexToByte(num.substring(4, 6))
            temp[3] = HexUtils.hexToByte(hexCode)
            BleManage.writeData(temp, 0x9, {
                continuation.resume(it)
            }, { continuation.resume(listOf()) })
        }
    }

    /**
     * Streams the firmware through writeBIgData and resumes with the final reply, or an empty list
     * on failure.
     */
    suspend fun sendNewosFile(entityData: EntityData) : List<String> {
        return suspendCoroutine { continuation ->
            BleManage.writeBIgData(entityData,{
                continuation.resume(it)
        }, {
                    // Treats progress as a fraction and truncates it to whole percent, so 0.456
                    // shows 45%.
                    LoadingUtils.updateLoadingMessage("固件已上传:" + (it * 100).toInt() +"%")},
                { continuation.resume(listOf()) })
        }
    }
}
