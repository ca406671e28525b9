/*
 * Tests the Mine tab: the profile it shows, the rows that open documents, the voice switch, and
 * the firmware upgrade against a StandInPillow. The top-level helpers views, texts and
 * confirmDialog are also used by UserInfoTest in the same package. offerFirmware sets up a
 * logged-in user, a connected pillow and a newer firmware file on the server, then waits until
 * Mine reports an update. upgrade then confirms two dialogs and returns the final toast, which
 * tells which of the two endings happened.
 */
package com.obverel.jzqyz.ui.mine

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.gardatro.ble_lib.utils.CrcUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.obverel.jzqyz.R
import com.obverel.jzqyz.TestEnv
import com.obverel.jzqyz.TestEnv.screen
import com.obverel.jzqyz.bean.req.user.UserInfoUpdate
import com.obverel.jzqyz.ble.BleManage
import com.obverel.jzqyz.cache.sp.SpTag
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.ext.qyzCrc
import com.obverel.jzqyz.main.MainActivity
import com.obverel.jzqyz.standin.pillow.StandInPillow
import com.obverel.jzqyz.standin.server.StandInServer
import com.obverel.jzqyz.ui.mine.userinfo.UserInfoFragment
import com.obverel.jzqyz.ui.web.WebActivity
import com.obverel.jzqyz.ui.web.X5WebActivity
import java.time.Year
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The views of [type] under [v]. */
fun <V : View> views(v: View, type: Class<V>): List<V> = if (type.isInstance(v)) listOf(type.cast(v)!!)
    else if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it), type) } else listOf()

/**
 * Texts of every TextView under v, depth first in child order, so containsAll checks can ignore
 * the layout.
 */
fun texts(v: View) = views(v, TextView::class.java).map { it.text.toString() }

