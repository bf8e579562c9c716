package app.chat

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.main.DeviceStart
import app.main.follow
import app.main.idleMainLooper
import app.main.reachLogin
import app.main.shot
import app.main.signIn
import app.main.textViews
import com.synevik.library.R
import com.synevik.library.core.SyneVik
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ChatService
import stubs.server.StandInServer

/** The README's chat command: the app starts from its launcher, the user signs in, and the host's part
 *  (SyneVik.showChatScreen, SyneVik.KB.openArticle) opens the chat library's screens, saved as PNGs
 *  under target/screens/chat-*.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceStart::class])
class ChatTest {

    companion object {
        private lateinit var server: StandInServer
        private lateinit var application: ChatService.Application
        private lateinit var agent: ChatService.Agent

        @BeforeClass @JvmStatic
        fun startServers() {
            server = StandInServer.start().pointAppHere()
            application = server.chat.addApplication("YOUR_SYNEVIK_ORGANIZATION", 3, "YOUR_SYNEVIK_SECRET")
            application.attributes.addProperty("allow_file_attachment", true)
            agent = server.chat.addAgent(application, "Sara from support")
            server.app.addCountry("Saudi Arabia", "SA", "966")
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    private fun Activity.texts() = window.decorView.textViews().map { it.text.toString() }

    private fun Activity.sendButton(): View =
        listOf(R.id.btnSendIcon, R.id.btnSendText).map { findViewById<View>(it) }.first { it.isShown }

    /** Touches the n-th face (1 poor, 2 average, 3 great) of the rating row under this view. */
    private fun View.rate(n: Int) {
        fun View.all(): List<View> = listOf(this) + (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).flatMap { group.getChildAt(it).all() } }.orEmpty()
        val faces = all().filterIsInstance<ViewGroup>().first { group ->
            group.childCount == 3 && (0 until 3).all { i -> (group.getChildAt(i) as? ViewGroup)?.all()?.any { it is ImageView } == true }
        }
        val face = faces.getChildAt(n - 1)
        val (x, y) = (face.left + face.right) / 2f to (face.top + face.bottom) / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val time = SystemClock.uptimeMillis()
            faces.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        idleMainLooper()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(10) { if (!done()) idleMainLooper() }
        assertTrue(what, done())
    }

    @Test
    fun hostOpensTheChatAndAnArticle() {
        val host = signIn(reachLogin(), server, "0501234567")
        waitFor("library ready") { SyneVik.isInitialized() }

        // the host's part: open the chat; a new customer gets a new chat
        SyneVik.showChatScreen(host)
        val screen = follow(host) as FragmentActivity
        val field = screen.findViewById<EditText>(R.id.edtMsg)
        // an empty message is not sent, and the send button follows the field
        screen.sendButton().performClick()
        idleMainLooper()
        assertTrue("nothing sent", server.chat.chats.isEmpty())
        field.setText("My car makes a noise")
        assertTrue(screen.sendButton().isEnabled)
        field.setText(" ")
        assertFalse(screen.sendButton().isEnabled)
        field.setText("My car makes a noise")
        screen.sendButton().performClick()
        waitFor("chat created") { server.chat.chats.isNotEmpty() }
        val chat = server.chat.chats.single()
        assertEquals("My car makes a noise", chat.messages.single()["text"].asString)

        // the agent answers; the answer arrives through the socket
        waitFor("socket registered") { server.chat.customers.single { it.id == chat.customer.id }.online }
        idleMainLooper()
        server.chat.agentReply(chat, agent, "Which noise? A photo helps")
        waitFor("reply shown") { "Which noise? A photo helps" in screen.texts() }
        assertTrue("My car makes a noise" in screen.texts())
        shot(screen, "chat-2-conversation")

        // the agent ends the chat; the customer rates it
        server.chat.agentClose(chat)
        waitFor("chat closed") { chat.status == 5 }
        idleMainLooper()
        screen.findViewById<View>(R.id.hc_additional_widgets_container).rate(3)
        waitFor("chat rated") { chat.rating == 3 }
        shot(screen, "chat-4-closed-rated")

        // the list of chats, and a chat opened from it
        SyneVik.showChatScreen(host)
        val list = follow(host) as FragmentActivity
        shot(list, "chat-1-list")

        // a knowledge-base article, rated
        val article = server.chat.addArticle("Brake noise", "<p>Squeaking brakes need new pads.</p>")
        SyneVik.KB.openArticle(article.id)
        val page = follow(host)
        waitFor("article shown") { "Brake noise" in page.texts() }
        page.window.decorView.rate(3)
        waitFor("article rated") { article.ratings.values.toList() == listOf(3) }
        shot(page, "chat-5-article-rated")

        // a wrong application secret is refused
        SyneVik.initialize("YOUR_SYNEVIK_ORGANIZATION", 3, "not-the-secret")
        waitFor("refused") { SyneVik.getState() == SyneVik.State.ERROR_INITIALIZATION }
        stopKoin()
    }
}
