package com.obverel.jzqyz

import android.os.Looper
import com.google.android.material.tabs.TabLayout
import com.obverel.jzqyz.main.MainActivity
import com.obverel.jzqyz.ui.start.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherOpensMainWithThreeTabsAndTractionSettings() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val next = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(start.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, main.findViewById<TabLayout>(R.id.tl_main).tabCount)
        val host = main.supportFragmentManager.findFragmentById(R.id.fragment_main)!!
        assertEquals(R.id.towingSettingsFragment,
            androidx.navigation.fragment.NavHostFragment.findNavController(host).currentDestination!!.id)
    }
}
