package app.main
import android.view.View
import com.atlobha.atlobha.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer

/** The README's start command: starts the app the way the launcher does (the manifest's Application,
 *  then its LAUNCHER activity) against the stand-in servers, follows the screens that it opens and
 *  saves each as a PNG under target/screens/. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceStart::class])
class LaunchTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServers() {
            server = StandInServer.start().pointAppHere()
            server.chat.addApplication("YOUR_SYNEVIK_ORGANIZATION", 3, "YOUR_SYNEVIK_SECRET")
            server.app.addCountry("Saudi Arabia", "SA", "966")
            seedMarket(server)
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    @Test
    fun newInstallChoosesALanguageAndReachesLoginThenStartsAtLogin() {
        val splash = launch()
        shot(splash, "1-splash")
        val language = follow(splash)
        assertEquals("SelectLanguageActivity", language.javaClass.simpleName)
        shot(language, "2-language")

        language.findViewById<View>(R.id.english_language_tv).performClick()
        language.findViewById<View>(R.id.save_lang_btn).performClick()
        val onBoarding = follow(language)
        assertEquals("OnBoardingActivity", onBoarding.javaClass.simpleName)
        shot(onBoarding, "3-onboarding")

        onBoarding.findViewById<View>(ViewIds.skip_tv).performClick()
        val login = follow(onBoarding)
        assertEquals("LoginActivity", login.javaClass.simpleName)
        shot(login, "4-login")

        // the next start: a language is chosen, nobody is signed in
        val again = launch()
        val loginAgain = follow(again)
        assertEquals("LoginActivity", loginAgain.javaClass.simpleName)
        shot(loginAgain, "5-next-start-login")
        stopKoin()
    }
}
