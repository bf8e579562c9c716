/*
 * The app's main screen. A bottom navigation bar selects pages 0 to 3 of an RtlViewPager and
 * adjusts the toolbar and location text for each page. At creation it opens an order-details
 * screen when the launch intent carries resource extras. It also wires LiveData observers for
 * addresses, the cart count and errors, and registers the Firebase instance token with the
 * device's ANDROID_ID. Addresses loaded for a logged-in user fill the location text and feed the
 * address bottom sheet, whose default pick is reported back through onDefaultAddressClicked.
 */
package com.zenronix.zenronix

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.atlobha.atlobha.R
import com.google.android.gms.tasks.Task
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.zenronix.zenronix.authentication.entity.RegisterDeviceRequest
import com.zenronix.zenronix.authentication.view.LoginActivity
import com.zenronix.zenronix.customviews.RtlViewPager
import com.zenronix.zenronix.home.MainViewModel
import com.zenronix.zenronix.orderdetails.view.MarketOrderDetailsActivity
import com.zenronix.zenronix.orderdetails.view.PartOrderDetailsActivity
import com.zenronix.zenronix.orderdetails.view.PeriodicMaintenanceDetailsActivity
import com.zenronix.zenronix.utils.Result
import app.address.model.GetAddressesResponse as AddressResponse
import app.common.ui.Event2
import app.common.ui.Failure
import app.common.ui.GeocoderUtils
import app.home.coroutines.defaultAddress
import app.home.coroutines.getAddress
import app.home.coroutines.getUpdatedUser
import app.home.coroutines.registerDevice
import app.main.AddressesBottomSheet
import app.main.BottomNavPageListener
import app.main.ViewIds
import app.maintenance.ui.tabs.MaintenancePagerAdapter
import base.platform.BaseActivity

/**
 * Implements the bottom sheet's listener, so a chosen default address is delivered back to this
 * activity.
 */
