package com.obverel.jzqyz

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.UtilsTransActivity
import com.gardatro.permission_lib.XcPermissionUtils
import com.gardatro.popup_lib.Popup
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-house permission and popup libraries, driven as the app uses them. */
@RunWith(RobolectricTestRunner::class)
class PermissionAndPopupTest {
    private val app get() = TestEnv.app
    private var granted = 0
    private var refused: String? = null

    private fun askLocation() = XcPermissionUtils.locQx({ granted++ }, { refused = it })

    /** Asks through utilcode's permission screen and answers it as the user would. */
    private fun askAndAnswer(grant: Boolean) {
        askLocation()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UtilsTransActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(UtilsTransActivity::class.java, intent).setup().get()
        val asked = shadowOf(screen).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        if (grant) TestEnv.grantLocation()
        else shadowOf(app).denyPermissions(*asked.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { result })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        shadowOf(app).clearNextStartedActivities() // the system's permission dialog
    }

    @Test
    fun locationGrantedCallsOkAndLaterAsksNoMore() {
        askAndAnswer(grant = true)
        assertEquals(1, granted)
        assertNull(refused)

        askLocation()
        assertEquals(2, granted)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun locationRefusedCallsNoWithTheReason() {
        askAndAnswer(grant = false)
        assertEquals(0, granted)
        assertFalse(refused.isNullOrEmpty())
    }

    @Test
    fun bottomListAnswersTheTappedIndexAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var chosen = -1
        Popup.showButtomPopup(activity, true, arrayListOf("未知", "男", "女")) { chosen = it }
        shadowOf(Looper.getMainLooper()).idle()
        val window = shadowOf(app).latestPopupWindow
        assertNotNull(window)
        assertTrue(window.isShowing)
        val list = window.contentView.findViewById<RecyclerView>(com.gardatro.popup_lib.R.id.recycle)
        assertEquals(3, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(2, chosen)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(window.isShowing)
    }
}
