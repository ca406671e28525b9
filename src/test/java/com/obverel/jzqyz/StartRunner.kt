package com.obverel.jzqyz

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.obverel.jzqyz.ui.start.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app here, with Robolectric as its host: the stand-in server and pillow run, the launcher
 * StartActivity opens what it starts, and the screen reached is reported (and drawn to a PNG).
 * Run: mvn -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {
    @Test
    fun start() {
        val server = TestEnv.server()
        TestEnv.pillow()
        var activity: FragmentActivity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<FragmentActivity>, next)
                .setup().get()
        }
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } // the app's requests come back
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as? NavHostFragment
        val destination = host?.navController?.currentDestination
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start-screen.png"))
        png.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Reached ${activity.javaClass.name}" + (destination?.let { ", screen ${it.displayName}" } ?: "") +
            "; server ${server.url()}; picture $png")
        server.stop()
    }
}