@Suppress("unused")
class MainActivity : BaseActivity<MainViewModel>(),
    AddressesBottomSheet.OnDefaultClickListener {

    private lateinit var pagerAdapter: MaintenancePagerAdapter
    /**
     * Every list from the services LiveData is appended here and handed to the address bottom
     * sheet. Nothing clears it, so repeated emissions add entries again.
     */
    val addresses = arrayListOf<AddressResponse>()

    private fun updateCartBadge(number: Int?) {

        // A count of 0 removes the cart badge. A null count fails the number!! below.
        if (number==0){
            findViewById<BottomNavigationView>(app.main.ViewIds.bottom_nav_bar).removeBadge(R.id.cart)
        }
        else{
            // getOrCreateBadge returns the same badge on the second call, so the color and the
            // number apply to one badge.
            findViewById<BottomNavigationView>(app.main.ViewIds.bottom_nav_bar).getOrCreateBadge(R.id.cart).setBackgroundColor(ContextCompat.getColor(this, R.color.fire_engine_red))
            val badge: BadgeDrawable = findViewById<BottomNavigationView>(app.main.ViewIds.bottom_nav_bar).getOrCreateBadge(R.id.cart)
            badge.number = number!!
        }
    }

    private fun handleLogout(event: Event2<Any>) {
        // Any error content other than Result.ErrorResult fails this cast.
        val errEvent = event.content as Result.ErrorResult
        // Only an Unauthorized HTTP failure logs the user out, closes this screen and opens login.
        // Other errors are ignored here.
        if (errEvent.error.failure is Failure.HttpError.Unauthorized) {
            viewModel.logoutUseCase.repository.logout()
            finish()
            LoginActivity.start(this)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // A null tint list makes the bottom navigation icons keep their own colors.
        findViewById<BottomNavigationView>(app.main.ViewIds.bottom_nav_bar).itemIconTintList = null

        // All three extras must be present. resource picks the details screen, and any value other
        // than the two named ones opens the market order screen. For example, resource
        // "SparePartsOrder" with resourceId "57" starts PartOrderDetailsActivity with the Int
        // extra order_id 57. A resourceId that is not numeric throws NumberFormatException.
        if (intent.hasExtra("type") && intent.hasExtra("resource") && intent.hasExtra("resourceId")){

            if(intent.getStringExtra("resource")== "SparePartsOrder") {
                val id = intent.getStringExtra("resourceId")
                val orderId = Integer.parseInt(id!!)
                // This local intent shadows the activity's launch intent within this block. The
                // extras above were read from the launch intent.
                val intent = Intent(this, PartOrderDetailsActivity::class.java)
                intent.putExtra("order_id", orderId)
                startActivity(intent)
            }
            else if(intent.getStringExtra("resource")== "MaintenanceReservation"){
                val id = intent.getStringExtra("resourceId")
                val orderId = Integer.parseInt(id!!)
                val intent = Intent(this, PeriodicMaintenanceDetailsActivity::class.java)
                intent.putExtra("order_id", orderId)
                startActivityForResult(intent, 192)
            }
            else{
                val id = intent.getStringExtra("resourceId")
                val orderId = Integer.parseInt(id!!)
                val intent = Intent(this, MarketOrderDetailsActivity::class.java)
                intent.putExtra("order_id", orderId)
                startActivityForResult(intent, 192)
            }
        }

        // Each address list loaded by getAddress arrives in onAddressesLoaded.
        viewModel.services.observe(this, this::onAddressesLoaded)

        // Addresses are fetched, and the location text is shown and clickable, only for a
        // logged-in user.
        if (viewModel.isUserLoggedInUseCase.isLoggedIn()) {
            findViewById<AppCompatTextView>(app.main.ViewIds.tv_location).visibility = View.VISIBLE
            viewModel.getAddress()

            findViewById<AppCompatTextView>(app.main.ViewIds.tv_location).setOnClickListener { showLocationPicker(it) }
        } else {
            findViewById<AppCompatTextView>(app.main.ViewIds.tv_location).visibility = View.GONE
        }

        pagerAdapter = MaintenancePagerAdapter(supportFragmentManager)
        findViewById<RtlViewPager>(app.main.ViewIds.viewpager).adapter = pagerAdapter
        // With pages 0 to 3 and a limit of 4, the pager keeps every page alive.
        findViewById<RtlViewPager>(app.main.ViewIds.viewpager).offscreenPageLimit = 4
        findViewById<RtlViewPager>(app.main.ViewIds.viewpager).setPagingEnabled(false)
        findViewById<RtlViewPager>(app.main.ViewIds.viewpager).addOnPageChangeListener(BottomNavPageListener(this))

        findViewById<BottomNavigationView>(app.main.ViewIds.bottom_nav_bar).setOnNavigationItemSelectedListener { handleNavigation(it) }

        findViewById<FloatingActionButton>(app.main.ViewIds.add_spare_parts).setOnClickListener(
            this::onAddSparePartsClicked
        )

        // The cart row count from the database drives the badge.
        viewModel.getCartSizeUseCase.database.getCount().observe(this, this::updateCartBadge)
        viewModel.errors.observe(this, this::handleLogout)

        // The token request is asynchronous. registerDeviceToken runs when it completes,
        // successful or not.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(this::registerDeviceToken)

        // The user is refreshed only when logged in.
        if (viewModel.isUserLoggedInUseCase.isLoggedIn()) {
            viewModel.getUpdatedUser()
        }
    }

    private fun registerDeviceToken(task: Task<InstanceIdResult>) {
        // On failure nothing is sent. On success, a null result or token fails the !! below.
        if (!task.isSuccessful) {
            return
        }
        val instanceIdResult = task.result
        val deviceToken = instanceIdResult?.token

        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val request = RegisterDeviceRequest(androidId,deviceToken!!)
        viewModel.registerDevice(request)
    }

    @SuppressLint("NonConstantResourceId")
    private fun handleNavigation(item: MenuItem): Boolean {
        // Page indexes: home 0, my orders 1, cart 2, more 3. Each branch sets its own toolbar
        // state. Only "more" hides the toolbar, so leaving it needs a branch that sets VISIBLE
        // again.
        when (item.itemId) {
            R.id.navigation_my_orders -> {
                findViewById<RtlViewPager>(app.main.ViewIds.viewpager).currentItem = 1
                findViewById<Toolbar>(app.main.ViewIds.toolbar).visibility = View.VISIBLE
                findViewById<TextView>(app.main.ViewIds.toolbar_title).text = resources.getString(R.string.my_orders)
                findViewById<ImageView>(app.main.ViewIds.toolbar_logo).visibility = View.GONE
                findViewById<Toolbar>(app.main.ViewIds.toolbar).background = ContextCompat.getDrawable(
                    this,
                    android.R.color.transparent
                )
                findViewById<AppCompatTextView>(app.main.ViewIds.tv_location).visibility = View.GONE


            }
            R.id.navigation_home -> {
                findViewById<RtlViewPager>(app.main.ViewIds.viewpager).currentItem = 0
                findViewById<Toolbar>(app.main.ViewIds.toolbar).visibility = View.VISIBLE
                findViewById<Toolbar>(app.main.ViewIds.toolbar).background = ContextCompat.getDrawable(
                    this,
                    android.R.color.transparent
                )
                findViewById<TextView>(app.main.ViewIds.toolbar_title).text = ""
                findViewById<ImageView>(app.main.ViewIds.toolbar_logo).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(app.main.ViewIds.tv_location).visibility = View.VISIBLE

            }
            R.id.cart -> {
                findViewById<RtlViewPager>(app.main.ViewIds.viewpager).currentItem = 2
                findViewById<Toolbar>(app.main.ViewIds.toolbar).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(app.main.ViewIds.tv_location).visibility = View.GONE
                findViewById<TextView>(app.main.ViewIds.toolbar_title).text = resources.getString(R.string.cart_title)
                findViewById<ImageView>(app.main.ViewIds.toolbar_logo).visibility = View.GONE
                findViewById<Toolbar>(app.main.ViewIds.toolbar).background = ContextCompat.getDrawable(
                    this,
                    android.R.color.transparent
                )
            }
            R.id.more -> {
                findViewById<RtlViewPager>(app.main.ViewIds.viewpager).currentItem = 3
                findViewById<Toolbar>(app.main.ViewIds.toolbar).visibility = View.GONE
            }
        }
        // Returning true lets the bottom navigation show the tapped item as selected.
        return true
    }

    /**
     * Moves the pager to page 2, the same page as the cart item. This method changes no toolbar,
     * title or location views.
     */
    fun onAddSparePartsClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        findViewById<RtlViewPager>(app.main.ViewIds.viewpager).currentItem = 2
    }


    private fun onAddressesLoaded(addressesList: List<AddressResponse>) {
        // An empty list changes nothing. If several addresses are marked default, the last one
        // sets the text.
        if (addressesList.isNotEmpty()){

            addresses.addAll(addressesList)

            for (address in addressesList){
                if (address.isDefault){
                    findViewById<AppCompatTextView>(app.main.ViewIds.tv_location).text =
                        GeocoderUtils.getLocalityName(this,
                            address.lat.toDouble(), address.lng.toDouble())
                }
            }
        }

    }

    fun showLocationPicker(@Suppress("UNUSED_PARAMETER") view: View) {
        // The sheet gets the shared addresses list and this activity as its click listener.
        val sheet = AddressesBottomSheet(addresses, this)
        sheet.show(supportFragmentManager, sheet.tag)
    }


    override fun onBackPressed() {
        // On any page other than home, back returns to page 0 with the home toolbar state. The
        // location text's visibility is left as it is. Only on home does back run the default
        // behavior.
        if(findViewById<RtlViewPager>(app.main.ViewIds.viewpager).currentItem != 0){
            findViewById<RtlViewPager>(app.main.ViewIds.viewpager).currentItem = 0
            findViewById<Toolbar>(app.main.ViewIds.toolbar).visibility = View.VISIBLE
            findViewById<Toolbar>(app.main.ViewIds.toolbar).background =ContextCompat.getDrawable(
                this,
                android.R.color.transparent
            )
            findViewById<TextView>(app.main.ViewIds.toolbar_title).text = ""
            findViewById<ImageView>(app.main.ViewIds.toolbar_logo).visibility = View.VISIBLE
            return
        }
        super.onBackPressed()
    }

    override fun onDefaultAddressClicked(addAddressRequest: AddressResponse){
        // The location text updates at once from the picked address, before the view model is told
        // the new default id.
        findViewById<AppCompatTextView>(app.main.ViewIds.tv_location).text =
            GeocoderUtils.getLocalityName(this,
                addAddressRequest.lat.toDouble(), addAddressRequest.lng.toDouble())
        viewModel.defaultAddress(addAddressRequest.id)
    }

    /**
     * Sets the pager to the given index and sets viewModel.cartSize to true on every call,
     * whatever the index.
     */
    fun selectPage(id: Int){
        findViewById<RtlViewPager>(app.main.ViewIds.viewpager).currentItem = id
        viewModel.cartSize.value = true
    }

}
