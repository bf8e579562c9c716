/*
 * Drives the market screens through real taps under Robolectric, against a server started and
 * seeded once for the whole class. Each test then checks two things: the views it can see, and the
 * request strings the server recorded in productQueries. The view helpers walk the tree
 * (descendants, row, products, productNames), while guestHome, openCategory and open reach a
 * screen and return the activity it started. all and sheet find fragments nested inside child
 * fragment managers. Seeded data is shared by all tests, and the Tyres category added by one test
 * stays on the server afterwards. Steps that post work are followed by idleMainLooper so that
 * updates land before the asserts run.
 */
package app.subcategory.ui

import app.main.startStandIn
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ads.list.AdsAdapter
import app.announcement.dialog.AnnouncementDialog
import app.main.ViewIds
import com.zenronix.zenronix.productdetails.view.ProductDetailsActivity
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import app.category.filter.CarBrandSheetFragment
import app.category.filter.CarModelSheetFragment
import app.category.filter.FilterSheetFragment
import androidx.recyclerview.widget.RecyclerView
import app.main.DeviceStart
import app.market.ads.HomeAdapter
import app.main.follow
import app.main.idleMainLooper
import app.main.reachLogin
import app.main.recreate
import app.main.signIn
import app.mycars.picker.adapter.BrandSheetFragment
import app.mycars.picker.adapter.ModelSheetFragment
import app.main.png
import app.main.seedMarket
import app.main.shot
import app.main.start
import app.main.textViews
import com.atlobha.atlobha.R
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer

