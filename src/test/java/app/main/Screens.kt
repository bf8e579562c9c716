package app.main

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StandInServer
import java.io.File
import java.time.Duration

/** Runs the main looper past the splash's one-second hold, letting answers from workers (remote config,
 *  the stand-in server) arrive in between. */
fun idleMainLooper() =
    repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }

/** The text views under this view, in layout order. */
fun View.textViews(): List<TextView> = when (this) {
    is TextView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
    else -> emptyList()
}

/** Starts the app the way the launcher does: the manifest's LAUNCHER activity. */
fun launch(): Activity {
    val context = RuntimeEnvironment.getApplication()
    return start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
}

/** The controllers of the activities that [start] made, for [recreate] */
private val controllers = java.util.WeakHashMap<Activity, ActivityController<out Activity>>()

@Suppress("UNCHECKED_CAST")
fun start(intent: Intent): Activity {
    val cls = Class.forName(intent.component!!.className) as Class<out Activity>
    return Robolectric.buildActivity(cls, intent).setup().visible().also { controllers[it.get()] = it }.get().also { idleMainLooper() }
}

/** Turns the phone: the system saves [activity]'s state, and a new instance (with the fragments that it showed)
 *  is made from it; returns the new one. */
fun recreate(activity: Activity): Activity =
    controllers.remove(activity)!!.recreate().also { controllers[it.get()] = it }.get().also { idleMainLooper() }

/** Starts the activity that the given one opens next (waiting up to a few rounds of the looper). */
fun follow(from: Activity): Activity {
    var next: Intent? = null
    for (round in 1..5) {
        idleMainLooper()
        generateSequence { shadowOf(from).nextStartedActivity }.forEach { next = it }
        if (next != null) break
    }
    return start(next ?: error("${from.javaClass.simpleName} opened nothing"))
}

/** Saves what the user sees as target/screens/NAME.png */
fun shot(activity: Activity, name: String) {
    val view: View = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val out = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
    out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("screen: ${out.absolutePath}")
}

/** A new install up to the login: English chosen, the intro skipped. */
fun reachLogin(): Activity {
    val language = follow(launch())
    language.findViewById<View>(R.id.english_language_tv).performClick()
    language.findViewById<View>(R.id.save_lang_btn).performClick()
    val onBoarding = follow(language)
    onBoarding.findViewById<View>(ViewIds.skip_tv).performClick()
    return follow(onBoarding)
}

/** Signs in from the login screen with the phone and the code that the stand-in issued; returns the
 *  screen that the code opens (profile, first car or main, as the user's state asks).
 *  The Application reads the base URLs once, when it starts: a test class starts the stand-in and calls
 *  pointAppHere() in its @BeforeClass (as LaunchTest does), before Robolectric makes the Application. */
fun signIn(login: Activity, server: StandInServer, phone: String): Activity {
    check(login.findViewById<TextView>(R.id.country_code).text.isNotEmpty()) {
        "the login has no country list: the app started before StandInServer.start().pointAppHere() (do that in @BeforeClass)"
    }
    login.findViewById<EditText>(R.id.client_phone_et).setText(phone)
    login.findViewById<View>(R.id.action_login_btn).performClick()
    val verification = follow(login)
    val code = server.app.users.first { it.phone.endsWith(phone.trimStart('0')) }.otp!!
    verification.findViewById<EditText>(R.id.verification_code_et).setText(code)
    verification.findViewById<View>(R.id.action_confirm_code).performClick()
    return follow(verification)
}

/** Taps the first row of the list in the bottom sheet that the screen shows last (brands, models, cars...). */
fun pickFirstRow(screen: Activity, list: Int = ViewIds.recyclerview) {
    idleMainLooper()
    val sheet = (screen as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
    val rows = sheet.requireView().findViewById<RecyclerView>(list)
    rows.measure(0, 0)
    rows.layout(0, 0, rows.measuredWidth, rows.measuredHeight)
    rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    idleMainLooper()
}

/** A small PNG of one colour (0xRRGGBB), as the stand-in's seeded images */
fun png(rgb: Int): ByteArray = java.io.ByteArrayOutputStream().also { out ->
    val image = java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 16) for (y in 0 until 16) image.setRGB(x, y, rgb)
    javax.imageio.ImageIO.write(image, "png", out)
}.toByteArray()