/** Confirms the latest (material) dialog. */
fun confirmDialog() {
    (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    // Idling lets the work started by the button click run before the caller continues.
    TestEnv.idle()
}

/** The Mine tab against the stand-in server and pillow. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        TestEnv.freshPrefs()
        server = TestEnv.server()
    }

    @After
    fun stop() {
        server.stop()
        TestEnv.freshPrefs()
    }

    @Test
    fun profileFromServerIsShownOnMineAndInTheEditor() {
        val phone = TestEnv.logIn(server)
        // The profile is written straight to the server's update endpoint with the logged-in
        // token, so the screens can only show it by loading it from the server.
        OkHttpClient().newCall(Request.Builder().url(server.url() + "qyz/user/update").header("Authorization", SpUserInfo.user_token)
            .put(Gson().toJson(UserInfoUpdate("", 1990, "深圳市", 172, "小王", "广东省", 1, "23:00-07:00", 65))
                .toRequestBody("application/json".toMediaType())).build()).execute().close()
        val main = TestEnv.mainOnMine()
        val mine = main.screen<MineFragment>().mBinding
        TestEnv.waitFor("profile") { "小王" in texts(mine.root) }
        // Age comes from the birth year, for example the current year minus 1990. Province and
        // city are joined by a single space.
        assertTrue(texts(mine.root).containsAll(listOf("广东省 深圳市", "${Year.now().value - 1990}", "172", "65")))

        mine.tvUserCenterEdit.performClick()
        TestEnv.idle()
        val shown = texts(main.screen<UserInfoFragment>().mBinding.root)
        // Passing shown.toString() as the message lists every text found if the check fails.
        assertTrue(shown.toString(), shown.containsAll(listOf("小王", phone, "男", "65", "172", "1990年", "23:00-07:00", "广东省 深圳市")))
    }

    @Test
    fun loggedOutMineOpensLogInDocumentsAndKeepsTheVoiceSetting() {
        val main = TestEnv.mainOnMine()
        val b = main.screen<MineFragment>().mBinding
        // When logged out, the edit entry is hidden.
        assertEquals(View.GONE, b.tvUserCenterEdit.visibility)
        assertTrue("未登录" in texts(b.root))
        val pages = mapOf(b.llUserAgreement to "https://res.example/resources/qyz/page/user-protocol.html",
            b.llPrivacyAgreement to "https://res.example/resources/qyz/page/privacy-note-android.html",
            b.llMineAbout to "https://res.example/resources/qyz/page/about-us.html")
        for ((row, url) in pages) {
            row.performClick()
            // Building X5WebActivity from the started intent checks the url the page actually
            // loads, not just the extra.
            val page = Robolectric.buildActivity(X5WebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            assertEquals(url, page.mBinding.tencentWeb.url)
        }
        b.llMineUserManual.performClick()
        val manual = Robolectric.buildActivity(WebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The manual is a PDF opened in the bundled pdf.js viewer, with the PDF's url passed as
        // the file parameter.
        assertEquals("file:///android_asset/mozilla_pdf_js/web/viewer.html?file=https://res.example/resources/qyz/file/instruction.pdf",
            shadowOf(manual.mBinding.webView).lastLoadedUrl)
        val viewer = manual.assets.open("mozilla_pdf_js/web/viewer.html").bufferedReader().use { it.readText() }
        assertTrue("pdf.js viewer", "<script src=\"../build/pdf.js\">" in viewer && "<script src=\"viewer.js\">" in viewer)
        val script = manual.assets.open("mozilla_pdf_js/web/viewer.js").bufferedReader().use { it.readText() }
        assertTrue("file:// hosted", Regex("HOSTED_VIEWER_ORIGINS = \\[[^]]*\"file://\"").containsMatchIn(script))
        // open throws if the asset is missing, so opening and closing proves the worker script is
        // bundled.
        manual.assets.open("mozilla_pdf_js/build/pdf.worker.js").close()

        // Voice starts enabled; one click must turn the switch off and store the muted state.
        assertTrue(b.switchVoice.isChecked)
        b.switchVoice.performClick()
        assertTrue(SpTag.voiceTag()) // muted
        assertFalse(b.switchVoice.isChecked)

        b.ivUserCenterHeadImg.performClick()
        TestEnv.idle()
        assertEquals(R.id.loginFragment, TestEnv.destination(main))
    }

    /** A logged-in user whose bound pillow runs software 1 while the server offers 5 for hardware 1; Mine shows it. */
    private fun offerFirmware(image: ByteArray, code: Int): Pair<MainActivity, StandInPillow> {
        TestEnv.logIn(server)
        // code is the checksum the server offers with the image; the two firmware tests pass
        // either the correct value or a wrong one.
        server.setFirmware("qyz_os_01_05.bin", image, code)
        // The pillow reports versions 1 and 1, below what the server offers.
        val pillow = TestEnv.pillow().apply { setVersions(1, 1) }
        val main = TestEnv.mainOnMine()
        var found = false // found and connected as the device list does
        BleManage.bleScan(onBleScanResult = { found = found || it.bleAddress == pillow.address }, onErr = {})
        TestEnv.waitFor("scan") { found }
        BleManage.stopScan()
        BleManage.connBle(pillow.address) {}
        // Waits until command 0x07 has reached the pillow before switching tabs, so Mine finds the
        // connection ready.
        TestEnv.waitFor("notifications on") { 0x07 in pillow.commandsReceived() }
        main.findViewById<TabLayout>(R.id.tl_main).getTabAt(2)!!.customView!!.performClick() // Mine again, now connected
        TestEnv.idle()
        val b = main.screen<MineFragment>().mBinding
        TestEnv.waitFor("version check") { b.tvBleVer.text == "固件版本:  有新版本" }
        assertTrue(0x01 in pillow.commandsReceived())
        return main to pillow
    }

    /** Upgrade from the firmware row, both dialogs confirmed; the toast it ends with. */
    private fun upgrade(main: MainActivity): String {
        main.screen<MineFragment>().mBinding.llBleVer.performClick()
        // The upgrade asks for confirmation twice, and each dialog must be confirmed in turn.
        confirmDialog()
        confirmDialog()
        // The only two endings: a checksum match with the upgrade started, or a refusal.
        val ends = listOf("Crc效验成功，开始升级，请等待设备重启", "固件包验证失败, 请重新升级")
        TestEnv.waitFor("upgrade", stepMs = 100) { TestEnv.lastToast() in ends }
        // Cannot be null, since the wait above only ends on one of the two texts.
        return TestEnv.lastToast()!!
    }

    /**
     * 150 bytes, each (i*7+3) truncated to a byte: 0x03, 0x0a, 0x11 and so on.
     */
    private val image = ByteArray(150) { (it * 7 + 3).toByte() }

    @Test
    fun firmwareUpgradeWritesTheImageToThePillow() {
        // qyzCrc returns a hex string, which is parsed with radix 16 into the integer the server
        // sends.
        val (main, pillow) = offerFirmware(image, CrcUtils.qyzCrc(image).toInt(16))
        assertEquals("Crc效验成功，开始升级，请等待设备重启", upgrade(main))
        assertArrayEquals(image, pillow.imageReceived())
        // After the image, the last command the pillow receives must be 0x09.
        assertEquals(0x09, pillow.commandsReceived().last())
        // After the upgrade starts, the version row changes to its placeholder text.
        assertEquals("固件版本:......", main.screen<MineFragment>().mBinding.tvBleVer.text)
    }

    @Test
    fun firmwareWithAWrongChecksumIsRefusedByThePillow() {
        // Adding 1 and masking with 0xff keeps the value within 0..255, and it always differs from
        // the correct checksum (0xff becomes 0x00).
        val (main, _) = offerFirmware(image, (CrcUtils.qyzCrc(image).toInt(16) + 1) and 0xff)
        assertEquals("固件包验证失败, 请重新升级", upgrade(main))
    }
}
