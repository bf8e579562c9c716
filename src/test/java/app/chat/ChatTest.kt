package app.chat

import app.main.DeviceStart
import app.main.follow
import app.main.idleMainLooper
import app.main.reachLogin
import app.main.shot
import com.synevik.library.core.SyneVik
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

/** The README's chat command: the app starts from its launcher, the user signs in, and the host's part
 *  (SyneVik.showChatScreen, SyneVik.KB.openArticle) opens the chat library's screens, saved as PNGs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceStart::class])
class ChatTest {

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
    fun chatJobs() {
        val login = reachLogin()
        repeat(5) { if (!SyneVik.isInitialized()) idleMainLooper() }
        assertEquals(SyneVik.State.READY, SyneVik.getState())
        SyneVik.showChatScreen(login)
        val chat = follow(login)
        shot(chat, "chat-1")
        stopKoin()
    }
}
