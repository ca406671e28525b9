package com.gardatro.ble_lib.utils

/**
 * Holder of device checksums; each device protocol adds its own as an extension (the app's is qyzCrc).
 */
object CrcUtils
