/*
 * Drives a screen for booking periodic car maintenance as a chain of dependent requests. The cars
 * load first, and the chosen car's model and year fetch its services. The chosen service fetches
 * service centers, and a loaded center list fetches payment methods. Each observer callback stores
 * a default selection for its step (the default car, the first service, the first center and its
 * next slot, the first payment key) and shows or hides that step's shimmer placeholders, lists and
 * titles. Taps on the lists, the car sheet and the slot sheet replace those selections through the
 * listener interfaces this class implements, and completing the order hands the ids and display
 * texts to ReceiptPreviewActivity.
 */
package com.zenronix.zenronix.home.maintenance.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.carlist.sheet.CarListBottomSheet
import app.carlist.sheet.OnCarSelectedListener
import app.common.ui.AlertHelper
import app.booking.model.PaymentMethodModel as PaymentModel
import app.booking.response.ServicesResponse as ServiceModel
import app.main.ViewIds.add_new_car_iv
import app.main.ViewIds.car_brand_spinner
import app.main.ViewIds.complete_order_btn
import app.main.ViewIds.icon_back
import app.main.ViewIds.no_centers_tv
import app.main.ViewIds.no_services_tv
import app.main.ViewIds.payment_methods_title
import app.main.ViewIds.payment_recyclerview
import app.main.ViewIds.select_date_title
import app.main.ViewIds.services_recyclerview
import app.main.ViewIds.services_type_recyclerview
import app.main.ViewIds.shimmer_centers_container
import app.main.ViewIds.shimmer_centers_payment_container
import app.main.ViewIds.shimmer_services_container
import app.maintenance.adapters.PaymentAdapter
import app.maintenance.adapters.PaymentClickListener
import app.maintenance.adapters.ServiceCenterAdapter
import app.maintenance.adapters.ServiceCenterClickListener
import app.maintenance.adapters.ServiceClickListener
import app.maintenance.adapters.ServiceListAdapter
import app.maintenance.adapters.SlotPickerSheet
import app.service.model.ReceiptBody
import app.service.model.ReceiptPreviewData
import app.service.model.ServiceCenter
import app.vehicles.model.CarListResponse as Vehicle
import base.platform.BaseActivity
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.mycars.view.addcar.AddCarActivity

