/*
 * Drives MainActivity under Robolectric against a StandInServer, and for the wizard and resume
 * cases against a StandInPillow as well. Each test builds the screen through main(). main() can
 * store consent in SpTag.is_privacy_hint, brings the app to the foreground and idles the looper.
 * open() records every controller it builds in opened, so tearDown can close them newest first.
 * started() reads launched activities from the application's shadow queue, and dialogs are found
 * by their title text. setUp resets EventBus's default instance and a consent flag by reflection
 * so that state left by earlier tests cannot leak in.
 */
package com.obverel.jzqyz.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.R as MdR
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.blankj.utilcode.util.AppUtils
import com.google.android.material.tabs.TabLayout
import com.obverel.jzqyz.R
import com.obverel.jzqyz.TestEnv
import com.obverel.jzqyz.bean.res.ResVerUpdate
import com.obverel.jzqyz.ble.BleManage
import com.obverel.jzqyz.bus.RestoreTowing
import com.obverel.jzqyz.cache.sp.SpTag
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager
import com.obverel.jzqyz.standin.pillow.StandInPillow
import com.obverel.jzqyz.standin.server.StandInServer
import com.obverel.jzqyz.ui.traction.device_init.DeviceInitActivity
import com.obverel.jzqyz.ui.traction.intraction.InTractionActivity
import com.obverel.jzqyz.ui.web.X5WebActivity
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The main screen's shell — tabs, Back to exit, consent, version hint, device-init wizard, session resume. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: StandInServer
    /**
     * Every controller built by open(), in creation order; tearDown closes them in reverse so the
     * newest screen stops first.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * Read on each access. Comparing SpTag.is_privacy_hint with it is how the tests tell whether
     * consent was given for this build.
     */
    private val version get() = AppUtils.getAppVersionCode()
    /**
     * Title of the new-version dialog, matched by shown() and dialogs().
     */
    private val hint = "新版本提示！"

    @Before
    fun setUp() {
        TestEnv.freshPrefs()
        server = TestEnv.server()
        // process-wide state that outlives Robolectric's per-test app: the EventBus (with other tests' screens on it)
        // and the flag of a consent dialog another test left on screen
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // Setting the flag back to false lets the consent dialog show again in this test. It is
        // reached by reflection on the file-level class DialogUtilsExtKt.
        Class.forName("com.obverel.jzqyz.ext.DialogUtilsExtKt").getDeclaredField("isShowPrivateDialog")
            .apply { isAccessible = true }.setBoolean(null, false)
    }

    @After
    fun tearDown() {
        opened.reversed().forEach { it.close() } // stopped screens leave the EventBus
        // Drops sticky events such as the RestoreTowing report that connectedBeforeMain waits for,
        // so no later subscriber receives a stale one.
        EventBus.getDefault().removeAllStickyEvents()
        server.stop()
        TestEnv.freshPrefs()
    }

    /**
     * The controller is added to opened before setup() runs create, start and resume, so tearDown
     * closes it even if setup fails.
     */
    private fun <A : Activity> open(type: Class<A>): A = Robolectric.buildActivity(type).also { opened += it }.setup().get()

    private fun main(agreed: Boolean = true): MainActivity {
        // Storing the current version code marks consent as given for this build, so no consent
        // dialog covers the screen.
        if (agreed) SpTag.is_privacy_hint = version
        TestEnv.foreground()
        // Idling runs the work posted during creation before the test looks at the screen.
        return open(MainActivity::class.java).also { TestEnv.idle() }
    }

    /**
     * generateSequence stops at the first null. Each call therefore returns only the intents
     * started since the last drain and leaves the queue empty.
     */
    private fun started(): List<Intent> = generateSequence { shadowOf(TestEnv.app).nextStartedActivity }.toList()

    /**
     * Includes dialogs shown earlier and since dismissed. shown() keeps only the last one still
     * showing, and the consent test counts all of them.
     */
    private fun dialogs(title: String) = ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>()
        .filter { it.findViewById<TextView>(MdR.id.md_text_title).text.toString() == title }

    private fun shown(title: String): MaterialDialog? = dialogs(title).lastOrNull { it.isShowing }

    /** Asks for the newest version once more and waits for the answer (the screen's own check was sent first). */
    private fun newestVersionAnswered() {
        var answered = false
        // Both callbacks set answered, so the wait ends whether the server returns a version or an
        // error.
        NetManager.request(false, { NetManager.netService(ApiService::class.java).newVer("qyz") },
            { _: ResVerUpdate? -> answered = true }, { _, _ -> answered = true })
        TestEnv.waitFor("server's answer", timeoutMs = 30_000) { answered }
    }

    /** Finds and connects the pillow as the device list does, before MainActivity starts, and waits for its session report. */
    private fun connectedBeforeMain(pillow: StandInPillow) {
        open(Activity::class.java)
        var found = false
        // found latches true once the pillow's address appears in a scan result. Any scan error
        // fails the test at once.
        BleManage.bleScan(onBleScanResult = { found = found || it.bleAddress == pillow.address }, onErr = { fail(it) })
        TestEnv.waitFor("scan") { found }
        BleManage.stopScan()
        BleManage.connBle(pillow.address) {}
        // The session report is posted as a sticky event, so a screen that subscribes later can
        // still receive it.
        TestEnv.waitFor("session report") { EventBus.getDefault().getStickyEvent(RestoreTowing::class.java) != null }
        assertTrue(pillow.isConnected())
    }

    @Test
    fun tabsSwitchScreensAndTheBarShowsOnlyOnThem() {
        val main = main()
        val tabs = main.findViewById<TabLayout>(R.id.tl_main)
        // Pairs of tab index and expected destination. Returning to tab 2 after tab 0 checks that
        // a tab visited before navigates again.
        for ((tab, screen) in listOf(1 to R.id.sleepFragment, 2 to R.id.mineFragment, 0 to R.id.towingSettingsFragment, 2 to R.id.mineFragment)) {
            tabs.getTabAt(tab)!!.customView!!.performClick()
            TestEnv.idle()
            assertEquals(screen, TestEnv.destination(main))
        }
        // The log-in screen is not a tab destination. Reaching it must hide the tab bar, and Back
        // must restore both Mine and the bar without finishing the activity.
        TestEnv.host(main).navController.navigate(R.id.action_mineFragment_to_loginFragment)
        TestEnv.idle()
        assertEquals(View.GONE, tabs.visibility)
        main.onBackPressedDispatcher.onBackPressed()
        TestEnv.idle()
        assertEquals(R.id.mineFragment, TestEnv.destination(main))
        assertEquals(View.VISIBLE, tabs.visibility)
        assertFalse(main.isFinishing)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = main()
        main.onBackPressedDispatcher.onBackPressed()
        TestEnv.idle()
        assertEquals("再按一次退出程序", TestEnv.lastToast())
        assertFalse(main.isFinishing)
        // No idle and no clock advance happen between the two presses, so the second falls within
        // the two-second window and finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun consentShowsUntilAgreedAndItsLinksOpenTheDocuments() {
        val consent = "服务协议和隐私政策"
        main(agreed = false)
        TestEnv.waitFor("consent", stepMs = 100) { shown(consent) != null }
        val first = shown(consent)!!
        val message = first.findViewById<TextView>(MdR.id.md_text_message)
        val text = message.text as Spanned
        // Clicks every clickable span in the message, and each must start exactly one
        // X5WebActivity. The map pairs each span's text with the last path segment of its url
        // extra.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).associate { link ->
            link.onClick(message)
            val page = started().single()
            assertEquals(X5WebActivity::class.java.name, page.component!!.className)
            "${text.subSequence(text.getSpanStart(link), text.getSpanEnd(link))}" to page.getStringExtra("url")!!.substringAfterLast('/')
        }
        assertEquals(mapOf("服务协议" to "user-protocol.html", "隐私政策" to "privacy-note-android.html"), links)
        first.getActionButton(WhichButton.NEGATIVE).performClick() // not agreed: asked again next time
        TestEnv.idle()
        // Declining must leave the stored value below the current version code, so the next launch
        // asks again.
        assertTrue(SpTag.is_privacy_hint < version)

        main(agreed = false)
        // The identity check makes sure a new dialog is showing, not the one declined before.
        TestEnv.waitFor("consent again", stepMs = 100) { shown(consent).let { it != null && it !== first } }
        val second = shown(consent)!!
        second.getActionButton(WhichButton.POSITIVE).performClick()
        TestEnv.idle()
        assertFalse(second.isShowing)
        assertEquals(version, SpTag.is_privacy_hint)

        main(agreed = false)
        // A third launch after agreeing idles one second of looper time. The count stays at the
        // two dialogs already shown, so no third consent dialog appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2, dialogs(consent).size)
    }

    @Test
    fun newerAppVersionOnTheServerShowsTheHint() {
        // A version code one above the installed one is the smallest gap that must bring up the
        // hint.
        server.setNewestAppVersion("9.9.9", version + 1)
        main()
        TestEnv.waitFor("version hint") { shown(hint) != null }
    }

    @Test
    fun noHintWhenTheServerHasNoNewerVersion() {
        // Exceptions from any thread are collected instead of crashing the run. Handling a reply
        // that holds no version must not throw anywhere.
        val crashes = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val main = main() // the server knows no version yet
            newestVersionAnswered()
            // The same code as the installed build is not newer, so the second check must not show
            // the hint either.
            server.setNewestAppVersion("1.0.0", version)
            main.checkNewVer()
            newestVersionAnswered()
        } finally {
            // The original handler is restored in finally so that later tests see it even if this
            // one fails.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertNull(shown(hint))
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun deviceInitWizardOpensWhenTheServerAsksAndTheBoundDeviceIsConnected() {
        TestEnv.logIn(server)
        connectedBeforeMain(TestEnv.pillow()) // no session running: nothing to resume
        main()
        // peek leaves the intent in the queue, so started() can still assert that it was the only
        // start.
        TestEnv.waitFor("wizard") { shadowOf(TestEnv.app).peekNextStartedActivity() != null }
        assertEquals(listOf(DeviceInitActivity::class.java.name), started().map { it.component!!.className })
    }

    @Test
    fun interruptedSessionReopensTheSessionScreen() {
        val pillow = TestEnv.pillow()
        // The three preset numbers must come back as the isStatic, totalTime and lastTime extras,
        // checked below as "1 600 300".
        pillow.presetSession(1, 600, 300)
        connectedBeforeMain(pillow)
        main()
        // No wait is used: by the time main() has idled, the session screen must already be
        // started, and nothing else.
        val intent = started().single()
        assertEquals(InTractionActivity::class.java.name, intent.component!!.className)
        assertEquals("1 600 300", "${intent.getIntExtra("isStatic", 0)} ${intent.getLongExtra("totalTime", 0)} " +
            "${intent.getLongExtra("lastTime", 0)}")
        // The screen must remove the sticky report once it has used it.
        assertNull(EventBus.getDefault().getStickyEvent(RestoreTowing::class.java))
    }
}
