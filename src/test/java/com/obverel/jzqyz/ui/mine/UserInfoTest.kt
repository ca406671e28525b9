/*
 * Edits each profile field from the UserInfoFragment editor and checks the StandInServer's record,
 * which saved re-reads on every access. openEditor logs in, opens Mine, waits for the profile to
 * load and then opens the editor, so every test starts there. open returns the dialog a row shows,
 * and pick sets NumberPicker wheels in order and taps the confirm text. ruler drags a RulerView by
 * a pixel distance with synthetic touch events. The avatar test enters at the app's crop engine
 * and result callback instead of the gallery.
 */
package com.obverel.jzqyz.ui.mine

import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.input.getInputField
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.obverel.jzqyz.R
import com.obverel.jzqyz.TestEnv
import com.obverel.jzqyz.TestEnv.screen
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.main.MainActivity
import com.obverel.jzqyz.standin.server.StandInServer
import com.obverel.jzqyz.ui.mine.update_phone.UserUpdatePhoneFragment
import com.obverel.jzqyz.ui.mine.userinfo.UserInfoFragment
import com.obverel.jzqyz.weight.RulerView
import com.yalantis.ucrop.UCropActivity
import java.io.File
import java.time.Duration
import java.time.Year
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The profile editor (Mine -> edit) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class UserInfoTest {
    private lateinit var server: StandInServer
    private lateinit var phone: String
    private lateinit var main: MainActivity
    /**
     * A getter, so each access finds the fragment currently shown, even after navigation.
     */
    private val editor get() = main.screen<UserInfoFragment>().mBinding
    /**
     * Fetched fresh on every access, so each poll sees the latest saved values.
     */
    private val saved get() = server.userInfo(phone)

    @Before
    fun openEditor() {
        TestEnv.freshPrefs()
        server = TestEnv.server()
        phone = TestEnv.logIn(server)
        main = TestEnv.mainOnMine()
        // Waits until the profile has been stored locally, so the editor opens with loaded data.
        TestEnv.waitFor("profile") { SpUserInfo.phone == phone }
        main.screen<MineFragment>().mBinding.tvUserCenterEdit.performClick()
        TestEnv.idle()
    }

    @After
    fun stop() {
        server.stop()
        TestEnv.freshPrefs()
    }

    private fun open(row: View): Dialog {
        row.performClick()
        TestEnv.idle()
        // The dialog the click just showed, since it is the latest one.
        return ShadowDialog.getLatestDialog()
    }

    /** A picker dialog: sets its wheels and confirms. */
    private fun pick(dialog: Dialog, vararg values: Int) {
        val root = dialog.window!!.decorView
        // zip stops at the shorter list: extra wheels keep their values and extra values are
        // ignored.
        views(root, NumberPicker::class.java).zip(values.toList()).forEach { (wheel, value) -> wheel.value = value }
        // The confirm button is found by its text, not by an id.
        views(root, TextView::class.java).first { it.text == "确定" }.performClick()
        TestEnv.idle()
    }

    /** A ruler dialog: drags the ruler by [dx] px, confirms, and gives the value it showed. */
    private fun ruler(row: View, dx: Float): Int {
        val ruler = (open(row) as MaterialDialog).getCustomView().findViewById<RulerView>(R.id.rv_weight_height_by)
        val t = SystemClock.uptimeMillis()
        // All three events share down time t. The finger goes down at x=500, moves by dx 10 ms
        // later, and lifts at the same spot 1000 ms after going down.
        for ((at, x, action) in listOf(Triple(0, 500f, MotionEvent.ACTION_DOWN), Triple(10, 500f + dx, MotionEvent.ACTION_MOVE),
                Triple(1000, 500f + dx, MotionEvent.ACTION_UP))) ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, x, 10f, 0))
        confirmDialog()
        // Read after confirming, and truncated by toInt to the whole value that is saved.
        return ruler.getCurrentValue().toInt()
    }

    @Test
    fun eachFieldIsSavedOnTheServerAndShown() {
        (open(editor.llUserinfoName) as MaterialDialog).getInputField().setText("小李")
        // Confirming saves the name to the server.
        confirmDialog()
        TestEnv.waitFor("name") { saved.name == "小李" }

        editor.llUserinfoSex.performClick()
        TestEnv.idle()
        // The sex choices appear in a popup window, not in a dialog.
        val list = shadowOf(TestEnv.app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycle)
        // A RecyclerView creates its item views only once laid out, so it is measured and laid out
        // by hand at 320x480. getChildAt(2) is then the third item, which saves sex 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 480)
        list.getChildAt(2).performClick()
        TestEnv.waitFor("sex") { saved.sex == 2 }

        val weight = ruler(editor.llUserinfoWeight, 2000f)
        assertTrue(weight < 300) // dragged down from the top, where an unset weight starts
        TestEnv.waitFor("weight") { saved.weight == weight }
        val height = ruler(editor.llUserinfoHeight, 1300f)
        TestEnv.waitFor("height") { saved.height == height }
        val year = ruler(editor.llUserinfoYear, 300f)
        // The year dragged to must lie in the past.
        assertTrue(year < Year.now().value)
        TestEnv.waitFor("birth year") { saved.birthYear == year }
        ruler(editor.llUserinfoYear, 0f) // the same year again is refused
        // Refusing the same year is reported by this toast.
        assertEquals("选择的出生年不符", TestEnv.lastToast())

        // Two dialogs in turn: the first is set to 23 and 30, the second to 7 and 0. Together they
        // give the saved goal 23:30-07:00.
        pick(open(editor.llUserinfoSleepAims), 23, 30)
        pick(ShadowDialog.getLatestDialog(), 7, 0)
        TestEnv.waitFor("sleep goal") { saved.sleepGoal == "23:30-07:00" }

        // Setting the single wheel to 2 chooses the area the next wait expects.
        pick(open(editor.llUserinfoCity), 2)
        TestEnv.waitFor("area") { saved.province == "广东省" && saved.city == "广州市" }

        // All the edits must appear together in the editor, each formatted the way the screen
        // shows it.
        TestEnv.waitFor("editor shows it") {
            texts(editor.root).containsAll(listOf("小李", "女", "$weight", "$height", "${year}年", "23:30-07:00", "广东省 广州市"))
        }
    }

    /**
     * PictureSelector's gallery can't be driven here: the test enters at the app's own crop engine (which runs the
     * uCrop stand-in) and then at the app's result callback with the cropped picture.
     */
    @Test
    fun chosenAvatarIsUploadedAndSaved() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // PictureSelector takes a tap 600 ms after boot for a double tap
        editor.llUserinfoHeadimage.performClick()
        TestEnv.idle()
        val picture = File(TestEnv.app.cacheDir, "chosen.png")
        // A 60x40 PNG written to the cache directory is used as the chosen picture.
        picture.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val media = LocalMedia().apply { path = picture.absolutePath }
        val config = SelectorProviders.getInstance().selectorConfig
        config.cropEngine.onStartCrop(main.screen<UserInfoFragment>(), media, arrayListOf(media), 69)
        // The crop engine starts an activity for result. Creating UCropActivity from that intent
        // yields the result intent with the output Uri.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).create().get()
        val cut = shadowOf(crop).resultIntent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")!!.path!!
        // Hands the cropped path to the app's result callback, the same way a finished selection
        // would.
        config.onResultCallListener.onResult(arrayListOf(media.apply { cutPath = cut }))
        TestEnv.waitFor("avatar saved") { saved.avatarUrl.isNotEmpty() }
        // The bytes the server stored must equal the cropped file.
        assertArrayEquals(File(cut).readBytes(), server.file(saved.avatarUrl))
        TestEnv.waitFor("stored") { SpUserInfo.avatarUrl == saved.avatarUrl }
    }

    @Test
    fun phoneIsChangedWithAnSmsCode() {
        // Taken before the change, so it can be compared with the account afterwards.
        val uuid = saved.uuid
        editor.llUserinfoPhone.performClick()
        TestEnv.idle()
        val b = main.screen<UserUpdatePhoneFragment>().mBinding
        b.etUpdatePhone.setText("13900139000")
        b.tvUpdatePhoneSmsSendBtn.performClick()
        TestEnv.waitFor("sms code") { server.lastSmsCode("13900139000") != null }
        b.etUpdatePhoneSmsCode.setText(server.lastSmsCode("13900139000"))
        b.tvUpdatePhone.performClick()
        TestEnv.waitFor("back on the editor") { TestEnv.destination(main) == R.id.userInfoFragment }
        // The new number maps to the same uuid, so the existing account was changed rather than a
        // new one created.
        assertEquals(uuid, server.userInfo("13900139000").uuid)
        assertEquals("13900139000", SpUserInfo.phone)
    }

    @Test
    fun logOutClearsTheToken() {
        // Logging out asks for confirmation, which confirmDialog gives.
        editor.tvCancelLogin.performClick()
        TestEnv.idle()
        confirmDialog()
        // The token is cleared, the screen returns to Mine, and the edit entry hides as for a
        // logged-out user.
        assertEquals("", SpUserInfo.user_token)
        assertEquals(R.id.mineFragment, TestEnv.destination(main))
        assertEquals(View.GONE, main.screen<MineFragment>().mBinding.tvUserCenterEdit.visibility)
    }
}