/** The market that the start command and the market's tests show: two brands with models, Riyadh (the app's
 *  default location) as a delivering city, a category that needs the user's car (two subcategories) and one
 *  that doesn't, their products, an ad of each kind (product, link) and the home's spare-part section, each
 *  image a PNG of its own colour. */
fun seedMarket(server: StandInServer) = with(server.app) {
    val media = server.baseUrl + "media/"
    mapOf("oil-filter.png" to 0xE87A1E, "tyres.png" to 0x37474F, "spare-part.png" to 0x2E7D32).forEach { (name, rgb) -> addImage(name, png(rgb)) }
    val toyota = addBrand("Toyota")
    val camry = addModel(toyota, "Camry")
    val corolla = addModel(toyota, "Corolla")
    val elantra = addModel(addBrand("Hyundai"), "Elantra")
    addCity("Riyadh", 24.7136, 46.6753)
    val engine = addCategory("Engine parts", requiresVehicleInfo = true)
    val filters = addSubcategory(engine, "Filters")
    val plugs = addSubcategory(engine, "Spark plugs")
    val oilFilter = addProduct(filters, "Camry oil filter", 45.0, camry, 2015, 2022, image = media + "oil-filter.png",
        desc = "Genuine oil filter", warranty = "Six months")
    addProduct(filters, "Corolla oil filter", 40.0, corolla, 2012, 2019)
    addProduct(filters, "Elantra air filter", 60.0, elantra, 2016, 2021)
    addProduct(plugs, "Iridium spark plug", 35.0, camry, 2015, 2022)
    val care = addSubcategory(addCategory("Car care"), "Cleaning")
    addProduct(care, "Microfibre cloth", 15.0)
    addAd("Oil filter offer", media + "oil-filter.png", "product", productId = oilFilter)
    addAd("Tyres week", media + "tyres.png", "link", link = "https://www.shopapp.example/tyres")
    addSection("spare_part", "Ask for a spare part", "Tell us the part, we find it", media + "spare-part.png")
}

/** Fills the add-car screen (the first brand and model of its catalogue, the year, the chassis and, where
 *  shown, the licence plate) and taps create; returns the screen, which finishes once the car is added. */
fun addCar(addCar: androidx.appcompat.app.AppCompatActivity, year: Int, chassis: String, plate: String = ""): Activity {
    fun pickFirstRow() {
        idleMainLooper()
        addCar.supportFragmentManager.fragments.last().requireView()
            .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview).getChildAt(0).performClick()
        idleMainLooper()
    }
    addCar.findViewById<View>(R.id.car_brand_spinner).performClick()
    pickFirstRow()
    addCar.findViewById<View>(R.id.model_spinner).performClick()
    pickFirstRow()
    addCar.findViewById<View>(R.id.year_spinner).performClick()
    val years = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
    fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).all() } } ?: emptySequence())
    years.window!!.decorView.all().filterIsInstance<android.widget.NumberPicker>().single().value = year
    years.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    idleMainLooper()
    addCar.findViewById<EditText>(R.id.chassis_no).setText(chassis)
    addCar.findViewById<EditText>(R.id.licence_plate).setText(plate)
    addCar.findViewById<View>(R.id.create_car).performClick()
    idleMainLooper()
    return addCar
}

/** Hands the result that [child] finished with to [parent], which started it for result (as the system does). */
fun answer(parent: Activity, child: Activity) {
    check(child.isFinishing) { "${child.javaClass.simpleName} has not finished" }
    shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    idleMainLooper()
}

/** The stand-in server, with what every start needs (the chat library's application, the login's country),
 *  the app's URLs pointed at it; a test class starts it before its Application (@BeforeClass). */
fun startStandIn(): StandInServer = StandInServer.start().pointAppHere().apply {
    chat.addApplication("YOUR_SYNEVIK_ORGANIZATION", 3, "YOUR_SYNEVIK_SECRET")
    app.addCountry("Saudi Arabia", "SA", "966")
}
