package com.obverel.jzqyz.ble

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatro.ble_lib.utils.CrcUtils
import com.gardatro.ble_lib.utils.HexUtils
import com.obverel.jzqyz.R
import com.obverel.jzqyz.TestEnv
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.ext.qyzCrc
import com.obverel.jzqyz.standin.pillow.StandInPillow
import com.obverel.jzqyz.ui.traction.device_list.DeviceLIstActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Scan, connect and bind, a command's reply, the firmware checksum. */
@RunWith(RobolectricTestRunner::class)
class BleTest {
    private fun RecyclerView.row(i: Int, id: Int) = getChildAt(i).findViewById<TextView>(id).text.toString()

    @Test
    fun scanListsOnlyTheTcfPillowAndTappingItBindsItAndRepliesReachTheCaller() {
        TestEnv.freshPrefs()
        val pillow = TestEnv.pillow()
        TestEnv.pillow(StandInPillow("Other-02", "C0:FF:EE:00:00:02"))
        val controller = Robolectric.buildActivity(DeviceLIstActivity::class.java).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_device_list)
        TestEnv.waitFor("the scan's list") { list.childCount > 0 }
        assertEquals(1, list.childCount)
        assertEquals("TC-F01", list.row(0, R.id.tv_ble_name))
        assertEquals("未连接", list.row(0, R.id.tv_ble_status))

        list.getChildAt(0).performClick()
        TestEnv.waitFor("the pillow's id saved") { SpUserInfo.getBindDeviceId().isNotEmpty() }
        assertEquals(pillow.address, SpUserInfo.getBleAddress())
        assertEquals("12345678", SpUserInfo.getBindDeviceId())
        assertEquals(listOf(0x07), pillow.commandsReceived())
        TestEnv.waitFor("the list closed after connecting", stepMs = 200) { screen.isFinishing }
        assertEquals("已连接", list.row(0, R.id.tv_ble_status))

        var reply: List<String>? = null
        GlobalScope.launch(Dispatchers.IO) { reply = BleCmd.getSetSnugValues() }
        TestEnv.waitFor("the 0x03 reply") { reply != null }
        // head bag 300, neck bag 250, left 120, right 118 as u16 pairs
        assertEquals(listOf("01", "2c", "00", "fa", "00", "78", "00", "76"), reply)
        controller.pause().stop().destroy()
    }

    @Test
    fun aCommandThatCannotBeWrittenAnswersEmptyInsteadOfWaiting() {
        TestEnv.freshPrefs() // no pillow bound
        var reply: List<String>? = null
        GlobalScope.launch(Dispatchers.IO) { reply = BleCmd.checkBleWorkMode() }
        TestEnv.waitFor("the failed write's answer", 3_000) { reply != null }
        assertEquals(listOf<String>(), reply)
    }

    @Test
    fun qyzCrcIsTheLowByteOfTheImagesByteSumAndPackedTimesKeepTheirMinutes() {
        // 0x10 + 0x20 + 0xf0 + 0x05 = 0x125
        assertEquals("25", CrcUtils.qyzCrc(byteArrayOf(0x10, 0x20, 0xf0.toByte(), 0x05)))
        assertEquals("00", CrcUtils.qyzCrc(byteArrayOf()))
        // 02:12 and 03:00 of one day
        assertNotEquals(HexUtils.timeStrToTimestamp(6, 12, 13, 2, 12), HexUtils.timeStrToTimestamp(6, 12, 13, 3, 0))
    }
}
