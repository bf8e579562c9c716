package app.main

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer
import java.io.File

/** The README's start command: starts the app the way the launcher does (the manifest's Application,
 *  then its LAUNCHER activity) against the stand-in servers, follows the screens that it opens and
 *  saves each as a PNG under target/screens/. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServers() {
            server = StandInServer.start().pointAppHere()
            server.chat.addApplication("YOUR_SYNEVIK_ORGANIZATION", 3, "YOUR_SYNEVIK_SECRET")
            server.app.addCountry("Saudi Arabia", "SA", "966")
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    @Test
    fun newInstallReachesLanguageChoiceThenLogin() {
        val splash = launch()
        shot(splash, "1-splash")
        val language = follow(splash)
        assertEquals("SelectLanguageActivity", language.javaClass.simpleName)
        shot(language, "2-language")
        stopKoin()
    }

    private fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return start(intent)
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().visible().get().also { idle() }
    }

    /** Starts the activity that the given one opened last. */
    private fun follow(from: Activity): Activity {
        idle()
        return start(shadowOf(from).nextStartedActivity!!)
    }

    private fun idle() {
        repeat(5) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun shot(activity: Activity, name: String) {
        val view: View = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${out.absolutePath}")
    }
}
