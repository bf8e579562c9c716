package app.chat

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.chat.holder.FileHolder
import app.chat.holder.ImageHolder
import app.main.DeviceStart
import app.main.follow
import app.main.idleMainLooper
import app.main.reachLogin
import app.main.shot
import app.main.signIn
import app.main.start
import app.main.textViews
import app.resources.dimen2.ViewIds
import app.welcome.form.model.DorveNoItem
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.R
import com.synevik.library.core.Callback
import com.synevik.library.core.SyneVik
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCDorveNoForm
import com.synevik.library.core.options.HCOptions
import com.zenronix.zenronix.notification.MyFirebaseMessagingService
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowDialog
import stubs.server.ChatService
import stubs.server.StandInServer
import stubs.server.text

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

    /** The phone's Play services, where firebase-iid looks for them before it fetches a push token in the background
     *  (the token itself comes from the stand-in at Play services' entry point, stubs/com/google/android/gms/cloudmessaging) */
    private fun installPlayServices() {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            requestedPermissions = arrayOf("com.google.android.c2dm.permission.SEND")
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
        })
        val registration = ComponentName("com.google.android.gms", "com.google.android.gms.gcm.GcmService")
        packages.addServiceIfNotPresent(registration)
        packages.addIntentFilterForService(registration, IntentFilter("com.google.android.c2dm.intent.REGISTER"))
    }

    /** The host opens the chat screen again: it reopens the chat that the user had open, and back leads to the list */
    private fun reopen(host: Activity): FragmentActivity {
        SyneVik.showChatScreen(host)
        val screen = follow(host) as FragmentActivity
        waitFor("last chat reopened") { screen.supportFragmentManager.fragments.size == 2 }
        screen.onBackPressedDispatcher.onBackPressed()
        idleMainLooper()
        return screen
    }

    /** Delivers an agent's chat push as FCM does to the host's messaging service */
    private fun deliverPush(chatId: Int, text: String, broadcast: Boolean = false) {
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("chat@fcm")
            .setData(mapOf("chatId" to chatId.toString(), "text" to text, "authorName" to agent.fullName, "isBroadcast" to broadcast.toString())).build())
        idleMainLooper()
    }

    /** Taps the row of the dialog that reads [text]. */
    private fun Dialog.tap(text: String) {
        window!!.decorView.textViews().first { it.text.toString() == text }.performClick()
        idleMainLooper()
    }

    /** The message rows that the chat screen shows */
    private fun Activity.rows() = findViewById<RecyclerView>(R.id.messages_list).let { list ->
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    /** Picks a file from the chat's attachment menu ([menu]'s row) through the system picker */
    private fun attach(screen: Activity, menu: Int, name: String, write: File.() -> Unit) {
        screen.findViewById<View>(R.id.buttonAttachments).performClick()
        idleMainLooper()
        ShadowDialog.getLatestDialog().tap(screen.getString(menu))
        val picker = follow(screen)
        val uri = FileProvider.getUriForFile(picker, "com.atlobha.atlobha.filepicker.provider", File(picker.filesDir, name).apply(write))
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivity, Activity.RESULT_OK, Intent().setData(uri))
        shadowOf(screen).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(10) { if (!done()) idleMainLooper() }
        assertTrue(what, done())
    }

    @Test
    fun hostOpensTheChatAndAnArticle() {
        val host = signIn(reachLogin(), server, "0501234567")
        waitFor("library ready") { SyneVik.isInitialized() }
        // a new customer: the host's pre-chat form offers the departments, and the chosen one goes out with the form
        server.chat.addDepartment(application, "Parts")
        val service = server.chat.addDepartment(application, "Service")
        SyneVik.showChatScreen(host, HCOptions.build { setDorveNoForm(HCDorveNoForm.Builder()
            .addItem(DorveNoItem("Name", "name", true, null, null)).addItem(DorveNoItem("Phone", "phone", false, null, null)).build()) })
        val form = follow(host)
        // the library's screens wear the chat's theme from their layout on: the window takes its status bar colour
        assertEquals(form.getColor(R.color.hc_main_dark), form.window.statusBarColor)
        val picker = form.getString(R.string.hc_department_picker_hint)
        waitFor("departments offered") { picker in form.texts() }
        form.window.decorView.textViews().first { it.text.toString() == picker }.performClick()
        idleMainLooper()
        ShadowDialog.getLatestDialog().tap("Service")
        val name = form.window.decorView.textViews().filterIsInstance<EditText>().single { it.hint == "Name" }.apply { setText("Noura") }
        shot(form, "chat-7-pre-chat-form")
        // the name's row, recycled for the phone below it: what is typed there is the phone's alone
        val fields = form.findViewById<RecyclerView>(R.id.pre_chat_form)
        val nameRow = fields.findContainingViewHolder(name)!!
        @Suppress("UNCHECKED_CAST")
        (fields.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(nameRow, nameRow.adapterPosition + 1)
        name.setText("0551234567")
        form.findViewById<RecyclerView>(R.id.pre_chat_form).run { findViewHolderForAdapterPosition(adapter!!.itemCount - 1)!!.itemView.performClick() }
        waitFor("customer sent") { server.chat.devices.isNotEmpty() }
        assertEquals(service.toString(), server.chat.devices.single().customer.attributes.getAsJsonObject("custom_data").text("department"))
        assertEquals("Noura" to "0551234567", server.chat.devices.single().customer.attributes.run { text("name") to text("phone") })
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(form); callActivityOnStop(form) }
        // the host names its user: the form's device takes the user's id, and asks Play services for a push token, which
        // the next update sends (as the library's log says when a token is not there yet)
        installPlayServices()
        val user = HCUser.Builder().withName("Noura").withUserId("user-7").build()
        SyneVik.updateUser(user)
        waitFor("user named") { server.chat.devices.single().customer.attributes.text("user_id") == "user-7" }
        assertEquals("Noura", server.chat.devices.single().customer.attributes.text("name"))
        waitFor("push token given") { FirebaseInstanceId.getInstance().token != null }
        SyneVik.updateUser(user)
        waitFor("push token sent") { server.chat.devices.last().attributes.text("push_token") == FirebaseInstanceId.getInstance().token }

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
        // back lists the new chat with its last message, and its row opens it again
        screen.onBackPressedDispatcher.onBackPressed()
        idleMainLooper()
        val firstList = screen.findViewById<RecyclerView>(R.id.chats_list)
        waitFor("new chat listed") { firstList.adapter!!.itemCount == 1 && "Which noise? A photo helps" in firstList.textViews().map { it.text.toString() } }
        firstList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("new chat reopened") { screen.findViewById<View>(R.id.messages_list)?.textViews().orEmpty().any { it.text.toString() == "My car makes a noise" } }
        // the agent edits a message and deletes it; the screen follows through the socket
        val typo = server.chat.agentReply(chat, agent, "Wich side?")["id"].asInt
        waitFor("typo shown") { "Wich side?" in screen.texts() }
        server.chat.agentEdit(chat, typo, "Which side?")
        waitFor("edit shown") { "Which side?" in screen.texts() }
        server.chat.agentDelete(chat, typo)
        waitFor("deletion shown") { "Which side?" !in screen.texts() }
        // a reply of emoji alone is shown large (32sp)
        server.chat.agentReply(chat, agent, "\uD83D\uDC4D")
        waitFor("emoji shown") { "\uD83D\uDC4D" in screen.texts() }
        val emoji = screen.findViewById<View>(R.id.messages_list).textViews().first { it.text.toString() == "\uD83D\uDC4D" }
        assertEquals(32f, emoji.textSize / screen.resources.displayMetrics.scaledDensity)

        // a photo from the system picker (storage read allowed), uploaded and sent
        shadowOf(screen.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        attach(screen, R.string.hc_menu_image, "noise.png") {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 60, 40)) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        waitFor("photo uploaded and sent") { chat.messages.any { it.has("file") } }
        assertEquals(server.chat.uploads.keys.single(), chat.messages.last()["file"].asJsonObject["cdn_name"].asString)
        // its row shows the photo's pixels
        fun photo() = (screen.rows().filterIsInstance<ImageHolder>().single().imageView.drawable as? BitmapDrawable)?.bitmap
        waitFor("photo shown") { photo() != null }
        assertEquals(Color.rgb(200, 60, 40), photo()!!.run { getPixel(width / 2, height / 2) })
        // tapped once uploaded, the previewer shows the service's copy
        val photoRow = screen.rows().filterIsInstance<ImageHolder>().single()
        waitFor("service's copy") { photoRow.message?.previewUrl?.startsWith("http") == true }
        photoRow.cardLayout.performClick()
        val previewer = follow(screen)
        fun preview() = (previewer.findViewById<ImageView>(R.id.photo_view).drawable as? BitmapDrawable)?.bitmap
        waitFor("photo previewed") { preview() != null }
        assertEquals(Color.rgb(200, 60, 40), preview()!!.run { getPixel(width / 2, height / 2) })
        previewer.finish()
        // a PDF, just sent: its row's download asks for the service's address of it, which answers
        attach(screen, R.string.hc_menu_file, "invoice.pdf") { writeText("%PDF-1.4 brake pads") }
        waitFor("file uploaded and sent") { chat.messages.count { it.has("file") } == 2 }
        idleMainLooper()
        screen.rows().filterIsInstance<FileHolder>().single().cardLayout.performClick()
        ShadowDialog.getLatestDialog().tap(screen.getString(R.string.hc_download_ok))
        val download = screen.getSystemService(DownloadManager::class.java).query(DownloadManager.Query())
            .use { it.moveToNext(); it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)) }
        assertEquals(200, (URL(download).openConnection() as HttpURLConnection).responseCode)
        shot(screen, "chat-3-attachment")

        // the customer ends the chat from the chat toolbar's menu, and rates it
        val toolbar = screen.supportFragmentManager.fragments.last().requireView().findViewById<ViewGroup>(R.id.toolbar_view)
        toolbar.getChildAt(toolbar.childCount - 2).performClick()
        idleMainLooper()
        ShadowDialog.getLatestDialog().tap(screen.getString(R.string.hc_end_chat_dialog_ok))
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.ok_btn).performClick()
        waitFor("chat ended") { chat.status == 5 }
        idleMainLooper()
        screen.findViewById<View>(R.id.hc_additional_widgets_container).rate(3)
        waitFor("chat rated") { chat.rating == 3 }
        shot(screen, "chat-4-closed-rated")

        // the list of chats, and a chat opened from it: more messages than a page, the newest at the bottom
        repeat(20) { server.chat.agentReply(chat, agent, "Check ${it + 1} of 20") }
        val list = reopen(host)
        val rows = list.findViewById<RecyclerView>(R.id.chats_list)
        waitFor("chat listed") { rows.adapter!!.itemCount == 1 }
        shot(list, "chat-1-list")
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("chat opened from the list") { "Check 19 of 20" in list.texts() }
        val (older, newest) = listOf("Check 19 of 20", "Check 20 of 20").map { text ->
            IntArray(2).also { list.findViewById<View>(R.id.messages_list).textViews().first { it.text.toString() == text }.getLocationOnScreen(it) }[1]
        }
        assertTrue("newest at the bottom", newest > older)
        shot(list, "chat-6-history")

        // a new chat from the list's button; while it is on screen, an agent's push shows for the other chat
        // only, and its notification opens that chat
        val next = reopen(host)
        // the earlier chat screens are behind it now (stopped, as a phone stops them)
        listOf(screen, list).forEach { InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(it); callActivityOnStop(it) } }
        next.findViewById<View>(R.id.create_chat).performClick()
        idleMainLooper()
        next.findViewById<EditText>(R.id.edtMsg).setText("And my tyres?")
        next.sendButton().performClick()
        idleMainLooper()
        waitFor("second chat") { server.chat.chats.size == 2 }
        val tyres = server.chat.chats.last()
        val manager = next.getSystemService(NotificationManager::class.java)
        server.chat.agentReply(tyres, agent, "Tyres next week")
        deliverPush(tyres.id, "Tyres next week")
        assertTrue("no notification for the open chat", shadowOf(manager).allNotifications.isEmpty())
        server.chat.agentReply(chat, agent, "Pads arrive tomorrow")
        deliverPush(chat.id, "Pads arrive tomorrow")
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Pads arrive tomorrow", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val pushed = start(shadowOf(notification.contentIntent).savedIntent)
        waitFor("pushed chat opened") { "Pads arrive tomorrow" in pushed.texts() }

        // the agent ends the new chat: the screen hears it through the socket
        server.chat.agentClose(tyres)
        waitFor("closed through the socket") { !next.findViewById<View>(R.id.edtMsg).isShown }

        // a knowledge-base article, rated
        val article = server.chat.addArticle("Brake noise", "<p>Squeaking brakes need new pads.</p>")
        SyneVik.KB.openArticle(article.id)
        val page = follow(host)
        waitFor("article shown") { "Brake noise" in page.texts() }
        page.window.decorView.rate(3)
        waitFor("article rated") { article.ratings.values.toList() == listOf(3) }
        shot(page, "chat-5-article-rated")

        // the host's counts and events: two unread messages in one chat while no chat screen is on
        listOf(next, pushed, page).forEach { InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(it); callActivityOnStop(it) } }
        server.chat.agentReply(chat, agent, "Fitted at 5")
        server.chat.agentReply(chat, agent, "Ready for pick-up")
        val answers = mutableMapOf<String, Any?>()
        fun <T> answer(name: String) = object : Callback<T>() {
            override fun onSuccess(result: T) { answers[name] = result }
            override fun onError(message: String) { answers[name] = message }
        }
        SyneVik.getUnreadChatsCount(answer("chats"))
        SyneVik.getUnreadMessagesCount(answer("messages"))
        SyneVik.trackEvent("opened offers", mapOf("offer" to "brakes"), answer("event"))
        waitFor("answers") { answers.size == 3 }
        assertEquals(1, answers["chats"])
        assertEquals(chat.messages.count { it["from"].asString == "agent" && !it["read"].asBoolean }, answers["messages"])
        assertTrue(answers["messages"] as Int >= 2)
        assertEquals("opened offers", server.chat.deviceEvents.single().second["name"].asString)

        // a broadcast: its push opens it, and the customer's reply starts a chat; both reach its metrics
        val broadcast = server.chat.addBroadcast(chat.customer, agent, "Brake pads 20% off this week").also { deliverPush(it.id, "Brake pads 20% off this week", broadcast = true) }
        val offer = start(shadowOf(shadowOf(manager).allNotifications.first { "20% off" in it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }.contentIntent).savedIntent)
        waitFor("broadcast shown") { "Brake pads 20% off this week" in offer.texts() }
        waitFor("opening reported") { broadcast.metrics == listOf("auto opened") }
        offer.findViewById<EditText>(R.id.edtMsg).setText("Do they fit a Camry?")
        offer.sendButton().performClick()
        waitFor("reply started a chat") { server.chat.chats.any { !it.broadcast && it.messages.any { m -> m["text"]?.asString == "Do they fit a Camry?" } } }
        waitFor("reply reported") { broadcast.metrics == listOf("auto opened", "auto replied") }

        // a wrong application secret is refused
        SyneVik.initialize("YOUR_SYNEVIK_ORGANIZATION", 3, "not-the-secret")
        waitFor("refused") { SyneVik.getState() == SyneVik.State.ERROR_INITIALIZATION }
        stopKoin()
    }
}
