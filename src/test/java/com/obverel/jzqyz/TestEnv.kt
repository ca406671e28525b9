package com.obverel.jzqyz

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.google.android.material.tabs.TabLayout
import com.obverel.jzqyz.base.App
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.main.MainActivity
import com.obverel.jzqyz.standin.pillow.StandInPillow
import com.obverel.jzqyz.standin.server.StandInServer
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What the tests share: the stand-in server and pillow, log-in, and waiting for the app's threads. */
object TestEnv {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** Starts the stand-in server; the app reaches it through the jzqyz.server setting. */
    fun server(): StandInServer = StandInServer.start()

    /** Bluetooth on, location granted, and a pillow advertising before the app scans. */
    fun pillow(pillow: StandInPillow = StandInPillow()): StandInPillow {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        grantLocation()
        return pillow.start()
    }

    fun grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** A user on the server, logged in on the app as the log-in screen would leave it. */
    fun logIn(server: StandInServer, phone: String = "13800138000", password: String = "secret1"): String {
        server.addUser(phone, password)
        SpUserInfo.user_token = server.logIn(phone)
        return phone
    }

    /** Runs the main looper (and lets the app's IO threads work) until [done] holds; [stepMs] > 0 also moves the clock. */
    fun waitFor(what: String, timeoutMs: Long = 10_000, stepMs: Long = 0, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** utilcode's SPUtils keeps each file's SharedPreferences in a static map that outlives Robolectric's per-test reset: drop it. */
    fun freshPrefs() = (com.blankj.utilcode.util.SPUtils::class.java.getDeclaredField("SP_UTILS_MAP")
        .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** MainActivity as the launcher opens it, on the Mine tab. */
    fun mainOnMine(): MainActivity {
        foreground()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TabLayout>(R.id.tl_main).getTabAt(2)!!.customView!!.performClick()
        idle()
        return main
    }

    fun destination(main: MainActivity) = host(main).navController.currentDestination!!.id

    /** The screen the NavHost shows. */
    inline fun <reified F : Fragment> MainActivity.screen(): F = host(this).childFragmentManager.primaryNavigationFragment as F

    fun host(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_main) as NavHostFragment

    /**
     * Android runs the manifest's androidx.startup provider (ProcessLifecycleInitializer) before the app; Robolectric
     * doesn't. Install it, so the app counts as in the foreground (comm_lib ToastUtils shows toasts only then) once an
     * activity starts. AppInitializer and ProcessLifecycleOwner are singletons that outlive each test: reset them first.
     */
    fun foreground() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        for (f in listOf("startedCounter", "resumedCounter")) owner.javaClass.getDeclaredField(f).apply { isAccessible = true }.setInt(owner, 0)
        for (f in listOf("pauseSent", "stopSent")) owner.javaClass.getDeclaredField(f).apply { isAccessible = true }.setBoolean(owner, true)
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
    }

    /** The text of the latest toast (the app's toasts carry a custom view). */
    fun lastToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        val view = toast.view ?: return ShadowToast.getTextOfLatestToast()
        return (view as? TextView ?: view.findViewById(android.R.id.message))?.text?.toString()
    }
}
