/*
 * Drives the app's traction and sleep-aid screens under Robolectric against a pillow and a server
 * that TestEnv builds, and checks both the UI and what reaches those two: command bytes and frames
 * on the pillow, saved values and traction records on the server. Each test starts from fresh
 * preferences with a logged-in phone number. connect() follows the app's scan-then-connect path
 * and waits for the bind, and started() catches the intent an action fires so that open() can
 * build that screen from it. Every screen opened is recorded, and stop() tears the screens down in
 * reverse order before stopping the server. Media players are recorded as they are created, so
 * tests can check which prompt played.
 */
package com.obverel.jzqyz.ui.traction

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.gardatro.comm_lib.utils.BigDecimalUtils
import com.google.android.material.tabs.TabLayout
import com.obverel.jzqyz.R
import com.obverel.jzqyz.TestEnv
import com.obverel.jzqyz.TestEnv.screen
import com.obverel.jzqyz.base.Constant
import com.obverel.jzqyz.ble.BleManage
import com.obverel.jzqyz.bean.req.sleep.SleepSetValues
import com.obverel.jzqyz.bean.req.towing.SaveSetSnugValues
import com.obverel.jzqyz.bean.res.home.HomeCurveData
import com.obverel.jzqyz.cache.sp.SpTag
import com.obverel.jzqyz.cache.sp.SpTowingSetting
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.main.MainActivity
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager
import com.obverel.jzqyz.standin.pillow.StandInPillow
import com.obverel.jzqyz.standin.server.StandInServer
import com.obverel.jzqyz.ui.sleep.SleepFragment
import com.obverel.jzqyz.ui.traction.device_init.DeviceInitActivity
import com.obverel.jzqyz.ui.traction.intraction.InTractionActivity
import com.obverel.jzqyz.ui.traction.towing_settings.TowingSettingsFragment
import java.math.BigDecimal
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

