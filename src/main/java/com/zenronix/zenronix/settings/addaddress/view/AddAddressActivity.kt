/*
 * Shows a map for picking a location and fills the address field by reverse geocoding the map
 * centre. It then either creates an address through SettingsViewModel or hands the location back
 * to the caller. onCreate wires up the map fragment, the three name chips and the create button,
 * and observes selectedAddress and errors. onMapReady stores the map, moves it to the device
 * location, and geocodes again whenever the camera stops. The IS_MIDEAST_ADDRESS extra chooses the
 * path: false sends a CreateAddressRequest and lets the observers finish the screen, while true
 * hides the chips and returns lat, long and address at once.
 */
package com.zenronix.zenronix.settings.addaddress.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.atlobha.atlobha.R
import com.birjuvachhani.locus.Locus
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import app.address.model.GetAddressesResponse as AddressResponse
import app.address.request.CreateAddressRequest
import app.common.ui.Event
import app.common.ui.GeocoderUtils
import base.platform.BaseActivity
import com.zenronix.zenronix.settings.view.SettingsViewModel
import kotlinx.android.synthetic.main.activity_add_address.*

class AddAddressActivity : BaseActivity<SettingsViewModel>(), OnMapReadyCallback {

    // Null until onMapReady runs; while it is null, onCreateAddressClick uses its fixed
    // coordinates.
    private var googleMap: GoogleMap? = null
    // Set to the home label in onCreate, so an address created without tapping a chip is named as
    // home; each chip handler overwrites it.
    private lateinit var addressName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_address)

        icon_back.setOnClickListener {
            onBackClick(it)
        }

        addressName = getString(R.string.home_address)

        // Reuses a fragment already registered under the tag, for example one the FragmentManager
        // restored after the activity was recreated, instead of adding a second map into mapFL.
        val mapFragment =
            supportFragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG) ?: SupportMapFragment().also { mapFragmentLoc ->

                supportFragmentManager.beginTransaction().apply {
                    add(R.id.mapFL, mapFragmentLoc, MAP_FRAGMENT_TAG)
                    commit()
                }

                // Executes the add right away, so the new fragment is attached before getMapAsync
                // is called on it below.
                supportFragmentManager.executePendingTransactions()
            }

        (mapFragment as SupportMapFragment).getMapAsync(this)

        // A missing extra reads as false, which selects the path that creates the address on the
        // server.
        val isMideastAddress = intent.getBooleanExtra(IS_MIDEAST_ADDRESS, false)

        if (isMideastAddress) {
            home_address.visibility = View.GONE
            work_address.visibility = View.GONE
            other_address.visibility = View.GONE
        }

        home_address.setOnClickListener {
            onHomeAddressClick(it)
        }

        work_address.setOnClickListener {
            onWorkAddressClick(it)
        }

        other_address.setOnClickListener {
            onOtherAddressClick(it)
        }

        create_address.setOnClickListener {
            onCreateAddressClick(isMideastAddress, it)
        }

        // These observers end the create path: a value on selectedAddress finishes the screen with
        // ADDRESS_ADDED, while an error only stops the button animation, so the user can try
        // again.
        viewModel.selectedAddress.observe(this) {
            onNewAddressAdded(it)
        }

        viewModel.errors.observe(this) {
            onAddressFailed(it)
        }
    }


    @SuppressLint("MissingPermission")
    override fun onMapReady(p0: GoogleMap?) {

        googleMap = p0!!

        // On success, the camera centres on the device at zoom 15, the field gets the geocoded
        // address, and the my-location layer is enabled; on error, the screen closes through
        // onBackPressed.
        Locus.getCurrentLocation(this) { result ->
            result.location?.let { location ->
                val updatedLatLng = LatLng(location.latitude, location.longitude)
                val update = CameraUpdateFactory.newLatLngZoom(updatedLatLng, 15f)
                googleMap?.moveCamera(update)
                address_et.setText(
                    GeocoderUtils.getFullAddress(
                        this,
                        location.latitude,
                        location.longitude
                    )
                )
                googleMap?.isMyLocationEnabled = true
            }
            result.error?.let {
                onBackPressed()
            }
        }

        // Fires each time the camera settles after a pan or zoom, so any text typed into the field
        // is replaced whenever the map moves.
        val onCameraIdleListener = GoogleMap.OnCameraIdleListener {
            updateAddressFromMap(googleMap!!)
        }
        p0?.setOnCameraIdleListener(onCameraIdleListener)

        // Loads the map style JSON from res/raw/style.
        val style = MapStyleOptions.loadRawResourceStyle(
            this, R.raw.style
        )
        p0?.setMapStyle(style)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    // The tapped chip gets address_name_background with davy_gray text and the other two get the
    // rounded background with pastel_gray; the work and other handlers follow the same pattern.
    private fun onHomeAddressClick(view: View) {
        addressName = getString(R.string.home_address)
        home_address.setBackgroundResource(R.drawable.address_name_background)
        home_address.setTextColor(ContextCompat.getColor(this, R.color.davy_gray))
        work_address.setBackgroundResource(R.drawable.address_rounded_background)
        work_address.setTextColor(ContextCompat.getColor(this, R.color.pastel_gray))
        other_address.setBackgroundResource(R.drawable.address_rounded_background)
        other_address.setTextColor(ContextCompat.getColor(this, R.color.pastel_gray))
    }

    private fun onWorkAddressClick(view: View) {
        addressName = getString(R.string.work_address)
        work_address.setBackgroundResource(R.drawable.address_name_background)
        work_address.setTextColor(ContextCompat.getColor(this, R.color.davy_gray))
        home_address.setBackgroundResource(R.drawable.address_rounded_background)
        home_address.setTextColor(ContextCompat.getColor(this, R.color.pastel_gray))
        other_address.setBackgroundResource(R.drawable.address_rounded_background)
        other_address.setTextColor(ContextCompat.getColor(this, R.color.pastel_gray))
    }

    private fun onOtherAddressClick(view: View) {
        addressName = getString(R.string.other_address)
        other_address.setBackgroundResource(R.drawable.address_name_background)
        other_address.setTextColor(ContextCompat.getColor(this, R.color.davy_gray))
        work_address.setBackgroundResource(R.drawable.address_rounded_background)
        work_address.setTextColor(ContextCompat.getColor(this, R.color.pastel_gray))
        home_address.setBackgroundResource(R.drawable.address_rounded_background)
        home_address.setTextColor(ContextCompat.getColor(this, R.color.pastel_gray))
    }

    private fun onCreateAddressClick(isMideastAddress: Boolean, view: View) {
        // Fallback coordinates until the map is ready
        var lat = "24.7136"
        var long = "46.6753"

        // The camera target is the point under the map centre, so the address is saved for
        // wherever the user left the map, not for the device location.
        if (googleMap != null) {
            lat = googleMap!!.cameraPosition.target.latitude.toString()
            long = googleMap!!.cameraPosition.target.longitude.toString()
        }

        if (!isMideastAddress) {
            // The loading animation started here is stopped by onNewAddressAdded or
            // onAddressFailed.
            create_address.startAnimation()
            viewModel.createNewAddress(
                addressRequest = CreateAddressRequest(
                    name = addressName,
                    lat = lat,
                    lng = long,
                    address = address_et.text.toString()
                )
            )
        } else {
            // Returns the picked point to the caller with RESULT_OK instead of saving it;
            // addressName is not sent, since the chips are hidden on this path.
            val intent = Intent()
            intent.putExtra(EXTRA_LONG, long)
            intent.putExtra(EXTRA_LAT, lat)
            intent.putExtra(EXTRA_ADDRESS, address_et.text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }

    private fun onNewAddressAdded(addressResponse: AddressResponse) {
        create_address.revertAnimation()
        val updateStatusMessage = getString(R.string.new_address_added)
        showSuccessMessage(updateStatusMessage)
        // Uses the custom code ADDRESS_ADDED (111) instead of RESULT_OK, so the caller can tell a
        // server-created address apart from a returned location.
        setResult(ADDRESS_ADDED, Intent())
        finish()
    }

    private fun onAddressFailed(event: Event<*>) {
        create_address.revertAnimation()
    }

    // Called from the camera-idle listener; it reverse-geocodes the current centre into the
    // editable field.
    private fun updateAddressFromMap(googleMap: GoogleMap) {
        address_et.setText(
            GeocoderUtils.getFullAddress(
                this,
                googleMap.cameraPosition.target.latitude,
                googleMap.cameraPosition.target.longitude
            )
        )
    }

    companion object {

        const val ADDRESS_ADDED = 111
        const val EXTRA_ADDRESS = "extra_address"
        const val EXTRA_LAT = "extra_lat"
        const val EXTRA_LONG = "extra_long"
        /**
         * Intent extra key read in onCreate to choose between creating the address and returning
         * it as a result.
         */
        const val IS_MIDEAST_ADDRESS = "is_mideast_address"
        private const val MAP_FRAGMENT_TAG = "map_fragment"
    }
}
