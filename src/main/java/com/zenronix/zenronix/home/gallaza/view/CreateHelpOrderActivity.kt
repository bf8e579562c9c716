/*
 * Lets the user pick a service, a car and a location and then place a help order, or renew a
 * subscription for the chosen car. onCreate asks MarketViewModel for services and cars and
 * observes each answer. The first service and the first car are preselected, and a car list that
 * is not empty triggers a settings load that fills the service count label. The location comes
 * back from AddAddressActivity under request 999. orderPending tells an error from the order apart
 * from errors of the other requests, which share the same errors LiveData.
 */
package com.zenronix.zenronix.home.gallaza.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import base.platform.BaseActivity
import app.carlist.sheet.CarListBottomSheet
import app.carlist.sheet.OnCarSelectedListener
import app.common.ui.Event2
import app.order.model.OrderRequest
import app.order.model.ServiceItem
import app.order.model.Settings2
import app.core.main.market.help.view.OrderCallback
import app.core.main.market.help.view.ServicesAdapter
import app.core.main.market.help.view.SubscriptionBottomSheet
import app.vehicles.model.CarListResponse as Vehicle
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.settings.addaddress.view.AddAddressActivity
import com.zenronix.zenronix.utils.Result

class CreateHelpOrderActivity :
    BaseActivity<MarketViewModel>(),
    ServicesAdapter.ServiceSelectListener,
    OnCarSelectedListener,
    OrderCallback {

    private var selectedCar: Vehicle? = null
    /**
     * -1 marks no service chosen and is sent as-is if an order is placed with an empty service
     * list.
     */
    private var selectedServiceId: Int = -1
    private var serviceCount = 0
    private var latitude: Double? = 0.0
    private var longitude: Double? = 0.0
    private var address: String? = ""
    /** True from the order's tap until its answer */
    private var orderPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_help_order)
        findViewById<RecyclerView>(ViewIds.service_recyclerview).layoutManager =
            GridLayoutManager(this, 3)
        val servicesAdapter = ServicesAdapter(this)
        findViewById<RecyclerView>(ViewIds.service_recyclerview).adapter = servicesAdapter
        viewModel.getMideastServices()
        viewModel.getMyMideastCars(1)
        viewModel.mideastList.observe(this, { onServicesLoaded(servicesAdapter, it) })
        viewModel.cars.observe(this, ::onCarsLoaded)
        viewModel.mideastSettings.observe(this, ::onServiceCountChanged)
        viewModel.reservationResult.observe(this, ::onSubscriptionRequired)
        // A renewed subscription answers with the same result sheet as an order.
        viewModel.subscribeResult.observe(this, ::onSubscriptionRequired)
        findViewById<TextView>(ViewIds.choose_car_tv).setOnClickListener(::onChooseCarClick)
        findViewById<TextView>(ViewIds.choose_location_tv).setOnClickListener(::onChooseLocationClick)
        findViewById<TextView>(ViewIds.subscribe_again_btn).setOnClickListener(::onSubscribeAgainClick)
        findViewById<TextView>(ViewIds.subscribe_now_btn).setOnClickListener(::onSubscribeNowClick)
        findViewById<CircularProgressButton>(ViewIds.complete_order_btn).setOnClickListener(::onCompleteOrderClick)
        viewModel.errors.observe(this, ::onOrderResult)
    }

    private fun onCompleteOrderClick(view: View) {
        // Without a car, the car picker opens and the order is not sent. orderPending then stays
        // false.
        val car = selectedCar ?: return onChooseCarClick(view)
        // This is set before the request so onOrderResult can tell that the next error belongs to
        // this order.
        orderPending = true
        findViewById<CircularProgressButton>(ViewIds.complete_order_btn).startAnimation()
        // Throws if the picked location lacked any of the three extras.
        viewModel.createMidEastOrder(
            OrderRequest(
                car.id,
                selectedServiceId,
                latitude!!,
                longitude!!,
                address!!
            )
        )
    }

    private fun onOrderResult(orderResponse: Event2<Result<*>>) {
        findViewById<CircularProgressButton>(ViewIds.complete_order_btn).revertAnimation()
        // A refused order gets the failure sheet; errors of the other requests only reset the button.
        if (orderPending) SubscriptionBottomSheet(false, this).let { it.show(supportFragmentManager, it.tag) }
        // Reset so a later error from a different request does not open the failure sheet.
        orderPending = false
    }

    /**
     * Both reservationResult and subscribeResult land here, so the parameter name covers either
     * source.
     */
    private fun onSubscriptionRequired(reservationResult: Unit) {
        // Cleared so an error arriving after this answer is not treated as a failed order.
        orderPending = false
        findViewById<CircularProgressButton>(ViewIds.complete_order_btn).revertAnimation()
        val subscriptionSheet = SubscriptionBottomSheet(true, this)
        subscriptionSheet.show(supportFragmentManager, subscriptionSheet.tag)
    }

    private fun onServicesLoaded(servicesAdapter: ServicesAdapter, services: List<ServiceItem>) {
        // Preselects the first service; an empty list leaves no service chosen.
        selectedServiceId = services.firstOrNull()?.id ?: -1
        servicesAdapter.setItems(services)
    }

    private fun onChooseCarClick(view: View) {
        val carListSheet = CarListBottomSheet(
            this,
            1, true
        )
        carListSheet.show(supportFragmentManager, carListSheet.tag)
    }

    /**
     * An empty car list selects nothing and skips the settings load, so the count label stays
     * unset.
     */
    private fun onCarsLoaded(cars: List<Vehicle>) {
        if (cars.isNotEmpty()) {
            // The settings answer reaches onServiceCountChanged, which draws the count for the car
            // chosen on the next line.
            viewModel.getMidEastSettings()
            selectedCar = cars[0]
            findViewById<TextView>(ViewIds.choose_car_tv).text =
                "${cars[0].brand?.name} ${cars[0].model?.name}"
        }
    }


    private fun onChooseLocationClick(view: View) {
        startActivityForResult(
            Intent(this, AddAddressActivity::class.java).apply {
                putExtra("is_mideast_address", true)
            }, 999
        )
    }

    private fun onSubscribeAgainClick(view: View) {
        val car = selectedCar ?: return onChooseCarClick(view)
        viewModel.subscribeWithVehicle(car.id)
    }

    private fun onSubscribeNowClick(view: View) {
        startActivityForResult(Intent(this, MideastSubscriptionActivity::class.java), 555)
    }

    override fun onServiceSelected(service: ServiceItem) {
        selectedServiceId = service.id
    }

    override fun onCarSelected(item: Vehicle) {
        selectedCar = item
        // This is the remaining count. With serviceCount 5 and orderCount 2 the label reads
        // "(limit 5/3)", and a null orderCount shows 0.
        val carOrderCount = item.orderCount?.let {
            serviceCount - it
        } ?: 0
        findViewById<TextView>(ViewIds.count_tv).text =
            StringBuilder().append('(').append(getString(R.string.service_count_limit))
                .append(" ").append(serviceCount.toString()).append("/")
                .append(carOrderCount.toString()).append(')').toString()
        findViewById<TextView>(ViewIds.choose_car_tv).text = "${item.brand?.name} ${item.model?.name}"
    }

    private fun onServiceCountChanged(settings: Settings2) {
        serviceCount = settings.mideastServicesCount
        // Same formula as onCarSelected, applied to the current car. With no car selected it gives
        // 0.
        val carOrderCount = selectedCar?.orderCount?.let {
            serviceCount - it
        } ?: 0
        findViewById<TextView>(ViewIds.count_tv).text =
            StringBuilder().append('(').append(getString(R.string.service_count_limit))
                .append(" ").append(serviceCount.toString()).append("/")
                .append(carOrderCount.toString()).append(')').toString()
    }

    override fun onOrderSucceeded() {
        // The caller receives RESULT_OK with an empty intent.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onOrderCancelled() {
        // No result is set, so the caller gets the default RESULT_CANCELED.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled location pick leaves the previous address and coordinates unchanged.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            address = data?.getStringExtra("extra_address")
            latitude = data?.getStringExtra("extra_lat")?.toDouble()
            longitude = data?.getStringExtra("extra_long")?.toDouble()
            findViewById<TextView>(ViewIds.choose_location_tv).text = address
        } else if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            // A successful subscription from the 555 screen closes this screen too, without
            // setting a result.
            finish()
        }
    }
}