/** The traction and sleep-aid screens against the stand-in pillow and server. */
@RunWith(RobolectricTestRunner::class)
class TractionTest {
    private lateinit var server: StandInServer
    private lateinit var pillow: StandInPillow
    private val phone = "13800138000"
    /**
     * Every MediaPlayer shadow created during the test, in creation order, filled by the listener
     * set in setUp().
     */
    private val prompts = mutableListOf<ShadowMediaPlayer>()
    /** Screens are destroyed after each test, so no session countdown or EventBus subscriber outlives it. */
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        TestEnv.freshPrefs()
        server = TestEnv.server()
        TestEnv.logIn(server, phone)
        SpTag.is_privacy_hint = AppUtils.getAppVersionCode()
        pillow = TestEnv.pillow()
        // Robolectric's ShadowMediaPlayer only handles data sources that have MediaInfo
        // registered, so both prompt sounds get one (500 ms long, no preparation delay) before any
        // screen plays them.
        for (raw in listOf(R.raw.qianyinkaishi, R.raw.zhumiankaishiqingfangsong)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${TestEnv.app.packageName}/$raw"),
                ShadowMediaPlayer.MediaInfo(500, 0))
        }
        ShadowMediaPlayer.setCreateListener { _, shadow -> prompts.add(shadow) }
    }

    @After
    fun stop() {
        // Reversed so the screen opened last, which sits on top, is torn down first; each one goes
        // through pause, stop and destroy as the system would.
        screens.reversed().forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible; the
     * controller is kept so stop() can destroy it.
     */
    private fun <A : Activity> open(screen: Class<A>, intent: Intent? = null) =
        Robolectric.buildActivity(screen, intent).setup().also { screens.add(it) }

    private fun main() = open(MainActivity::class.java).get()

    /** Scans and connects as the device list does and waits for the 0x07 reply that binds the pillow. */
    private fun connect() {
        BleManage.bleScan(onBleScanResult = {}, onErr = {})
        TestEnv.idle()
        BleManage.stopScan()
        BleManage.connBle(pillow.address) {}
        // The bind is judged by the stored device id, which must become non-empty before waitFor
        // stops polling.
        TestEnv.waitFor("the pillow bound") { SpUserInfo.getBindDeviceId().isNotEmpty() }
    }

    /** The next start of [screen] (MainActivity's device-init prompt may come between). */
    private fun started(screen: Class<*>): Intent {
        var next: Intent? = null
        TestEnv.waitFor("${screen.simpleName} started") {
            // Each nextStartedActivity call takes that intent off the queue, so intents for other
            // screens are dropped while polling and the last one read is the match.
            next = shadowOf(TestEnv.app).nextStartedActivity
            next?.component?.className == screen.name
        }
        return next!!
    }

    /**
     * Builds the expected bytes: three 0xfe, 0x68, the command, the data length, the data, then
     * 0xcc and 0x16. For example, frame(2, 1, 0) gives fe fe fe 68 02 02 01 00 cc 16.
     */
    private fun frame(cmd: Int, vararg data: Int) =
        (listOf(0xfe, 0xfe, 0xfe, 0x68, cmd, data.size) + data.toList() + listOf(0xcc, 0x16)).map { it.toByte() }

    /**
     * Index 4 holds the command byte in the layout frame() builds; last() throws if the pillow
     * never got that command.
     */
    private fun lastFrame(cmd: Int) = pillow.framesReceived().last { it[4].toInt() == cmd }.toList()

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun press(v: View, action: Int) = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))

    /**
     * The resource id the shown drawable was loaded from, so a test can tell which image is on
     * screen.
     */
    private fun ImageView.res() = shadowOf(drawable).createdFromResId

    /**
     * Casts the newest dialog to MaterialDialog, so this fails with a ClassCastException if
     * another kind of dialog came last.
     */
    private fun confirmDialog() =
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

    @Test
    fun titleShowsTheLinkAndStartIsRefusedUntilThePillowIsConnected() {
        val main = open(MainActivity::class.java)
        val settings = main.get().screen<TowingSettingsFragment>()
        assertEquals("未连接", text(settings.mBinding.title, R.id.left_text))
        settings.mBinding.tvTowingSettingTractionStart.performClick()
        // Ten rounds of idling with 50 ms sleeps give the click about half a second to act before
        // the test asserts that nothing started and no command reached the pillow.
        repeat(10) { TestEnv.idle(); Thread.sleep(50) }
        assertNull(shadowOf(TestEnv.app).nextStartedActivity)
        assertTrue(pillow.commandsReceived().isEmpty())

        main.pause().stop() // the device list on top while connecting
        connect()
        main.restart().resume()
        assertEquals("已连接", text(settings.mBinding.title, R.id.left_text))
    }

    @Test
    fun deviceInitWizardWaitsForBothShouldersMovesTheBagsAndSavesTheComfortValues() {
        val settings = main().screen<TowingSettingsFragment>()
        connect()
        settings.mBinding.title.findViewById<View>(R.id.title_right).performClick()
        val wizard = open(DeviceInitActivity::class.java, started(DeviceInitActivity::class.java)).get()
        val b = wizard.mBinding
        assertEquals("已连接", text(b.title, R.id.title_right_text))
        // The lie state is set only once a 0x05 poll has been seen; after that, both shoulder
        // icons must turn to the green mipmap.
        TestEnv.waitFor("the lie-state poll") { pillow.commandsReceived().contains(0x05) }
        pillow.setLieState(3)
        TestEnv.waitFor("both shoulders down") {
            listOf(b.ivDeviceInitLeft.res(), b.ivDeviceInitRight.res()).all { it == R.mipmap.ic_device_init_green_round }
        }

        // hold "head up" for 1 s: the head bag rises 10 units
        press(b.ivDeviceInitHeadUp, MotionEvent.ACTION_DOWN)
        TestEnv.waitFor("bag up sent") { pillow.commandsReceived().contains(0x02) }
        // idleFor moves the main looper's clock on by one second while the button is held, running
        // whatever was posted in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        press(b.ivDeviceInitHeadUp, MotionEvent.ACTION_UP)
        TestEnv.waitFor("bag stop sent") { pillow.commandsReceived().count { it == 0x02 } == 2 }
        // The press sends data 1, 2 and the release sends data 1, 0; at this point these are the
        // only two command 2 frames.
        assertEquals(listOf(frame(2, 1, 2), frame(2, 1, 0)),
            pillow.framesReceived().filter { it[4].toInt() == 2 }.map { it.toList() })
        press(b.ivDeviceInitHeadDown, MotionEvent.ACTION_DOWN)
        TestEnv.waitFor("bag down sent") { pillow.commandsReceived().count { it == 0x02 } == 3 }
        press(b.ivDeviceInitHeadDown, MotionEvent.ACTION_CANCEL) // the system takes the gesture
        TestEnv.waitFor("bag stop sent on cancel") { pillow.commandsReceived().count { it == 0x02 } == 4 }
        // ACTION_CANCEL must send the same stop frame as ACTION_UP, which makes four command 2
        // frames in all.
        assertEquals(frame(2, 1, 0), lastFrame(2))

        pillow.setLieState(0)
        b.tvOk.performClick()
        // The save is given 15 000 ms to reach the server.
        TestEnv.waitFor("comfort values saved", 15_000) { server.comfortValues(phone).isNotEmpty() }
        assertEquals(listOf(SaveSetSnugValues(310, 120, 250, 118)), server.comfortValues(phone))
        TestEnv.waitFor("wizard closed") { wizard.isFinishing }
    }

    @Test
    fun tractionSettingsShowTheCurveStartASessionWithItsPromptAndStopSendsTheZeroFrame() {
        var saved = false // comfort values as the device-init wizard saves them
        NetManager.request(false, { NetManager.netService(ApiService::class.java)
            .saveSetSnugValues(NetManager.objToRequestBody(SaveSetSnugValues(310, 120, 250, 118))) }, { saved = true })
        TestEnv.waitFor("comfort values saved") { saved }
        val settings = main().screen<TowingSettingsFragment>()
        // The curve view keeps its data in a private field named data, read here by reflection;
        // its endList y values must be the four saved numbers as strings.
        TestEnv.waitFor("the comfort curve") {
            ReflectionHelpers.getField<HomeCurveData?>(settings.mBinding.cvCurveView, "data")?.endList?.map { it.y } ==
                listOf("310", "120", "250", "118")
        }
        connect()
        settings.mBinding.tvTowingSettingTractionStart.performClick()
        val next = started(InTractionActivity::class.java)
        // Before the session screen opens, the pillow sees two 0x07 commands and then 0x06, and
        // nothing else.
        assertEquals(listOf(0x07, 0x07, 0x06), pillow.commandsReceived())
        // Data bytes 0x01 0x2c give the duration high byte first: 1 × 256 + 44 = 300.
        assertEquals(frame(6, 1, 0, 0x01, 0x2c, 9), lastFrame(6)) // gear 9, 5 min = 300 s
        // The server record must match the frame: duration 5 (minutes), mode 1 as in the frame's
        // first data byte, and rate 9 as in its last.
        val record = server.tractions(phone).single()
        assertEquals(listOf(5, 1, 9), listOf(record.saved.duration, record.saved.mode, record.saved.rate))

        val session = open(InTractionActivity::class.java, next).get()
        // Only the traction start prompt has been created, and it is playing.
        assertEquals(listOf(R.raw.qianyinkaishi), prompts.map { it.sourceResId })
        assertEquals(ShadowMediaPlayer.State.STARTED, prompts[0].state)
        assertEquals("已连接", text(session.mBinding.title, R.id.title_right_text))
        // A time text containing 04:5 means between 1 and 10 seconds of the five minutes have
        // passed.
        TestEnv.waitFor("the countdown") { session.mBinding.tvTime.text.contains("04:5") }

        session.mBinding.tvInTractionStop.performClick()
        confirmDialog()
        TestEnv.waitFor("the session closed") { session.isFinishing }
        // Stopping sends command 6 with all five data bytes 0, and the server record gets an end
        // time.
        assertEquals(frame(6, 0, 0, 0, 0, 0), lastFrame(6))
        assertTrue(server.tractions(phone).single().endTime != null)
        assertEquals(0, pillow.remainingSeconds())
    }

    @Test
    fun timeSliderInATallerViewTakesTouchesOnTheBarAsDrawnAndItsArithmeticRoundsDecimals() {
        val slider = main().screen<TowingSettingsFragment>().mBinding.ttvTowingSetting
        slider.measure(View.MeasureSpec.makeMeasureSpec(slider.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        val asked = slider.measuredHeight
        slider.layout(slider.left, slider.top, slider.right, slider.top + asked + 400) // a fixed height above it
        // the bar's middle: above it the bottom margin, the plus/minus icons, their gap and half the bar
        val barY = asked - SizeUtils.dp2px(20f) - SizeUtils.dp2px(35f) - SizeUtils.dp2px(30f) - SizeUtils.dp2px(41f) / 2f
        // barY is computed from the measured height alone, so the touch lands on the bar only if
        // the slider keeps the bar there in the taller layout; a touch 21 dp in from the right
        // edge must read as 30.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.width - SizeUtils.dp2px(21f).toFloat(), barY, 0))
        assertEquals(30L, slider.tractionTimeCurrentProgress)

        // 1.005 as a double lies slightly below 1.005, so the expected 1.01 holds only if the
        // rounding works from the decimal value rather than the binary one.
        assertEquals(1.01, BigDecimalUtils.add(1.005, 0.0), 0.0)
        // 0.3 / 0.1 in doubles is 2.9999999999999996, which rounding down to two places would turn
        // into 2.99; 3.0 holds only if the division works on the decimal values.
        assertEquals(3.0, BigDecimalUtils.div(0.3, 0.1, 2, BigDecimal.ROUND_DOWN), 0.0)
    }

    @Test
    fun sleepTargetsRunFromTheNightsStartForTheGoalsHours() {
        assertEquals(listOf(12L, 22L, 10L), listOf(Constant.sleepAimsHour, Constant.startAimsHour, Constant.stopAimsHour))
        // The stop target is expected at hour 10, the stopAimsHour value, on the morning the night
        // ends.
        assertEquals("2026-12-13 10:00:00", Constant.getSleepStopAims("2026-12-12 23:10:00", "2026-12-13 07:00:00"))
    }

    @Test
    fun sleepAidSavesTheBagValuesThenStartsASessionSilentlyWhenMuted() {
        // The voice tag is set to true; with it set, the test expects no prompt player to be
        // created at all.
        SpTag.saveVoiceTag(true)
        SpTowingSetting.towing_Time = 20 // the traction screen's last time, kept apart from the sleep time
        val main = main()
        connect()
        // Tab 1 is selected by clicking its custom view as a user would; the SleepFragment is read
        // from it below.
        main.findViewById<TabLayout>(R.id.tl_main).getTabAt(1)!!.customView!!.performClick()
        TestEnv.idle()
        main.screen<SleepFragment>().mBinding.tvTowingSettingTractionStart.performClick()
        val next = started(InTractionActivity::class.java)
        // The sleep start adds a 0x04 command between the two 0x07 commands, ahead of 0x06.
        assertEquals(listOf(0x07, 0x04, 0x07, 0x06), pillow.commandsReceived())
        assertEquals(SleepSetValues(300, 250), server.sleepValues(phone))
        // The first data byte is 2 here, and the record below must agree: duration 5, mode 2, rate
        // 6.
        assertEquals(frame(6, 2, 0, 0x01, 0x2c, 6), lastFrame(6)) // frequency 6, 5 min
        val record = server.tractions(phone).single()
        assertEquals(listOf(5, 2, 6), listOf(record.saved.duration, record.saved.mode, record.saved.rate))

        val session = open(InTractionActivity::class.java, next).get()
        assertEquals("助眠中", text(session.mBinding.title, R.id.title_center_text))
        assertTrue(prompts.isEmpty())
        main.findViewById<TabLayout>(R.id.tl_main).getTabAt(0)!!.customView!!.performClick()
        TestEnv.idle()
        // Back on tab 0, the traction slider still shows the 20 stored at the start of this test,
        // so the sleep session's 5 minutes did not replace it.
        assertEquals(20L, main.screen<TowingSettingsFragment>().mBinding.ttvTowingSetting.tractionTimeCurrentProgress)
    }

    @Test
    fun aSessionRunningOnThePillowIsResumedOnConnectAndEndsWhenItsTimeRunsOut() {
        // The pillow starts with a running session of 1, 600 and 2, which the connect must pass on
        // as the isStatic, totalTime and lastTime extras.
        pillow.presetSession(1, 600, 2)
        main()
        connect()
        val next = started(InTractionActivity::class.java)
        assertEquals(listOf(1L, 600L, 2L),
            listOf(next.getIntExtra("isStatic", 0).toLong(), next.getLongExtra("totalTime", 0), next.getLongExtra("lastTime", 0)))
        val session = open(InTractionActivity::class.java, next).get()
        // With 2 seconds left, the session ends on its own and shows the end dialog; as? keeps the
        // wait polling while no MaterialDialog is the latest dialog.
        TestEnv.waitFor("the end dialog") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        assertEquals("剩余时间 \n 00:00", session.mBinding.tvTime.text.toString())
        confirmDialog()
        TestEnv.waitFor("the session closed") { session.isFinishing }
        // Over the whole test, the pillow sees exactly one 0x07 and one 0x06.
        assertEquals(listOf(0x07, 0x06), pillow.commandsReceived())
        assertEquals(0, pillow.remainingSeconds())
    }
}