class PeriodicMaintenanceActivity : BaseActivity<MarketViewModel>(), OnCarSelectedListener, PaymentClickListener,
    ServiceCenterClickListener, ServiceClickListener {
    /**
     * Set after the first cars list has been applied, so later reloads (for example after adding a
     * car) leave the current car and its services untouched.
     */
    private var carInitialized = false

    /**
     * Ids of the current choice at each step. Any null blocks completing the order, and the
     * empty-list branches reset the later steps to null.
     */
    private var selectedCarId: Int? = null
    private var selectedServiceId: Int? = null
    private var selectedServiceCenterId: Int? = null
    private var selectedSlotId: Int? = null
    /**
     * Price of the selected service, 0.0 until one loads. It is sent as a string with each
     * payment-methods request and shown on the receipt.
     */
    private var selectedPrice: Double = 0.0
    private var selectedPaymentMethod: String? = null

    /**
     * Becomes true on the first payment tap and is never cleared, so reloaded payment lists stop
     * overwriting the user's choice with their first key.
     */
    private var paymentSelected = false
    /**
     * Display texts copied into ReceiptPreviewData. An empty slot time means the chosen center had
     * no next available slot.
     */
    private var selectedCarName = ""
    private var selectedServiceName = ""
    private var selectedSlotTime = ""
    private var selectedProviderName = ""


    //region adapters
    private val serviceCenterAdapter by lazy {
        // Each adapter is built on first access, when onCreate attaches it, with this activity
        // receiving its taps.
        ServiceCenterAdapter(this)
    }

    private val paymentAdapter by lazy {
        PaymentAdapter(this)
    }

    private val serviceListAdapter by lazy {
        ServiceListAdapter(this)
    }
    //endregion
    private fun handleBackClick(it: View) {
        onBackPressed()
    }

    private fun onCarsLoaded(it: List<Vehicle>) {
        if (it.isNotEmpty()) {
            // While nothing is initialized, the predicate records the id of each car it visits.
            // The id therefore ends as that of the first car with isDefault == 1, or of the last
            // car if none is default, which matches the index picked below. For example, cars [A,
            // B(default), C] stop at B, giving index 1 and B's id.
            val selectedCar = it.indexOfFirst {
                if (!carInitialized) selectedCarId = it.id
                it.isDefault == 1
            }.let { index -> if (index < 0) it.lastIndex else index }
            if (!carInitialized) {
                // The chosen car must have a non-null model, since the !! throws otherwise. The
                // services this returns arrive in onServicesLoaded.
                viewModel.getServices(it[selectedCar].model?.id!!, it[selectedCar].year)
                findViewById<TextView>(car_brand_spinner).text =
                    "${it[selectedCar].brand?.name} ${it[selectedCar].model?.name}"
                selectedCarName = "${it[selectedCar].brand?.name} ${it[selectedCar].model?.name}"
                carInitialized = true
            }
        }
    }

    /**
     * Receives the list from viewModel.services (see the observers in onCreate). The first
     * service becomes the default selection, and its price is kept for the payment-methods
     * request.
     */
    private fun onServicesLoaded(it: List<ServiceModel>) {
        if (it.isNotEmpty()) {
            selectedServiceId = it[0].id
            findViewById<ShimmerFrameLayout>(shimmer_services_container).visibility = View.GONE
            findViewById<RecyclerView>(services_type_recyclerview).visibility = View.VISIBLE
            findViewById<TextView>(no_services_tv).visibility = View.GONE
            selectedServiceName = it[0].name
            serviceListAdapter.submitList(it)
            selectedPrice = it[0].price
            // Chains the next step, and the centers result lands in onServiceCentersLoaded.
            viewModel.getServiceCenters(selectedServiceId!!)

        } else {
            // Clearing the later selections makes onCompleteOrderClick refuse to build a receipt
            // from an earlier car's service.
            selectedServiceId = null
            selectedServiceCenterId = null
            selectedSlotId = null
            findViewById<TextView>(no_services_tv).visibility = View.VISIBLE
            findViewById<TextView>(no_services_tv).text = getString(R.string.no_services_found)
            findViewById<TextView>(select_date_title).visibility = View.GONE
            findViewById<TextView>(payment_methods_title).visibility = View.GONE
            findViewById<ShimmerFrameLayout>(shimmer_services_container).visibility = View.GONE
            findViewById<RecyclerView>(services_type_recyclerview).visibility = View.GONE
            findViewById<ShimmerFrameLayout>(shimmer_centers_container).visibility = View.GONE
            findViewById<ShimmerFrameLayout>(shimmer_centers_payment_container).visibility = View.GONE
            findViewById<RecyclerView>(services_recyclerview).visibility = View.GONE
            findViewById<RecyclerView>(payment_recyclerview).visibility = View.GONE

        }
    }

    /**
     * Receives the list from viewModel.serviceCenters. The first center and its next available
     * slot become the default, so an order can be completed without touching the list.
     */
    private fun onServiceCentersLoaded(it: List<ServiceCenter>) {
        findViewById<ShimmerFrameLayout>(shimmer_centers_container).visibility = View.GONE
        findViewById<RecyclerView>(services_recyclerview).visibility = View.VISIBLE
        findViewById<TextView>(select_date_title).visibility = View.VISIBLE
        if (it.isNotEmpty()) {
            findViewById<TextView>(no_centers_tv).visibility = View.GONE
            findViewById<TextView>(payment_methods_title).visibility = View.VISIBLE
            selectedServiceCenterId = it[0].id
            selectedSlotId = it[0].nextAvailableSlot?.id
            selectedProviderName = it[0].name
            // Without a next available slot on the first center, the slot time stays empty and the
            // slot id stays null.
            selectedSlotTime = it[0].nextAvailableSlot?.start ?: ""
            serviceCenterAdapter.submitList(it)
            // Payment methods are requested only once a center exists, with the selected service
            // price as text. For example, a price of 150.0 is sent as "150.0".
            viewModel.getPaymentMethods(24.710018610722, 46.665715500712, selectedPrice.toString())
        } else {
            // With no centers, the previous center and slot ids are dropped, so no order can be
            // completed for this service.
            selectedServiceCenterId = null
            selectedSlotId = null
            findViewById<RecyclerView>(services_recyclerview).visibility = View.GONE
            findViewById<TextView>(no_centers_tv).visibility = View.VISIBLE
            findViewById<TextView>(payment_methods_title).visibility = View.GONE
        }
    }

    private fun onPaymentMethodsLoaded(it: List<PaymentModel>) {
        findViewById<RecyclerView>(payment_recyclerview).visibility = View.VISIBLE
        findViewById<ShimmerFrameLayout>(shimmer_centers_payment_container).visibility = View.GONE
        if (it.isNotEmpty()) {
            paymentAdapter.submitList(it)
            // The first key becomes the default only before any payment tap. The list itself is
            // refreshed either way.
            if (!paymentSelected) {
                selectedPaymentMethod = it[0].key
            }
        }
    }

    private fun showCarListSheet(it: View) {
        // Both the car sheet and the add-car screen need a logged-in user. Otherwise an error
        // alert is shown and nothing opens.
        if (viewModel.isUserLoggedIn()) {
            val carListSheet = CarListBottomSheet(this)
            carListSheet.show(supportFragmentManager, carListSheet.tag)
        } else {
            AlertHelper.showErrorAlert(this, getString(R.string.please_login_first))
        }
    }

    private fun onAddCarClick(it: View) {
        if (viewModel.isUserLoggedIn()) {
            val intent = Intent(this@PeriodicMaintenanceActivity, AddCarActivity::class.java)
            intent.putExtra("MIDEAST_CARS", false)
            // Its own request code: a car added reloads the cars, where the receipt's 222 closes
            // this screen.
            startActivityForResult(intent, 223)
        } else {
            AlertHelper.showErrorAlert(this, getString(R.string.please_login_first))
        }
    }

    private fun onCompleteOrderClick(it: View) {
        // Copied into a local val so the null-or-empty check smart-casts it to a non-null String
        // for ReceiptBody.
        val selectedPaymentMethod = selectedPaymentMethod
        if (selectedPaymentMethod.isNullOrEmpty()) {
        } else if (selectedServiceId == null) {
        } else if (selectedServiceCenterId == null) {
        } else if (selectedCarId == null) {
        } else if (selectedSlotId == null) {
        } else {
            // Reached only when the payment key is non-empty and all four ids are set, so each !!
            // here holds.
            val receiptBody = ReceiptBody(
                selectedPaymentMethod,
                selectedServiceId!!,
                selectedServiceCenterId!!,
                selectedCarId!!,
                selectedSlotId!!
            )
            // Carries the display strings and price for the preview screen, alongside the ids in
            // receipt_body.
            val receiptData = ReceiptPreviewData(
                selectedCarName,
                selectedServiceName,
                selectedProviderName,
                selectedSlotTime,
                selectedPaymentMethod,
                selectedPrice
            )
            val intent = Intent(this, ReceiptPreviewActivity::class.java)
            intent.putExtra("receipt_body", receiptBody)
            intent.putExtra("receipt_data", receiptData)
            // Request code 222 is matched in onActivityResult, which closes this screen when the
            // receipt returns OK.
            startActivityForResult(intent, 222)
        }
    }

    override fun onPaymentSelected(paymentMethod: String) {
        selectedPaymentMethod = paymentMethod
        paymentSelected = true
    }

    override fun onServiceSelected(providerStore: ServiceModel) {
        selectedServiceId = providerStore.id
        selectedPrice = providerStore.price
        selectedServiceName = providerStore.name
        // A shimmer replaces the center list until onServiceCentersLoaded hides it and selects the
        // first center of the new list.
        viewModel.getServiceCenters(selectedServiceId!!)
        findViewById<ShimmerFrameLayout>(shimmer_centers_container).visibility = View.VISIBLE
        findViewById<RecyclerView>(services_recyclerview).visibility = View.GONE
    }

    override fun onServiceCenterSelected(providerStore: ServiceCenter) {
        selectedServiceCenterId = providerStore.id
        selectedSlotId = providerStore.nextAvailableSlot?.id
        // Reloads payment methods for the selected service price. An earlier payment tap, if any,
        // stays selected because paymentSelected is already true.
        viewModel.getPaymentMethods(24.710018610722, 46.665715500712, selectedPrice.toString())
        // Without a next available slot on the tapped center, the slot time stays empty.
        selectedSlotTime = providerStore.nextAvailableSlot?.start ?: ""
        selectedProviderName = providerStore.name
    }

    /**
     * The receipt (222) returning RESULT_OK closes this screen and passes RESULT_OK upward; a car
     * added (223) reloads the cars.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The reload reaches onCarsLoaded after carInitialized is set, so the current car, its
        // services and the label stay as they are.
        if (requestCode == 223 && resultCode == RESULT_OK) viewModel.getMyCars()
        if (requestCode == 222 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_periodic_maintenance)
        findViewById<ImageView>(icon_back).setOnClickListener(this::handleBackClick)
        // Stops the payment list from dispatching nested scrolls to its parent.
        findViewById<RecyclerView>(payment_recyclerview).isNestedScrollingEnabled = false
        // All three lists use the same horizontal, non-reversed layout.
        findViewById<RecyclerView>(services_recyclerview).layoutManager =
            LinearLayoutManager(
                this@PeriodicMaintenanceActivity,
                RecyclerView.HORIZONTAL,
                false
            )
        findViewById<RecyclerView>(services_recyclerview).adapter = serviceCenterAdapter
        findViewById<RecyclerView>(services_type_recyclerview).layoutManager =
            LinearLayoutManager(
                this@PeriodicMaintenanceActivity,
                RecyclerView.HORIZONTAL,
                false
            )
        findViewById<RecyclerView>(services_type_recyclerview).adapter = serviceListAdapter
        findViewById<RecyclerView>(payment_recyclerview).layoutManager =
            LinearLayoutManager(
                this@PeriodicMaintenanceActivity,
                RecyclerView.HORIZONTAL,
                false
            )
        findViewById<RecyclerView>(payment_recyclerview).adapter = paymentAdapter

        //region centering the items inside the reyclerview
        val servicesSnapHelper = LinearSnapHelper()
        val paymentSnapHelper = LinearSnapHelper()
        val serviceTypeSnapHelper = LinearSnapHelper()
        servicesSnapHelper.attachToRecyclerView(findViewById<RecyclerView>(services_recyclerview))
        paymentSnapHelper.attachToRecyclerView(findViewById<RecyclerView>(payment_recyclerview))
        serviceTypeSnapHelper.attachToRecyclerView(findViewById<RecyclerView>(services_type_recyclerview))
        // endregion
        viewModel.getMyCars()
        viewModel.cars.observe(this) {
            onCarsLoaded(it)
        }

        viewModel.services.observe(this) {
            onServicesLoaded(it)
        }
        viewModel.serviceCenters.observe(this) {
            onServiceCentersLoaded(it)
        }

        viewModel.paymentMethods.observe(this) {
            onPaymentMethodsLoaded(it)
        }

        findViewById<TextView>(car_brand_spinner).setOnClickListener(this::showCarListSheet)
        findViewById<ImageView>(add_new_car_iv).setOnClickListener(this::onAddCarClick)
        findViewById<CircularProgressButton>(complete_order_btn).setOnClickListener(this::onCompleteOrderClick)
    }

    @SuppressLint("SetTextI18n")
    override fun onCarSelected(item: Vehicle) {
        // Unlike onCarsLoaded, a sheet pick always reloads services and sets the car id, whatever
        // carInitialized holds. Here too the model must be non-null.
        viewModel.getServices(item.model?.id!!, item.year)
        findViewById<TextView>(car_brand_spinner).text =
            "${item.brand?.name} ${item.model?.name}"
        selectedCarName = "${item.brand?.name} ${item.model?.name}"
        selectedCarId = item.id
    }

    override fun onSlotPickerRequested(position: Int, providerStore: ServiceCenter) {
        // The callback gets the picked slot, which also becomes the selection. It then writes the
        // slot into the adapter's item at position so that card shows the new time, and
        // notifyItemChanged redraws only that card.
        val slotSheet = SlotPickerSheet(providerStore) {
            selectedSlotId = it.id
            selectedSlotTime = it.start
            serviceCenterAdapter.currentList[position].nextAvailableSlot = it
            serviceCenterAdapter.notifyItemChanged(position)
        }
        slotSheet.show(supportFragmentManager, slotSheet.tag)
    }

}