/** The market from the home feed: a category's products, searched and filtered by a car, a product's
 *  page with the local cart and its share link, and a product opened from such a link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp-xhdpi", shadows = [DeviceStart::class])
class MarketTest {

    companion object {
        /**
         * Shared by every test in the class and set in startServers before any test runs.
         */
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServers() {
            server = startStandIn()
            // The announcement below looks up "Camry oil filter" with first, which throws unless
            // seedMarket has already added that product.
            seedMarket(server)
            server.app.addImage("oil-week.png", png(0x6A1B9A))
            server.app.addImage("h7-bulb.png", png(0xFBC02D))
            // The chained calls build category, then subcategory, then product. The image URL
            // points at the file registered by addImage just above. A price of 30.0 with 40.0
            // before the discount gives the struck-through "40 SAR" that a later test checks.
            server.app.addProduct(server.app.addSubcategory(server.app.addCategory("Lighting"), "Bulbs"), "H7 bulb", 30.0,
                image = server.baseUrl + "media/h7-bulb.png", priceBeforeDiscount = 40.0)
            server.app.addAnnouncement(
                "Oil week", server.baseUrl + "media/oil-week.png", "product",
                productId = server.app.products.first { it.name == "Camry oil filter" }.id
            )
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }

    /**
     * Clears the Koin context after each test so that the next test's app can start its own.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Pre-order, depth-first list that starts with the view itself. A view that is not a ViewGroup
     * yields only itself.
     */
    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

    /** The row of a list that holds the view */
    private fun View.row(): View = generateSequence(this) { it.parent as? View }.first { it.parent is RecyclerView }

    /** The products of the shown subcategory, as its list shows them */
    private fun Activity.products(): RecyclerView =
        findViewById<View>(R.id.viewpager).descendants().filterIsInstance<RecyclerView>().first { it.isShown }

    /**
     * Reads only the rows the RecyclerView has attached, not the whole adapter. The three seeded
     * engine parts fit on the 1000dp-tall screen, so all three are read.
     */
    private fun Activity.productNames(): List<String> = products().let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.category_name).text.toString() }
    }

    /** A guest's home: the login's visitor button */
    private fun guestHome(): Activity {
        // Enters as a visitor. follow then returns the activity that this tap started.
        val login = reachLogin()
        login.findViewById<View>(R.id.visitor_btn).performClick()
        return follow(login)
    }

    /** A guest's home, and the category of that name opened from it */
    private fun openCategory(name: String): Activity {
        val main = guestHome()
        val home = main.window.decorView.descendants().filterIsInstance<RecyclerView>().first { it.adapter is HomeAdapter }
        // If the name is not among the bound rows, scrolls once to the last item and idles so that
        // the rows at the end get bound. The name must therefore sit near the top or near the end
        // of the feed.
        if (home.textViews().none { it.text == name }) home.scrollToPosition(home.adapter!!.itemCount - 1).also { idleMainLooper() }
        home.textViews().first { it.text == name }.row().performClick()
        return follow(main)
    }

    private fun Activity.search(query: String) {
        // Expands the search view first. The submit flag then fires the query-submit listener, as
        // a keyboard search would.
        findViewById<SearchView>(R.id.search_view).apply { isIconified = false }.setQuery(query, true)
        idleMainLooper()
    }

    /** The row of the sheet's list that shows the name (once) */
    private fun Fragment.pick(name: String) {
        // single fails when the name is missing or shown twice, so the tap can never hit the wrong
        // row.
        requireView().findViewById<RecyclerView>(R.id.recyclerview).textViews().single { it.text == name }.row().performClick()
        idleMainLooper()
    }

    /**
     * Takes the last match, meaning the most recently added sheet of that type in the flattened
     * fragment list.
     */
    private inline fun <reified T : Fragment> Activity.sheet(): T =
        (this as FragmentActivity).supportFragmentManager.all().filterIsInstance<T>().last()

    /** Opens the link as the phone does: the activity whose intent filter takes it */
    private fun open(link: Uri): Activity {
        // Resolves through the package manager with the BROWSABLE category, so this fails unless a
        // manifest intent filter accepts the link. The resolved component is then set explicitly
        // and started.
        val intent = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        val found = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        return start(intent.setComponent(ComponentName(found.packageName, found.name)))
    }

    /**
     * Recursive flatten in which each fragment comes before its children.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun anAnnouncementOpenWhenThePhoneTurnsLeavesTheHomeShowingIt() {
        // recreate rebuilds the home as a configuration change would. The restored announcement
        // dialog must exist and still be showing.
        val turned = recreate(guestHome()) as FragmentActivity
        val shown = turned.supportFragmentManager.all().filterIsInstance<AnnouncementDialog>()
        assertTrue(shown.isNotEmpty() && shown.all { it.dialog?.isShowing == true })
    }

    @Test
    fun theHomeFeedShowsAdsSectionAndCategoriesAndItsAnnouncementAndAdsOpenTheirProductOrLink() {
        val main = guestHome()
        shot(main, "market-0-home")
        val shown = main.window.decorView.textViews().map { it.text.toString() }
        assertTrue(shown.toString(), shown.containsAll(listOf("Ask for a spare part", "Tell us the part, we find it", "Engine parts")))

        // Exactly one announcement dialog is expected. Its more button leads to the announced
        // product's page.
        val announcement = (main as FragmentActivity).supportFragmentManager.all().filterIsInstance<AnnouncementDialog>().single()
        announcement.requireDialog().findViewById<View>(ViewIds.more_btn).performClick()
        val announced = follow(main)
        assertEquals("Camry oil filter", announced.findViewById<TextView>(R.id.product_name).text.toString())

        val ads = main.window.decorView.descendants().filterIsInstance<RecyclerView>().first { it.adapter is AdsAdapter }
        // Ad 0 is a product ad: it starts the details screen with the product parcelled under
        // "product".
        ads.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val product = shadowOf(main).nextStartedActivity
        assertEquals(ProductDetailsActivity::class.java.name, product.component!!.className)
        assertEquals("Camry oil filter", product.getParcelableExtra<SubcategoryProductsResponse>("product")!!.name)
        // Ad 1 is a link ad: it starts an ACTION_VIEW intent for its URL instead.
        ads.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val link = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://www.shopapp.example/tyres", link.dataString)
    }

    @Test
    fun aGuestOpensACategoryFromHomeSearchesItsProductsAndFiltersThemByACar() {
        // A var, because each recreate returns a new activity and any old references go stale.
        var category = openCategory("Engine parts")
        shot(category, "market-1-category")
        assertEquals(listOf("Camry oil filter", "Corolla oil filter", "Elantra air filter"), category.productNames())

        // the filter: Toyota, its Corolla, 2016, Apply
        category.findViewById<View>(R.id.filter_img).performClick()
        idleMainLooper()
        var filter = category.sheet<FilterSheetFragment>()
        filter.requireView().findViewById<View>(R.id.car_brand_spinner).performClick()
        idleMainLooper()
        // the phone turns with the brand list open, then with the model list open: each restored list's pick
        // reaches the restored filter
        category = recreate(category)
        // The filter sheet is fetched again after every recreate, since the old fragment instance
        // is gone.
        filter = category.sheet()
        category.sheet<CarBrandSheetFragment>().pick("Toyota")
        filter.requireView().findViewById<View>(R.id.model_spinner).performClick()
        idleMainLooper()
        category = recreate(category)
        filter = category.sheet()
        category.sheet<CarModelSheetFragment>().pick("Corolla")
        // Both spinner texts prove that each restored list's pick reached the restored filter
        // sheet.
        assertEquals(listOf("Toyota", "Corolla"), listOf(R.id.car_brand_spinner, R.id.model_spinner).map { filter.requireView().findViewById<TextView>(it).text.toString() })
        pickYear(filter.requireView().findViewById(R.id.year_spinner), 2016)
        filter.requireView().findViewById<View>(R.id.filter_action).performClick()
        idleMainLooper()
        shot(category, "market-2-filtered")
        assertEquals(listOf("Corolla oil filter"), category.productNames())
        val toyota = server.app.brands.first { it.name == "Toyota" }
        val corolla = toyota.models.first { it.name == "Corolla" }
        // The three parameters must appear together, in this order, within the last recorded
        // product query.
        assertTrue(server.app.productQueries.last(), server.app.productQueries.last().contains("brand_id=${toyota.id}&model_id=${corolla.id}&year=2016"))

        // the sheet's title resets the filter
        category.findViewById<View>(R.id.filter_img).performClick()
        idleMainLooper()
        // After the title tap the list must be back to all three products.
        category.sheet<FilterSheetFragment>().requireView().findViewById<View>(R.id.toolbar_title).performClick()
        idleMainLooper()
        assertEquals(3, category.productNames().size)

        category.search("camry")
        shot(category, "market-3-search")
        assertEquals(listOf("Camry oil filter"), category.productNames())
        // The keyword is sent as typed, in lower case.
        assertTrue(server.app.productQueries.last(), server.app.productQueries.last().contains("keyword=camry"))

        // nothing found: its tap asks the home for a spare-part request (454)
        category.search("gearbox")
        // The pager can hold several pages, so only the no-data view that is actually shown is
        // tapped.
        category.findViewById<View>(R.id.viewpager).descendants().first { it.id == R.id.no_data_text && it.isShown }.performClick()
        assertEquals(454, shadowOf(category).resultCode)
        assertTrue(category.isFinishing)
    }

    @Test
    fun anotherCategoryPickedInTheCategoryScreenShowsItsProductsWhosePageShowsTheDiscountAndImage() {
        val category = openCategory("Engine parts")
        // the screen's own category row, swiped to the category
        val strip = category.findViewById<RecyclerView>(R.id.categories_recyclerview)
        // Scrolls so that the Lighting row is bound before it is searched for by text.
        strip.scrollToPosition(2)
        idleMainLooper()
        strip.textViews().first { it.text == "Lighting" }.row().performClick()
        idleMainLooper()
        assertEquals(listOf("H7 bulb"), category.productNames())

        // its page: the price before the discount, struck through
        category.products().getChildAt(0).performClick()
        val details = follow(category)
        val before = details.findViewById<TextView>(R.id.price_before_discount_tv)
        assertEquals("40 SAR", before.text.toString())
        // Checks the strike-through bit in the paint flags, not the text itself.
        assertTrue(before.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)

        // the full-screen image shows the seeded picture
        details.findViewById<View>(R.id.product_image).performClick()
        val preview = follow(details).findViewById<ImageView>(ViewIds.image_preview)
        // Waits up to ten main-looper rounds for the image to load. If it has still not loaded,
        // the cast on the next line throws.
        repeat(10) { if (preview.drawable !is BitmapDrawable) idleMainLooper() }
        // The copy in ARGB_8888 makes getPixel comparable. The centre pixel must equal the colour
        // seeded for h7-bulb.png.
        val picture = (preview.drawable as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, false)
        assertEquals(Color.rgb(0xFB, 0xC0, 0x2D), picture.getPixel(picture.width / 2, picture.height / 2))
    }

    /** Picks the year in the year picker that the view opens */
    private fun pickYear(opener: View, year: Int) {
        opener.performClick()
        // The year opener is expected to show an AlertDialog holding exactly one NumberPicker.
        val years = ShadowDialog.getLatestDialog() as AlertDialog
        years.findViewById<View>(android.R.id.content).descendants().filterIsInstance<NumberPicker>().single().value = year
        years.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleMainLooper()
    }

    @Test
    fun aSignedInUsersCarFiltersACategoryThatNeedsIt() {
        // A new user is sent to the profile screen. Saving the profile then leads on to adding a
        // car.
        val profile = signIn(reachLogin(), server, "0501234567")
        profile.findViewById<EditText>(ViewIds.client_name_et).setText("Sara Ahmed")
        profile.findViewById<View>(ViewIds.action_save_btn).performClick()
        var addCar = follow(profile)
        addCar.findViewById<View>(ViewIds.car_brand_spinner).performClick()
        idleMainLooper()
        // the phone turns with the brand list open: the restored list's pick reaches the new screen
        addCar = recreate(addCar)
        addCar.sheet<BrandSheetFragment>().pick("Toyota")
        addCar.findViewById<View>(ViewIds.model_spinner).performClick()
        idleMainLooper()
        addCar.sheet<ModelSheetFragment>().pick("Camry")
        pickYear(addCar.findViewById(ViewIds.year_spinner), 2018)
        addCar.findViewById<EditText>(ViewIds.chassis_no).setText("JTNBF3EK5J3012345")
        addCar.findViewById<View>(ViewIds.create_car).performClick()
        val main = follow(addCar)

        val home = main.window.decorView.descendants().filterIsInstance<RecyclerView>().first { it.adapter is HomeAdapter }
        // No scrolling here, unlike openCategory: the row is expected to be bound already.
        home.textViews().first { it.text == "Engine parts" }.row().performClick()
        val category = follow(main)
        shot(category, "market-6-my-car")
        // Only the Camry product is left, because the saved Camry 2018 filters the category
        // without any tap on the filter.
        assertEquals(listOf("Camry oil filter"), category.productNames())
        val toyota = server.app.brands.first { it.name == "Toyota" }
        val camry = toyota.models.first { it.name == "Camry" }
        assertTrue(server.app.productQueries.last(), server.app.productQueries.last().contains("brand_id=${toyota.id}&model_id=${camry.id}&year=2018"))
    }

    @Test
    fun aProductsPageAddsItToTheCartAndSharesALinkThatOpensIt() {
        val category = openCategory("Engine parts")
        category.products().getChildAt(0).performClick()
        val details = follow(category)
        // An extra idle lets the details screen finish loading before its texts are read.
        idleMainLooper()
        assertEquals("ProductDetailsActivity", details.javaClass.simpleName)
        val shown = details.window.decorView.textViews().filter { it.isShown }.map { it.text.toString() }
        assertTrue(shown.toString(), shown.containsAll(listOf("Camry oil filter", "45 SAR", "Toyota", "Camry", "2015 - 2022", "Genuine oil filter", "Six months")))
        assertTrue(shown.toString(), shown.any { it.contains("Riyadh") })

        details.findViewById<View>(R.id.add_to_cart).performClick()
        idleMainLooper()
        details.findViewById<View>(R.id.increase_count).performClick()
        idleMainLooper()
        shot(details, "market-4-details")
        // Adding puts one item in the cart, and one increase makes two.
        assertEquals("2", details.findViewById<TextView>(R.id.count_tv).text.toString())

        details.findViewById<View>(R.id.share_btn).performClick()
        idleMainLooper()
        val share = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The link is whatever follows ": " in the shared text. If there is no ": ", the whole
        // text is parsed.
        val link = Uri.parse(share.getStringExtra(Intent.EXTRA_TEXT)!!.substringAfter(": "))
        assertEquals("links.shopapp.example", link.host)

        // the shared link, opened as shared: the same product, already twice in the cart
        val linked = open(link)
        idleMainLooper()
        shot(linked, "market-5-link")
        assertEquals("ProductDeepLinkActivity", linked.javaClass.simpleName)
        assertEquals("Camry oil filter", linked.findViewById<TextView>(R.id.product_name).text.toString())
        assertEquals("Toyota", linked.findViewById<TextView>(R.id.car_brand_tv).text.toString())
        assertEquals("2", linked.findViewById<TextView>(R.id.count_tv).text.toString())
    }

    @Test
    fun aLinkedProductWithoutAnImageIsSharedAgain() {
        val cloth = server.app.products.first { it.name == "Microfibre cloth" }
        // A plain item link carrying the product id in itemID, opened without going through the
        // app first.
        val linked = open(Uri.parse("https://www.shopapp.example/items?itemID=${cloth.id}"))
        idleMainLooper()
        assertEquals("Microfibre cloth", linked.findViewById<TextView>(R.id.product_name).text.toString())
        linked.findViewById<View>(R.id.share_btn).performClick()
        idleMainLooper()
        val text = shadowOf(linked).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!
        val link = Uri.parse(text.substringAfter(": "))
        assertEquals("links.shopapp.example", link.host)
        // The shared link wraps the original one: its link parameter is a URL whose itemID is the
        // product id.
        assertEquals("${cloth.id}", Uri.parse(link.getQueryParameter("link")).getQueryParameter("itemID"))
    }

    @Test
    fun pagesOfTenAreAskedForUntilAnEmptyOne() {
        val tyres = server.app.addSubcategory(server.app.addCategory("Tyres"), "All tyres")
        // With pages of ten: page 1 gives 10, page 2 gives 10, page 3 gives 5 and page 4 comes
        // back empty, so loading stops at 25 items and four requests.
        repeat(25) { server.app.addProduct(tyres, "Tyre ${it + 1}", 300.0) }
        val category = openCategory("Tyres")
        val list = category.products()
        // Six scrolls to the end are more than are needed. The extra ones show that no request
        // follows the empty page.
        repeat(6) { list.scrollToPosition(list.adapter!!.itemCount - 1); idleMainLooper() }
        assertEquals(25, list.adapter!!.itemCount)
        // Only queries for this subcategory's path are counted; the id comes from addSubcategory.
        val pages = server.app.productQueries.filter { it.startsWith("/api/marketplace/subcategory/$tyres/") }
            .map { Uri.parse(it).getQueryParameter("page") }
        assertEquals(listOf("1", "2", "3", "4"), pages)
    }
}
