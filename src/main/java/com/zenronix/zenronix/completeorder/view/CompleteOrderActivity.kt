/*
 * Runs the checkout screen: it lists the user's addresses, the payment methods offered for the
 * chosen address and the cart products grouped by shipping source, then asks the view model for an
 * order calculation and opens the bill. Setting the view model's selectedAddress drives the rest.
 * It happens automatically when addresses load or by a tap, and it triggers a delivery estimate, a
 * payment-method reload and a nearest-center lookup. The cart observer rebuilds the item lists
 * used by both the calculation body and the submit body. A successful return from BillActivity
 * finishes this screen with RESULT_OK.
 */
package com.zenronix.zenronix.completeorder.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import app.address.model.GetAddressesResponse as AddressResponse
import base.platform.BaseActivity
import com.zenronix.zenronix.billandpayment.view.BillActivity
import app.booking.model.CalculateBody
import app.booking.model.CalculateProductBody
import app.booking.model.CalculateResponse
import app.booking.model.PaymentMethodModel
import o.q.a.p.order.PromoCodeModel
import o.q.a.p.order.SubmitOrderBody
import o.q.a.p.order.SubmitProducts
import com.zenronix.zenronix.settings.addaddress.view.AddAddressActivity
import app.common.ui.AlertHelper
import app.bottommenu.util.ViewUtils
import app.completeorder.adapter.AddressActionListener
import app.completeorder.adapter.AddressAdapter
import app.completeorder.adapter.CompleteOrderAdapter
import app.completeorder.adapter.LocationPickerListener
import app.completeorder.adapter.PaymentActionListener
import app.completeorder.adapter.PaymentAdapter
import app.common.ui.Failure
import com.zenronix.zenronix.utils.Result
import kotlinx.android.synthetic.main.activity_complete_order.*
import java.util.Calendar
import java.util.Locale

class CompleteOrderActivity : BaseActivity<CompleteOrderViewModel>(), AddressActionListener, PaymentActionListener, LocationPickerListener {

    /**
     * Request code for AddAddressActivity, matched in onActivityResult together with result code
     * 111.
     */
    private val LOCATION_SETTINGS = 999
    /**
     * Written only by the selectedAddress observer; the order button and openBill read it.
     */
    private var selectedAddress: AddressResponse? = null
    /**
     * Set by onPaymentSelected and cleared in onAddressSelected, so each new address needs a new
     * payment choice.
     */
    private var paymentResponse: PaymentMethodModel? = null
    /**
     * Set when a promo code validates and cleared on a NotFound error; sent with both the
     * calculation and the submit body.
     */
    private var appliedPromo: PromoCodeModel? = null
    private val addressAdapter by lazy { AddressAdapter(this) }
    private val paymentAdapter by lazy { PaymentAdapter(this) }
    private val productsAdapter by lazy { CompleteOrderAdapter(this) }
    /**
     * Rebuilt on each cart emission together with cartItems and orderItems, so the three lists
     * always describe the same cart.
     */
    private val productIds = mutableListOf<Int>()
    private var productIdsText = ""
    private val cartItems = mutableListOf<CalculateProductBody>()
    private val orderItems = mutableListOf<SubmitProducts>()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complete_order)

        icon_back.setOnClickListener { onBackPressed() }

        // Falls back to 0.0 when the extra is missing.
        val totalPriceValue = intent?.getDoubleExtra("total_price", 0.0)
        // Locale.ENGLISH keeps a dot separator whatever the device locale, so 123.4 shows as
        // "(123.40 " plus the currency string and ")".
        total_price_value.text = "(${String.format(Locale.ENGLISH, "%.2f", totalPriceValue)} ${getString(R.string.app_currency)})"

            // Addresses scroll horizontally; this manager is reused by the address observer to
            // scroll to the default entry.
            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            address_recyclerview.layoutManager = layoutManager
            address_recyclerview.adapter = addressAdapter

            val layoutManagerPayment = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            payment_recyclerview.layoutManager = layoutManagerPayment
            payment_recyclerview.adapter = paymentAdapter

            val layoutManagerProducts = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            products_recyclerview.layoutManager = layoutManagerProducts
            products_recyclerview.adapter = productsAdapter

        // Without a login no addresses are requested, and the no-data layout asks the user to log
        // in.
        if (viewModel.isLoggedIn()) {
            viewModel.loadAddress()
        } else {
            address_recyclerview.visibility = View.VISIBLE
            shimmer_address_container.visibility = View.GONE
            shimmer_payment_container.visibility = View.GONE
            no_data_layout.visibility = View.VISIBLE
            no_data_image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_enable_location))
            no_data_text.text = getString(R.string.please_login_first)
        }


        viewModel.addresses.observe(this, Observer { addresses ->
            // every address is posted as selected until the default one is reached
            var selectedPosition = -1
            // For [A, B(default), C], A and then B are posted and selectedPosition ends at 1. If
            // no address is default, every address is posted, the last one stays selected and
            // selectedPosition stays -1.
            for ((index, item ) in addresses.withIndex()) {
                viewModel.selectedAddress.value = item
                if (item.isDefault) {
                    selectedPosition = index
                    break
                }
            }
            addressAdapter.setSelectedPosition(selectedPosition)
            layoutManager.scrollToPosition(selectedPosition)
            addressAdapter.submitList(addresses)
            address_recyclerview.visibility = View.VISIBLE
            // With no addresses there is nothing to load payment methods for, so the payment
            // shimmer is hidden and the user is asked to add an address.
            if(addresses.isEmpty())
            {
                shimmer_payment_container.visibility = View.GONE
                no_data_layout.visibility = View.VISIBLE
                no_data_image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_enable_location))
                no_data_text.text = getString(R.string.select_address_first_msg)
            }
        })

        // The address shimmer mirrors the view model's loading flag.
        viewModel.addressLoading.observe(this, Observer { isLoading ->
            if (isLoading)
                shimmer_address_container.visibility = View.VISIBLE
            else
                shimmer_address_container.visibility = View.GONE
        })
        // The payment shimmer works the same way for payment method loading.
        viewModel.paymentLoading.observe(this, Observer { isLoading ->
            if (isLoading)
                shimmer_payment_container.visibility = View.VISIBLE
            else
                shimmer_payment_container.visibility = View.GONE
        })
        viewModel.orderSummary.observe(this, Observer { attributes ->

            val totalFees : Double? = totalPriceValue?.let { it * 0 + it }
            viewModel.loadPaymentMethods(attributes.latitude!!, attributes.longitude!!, totalFees.toString())
        })

        viewModel.paymentMethods.observe(this, Observer { payments ->
            paymentAdapter.submitList(payments)
            payment_recyclerview.visibility = View.VISIBLE
        })

        // Each new address reloads the data that depends on its coordinates.
        viewModel.selectedAddress.observe(this, Observer { selectedAddress ->
            viewModel.estimatedDelivery(selectedAddress.lat.toDouble(), selectedAddress.lng.toDouble())

            val totalFees : Double? = totalPriceValue?.let { it * 0 + it }
            viewModel.loadPaymentMethods(selectedAddress.lat.toDouble(), selectedAddress.lng.toDouble(), totalFees.toString())
            // productIdsText is built by the cart observer below, which asks again when the cart
            // arrives later. Centers are looked up for every product id in the cart, against the
            // newly selected coordinates.
            if (productIdsText.isNotEmpty()) viewModel.loadNearestCenters(productIdsText, selectedAddress.lat.toDouble(), selectedAddress.lng.toDouble())
            productsAdapter.apply {
                // Each product row shows the chosen address name, so all rows are redrawn.
                shippingTo = selectedAddress.name
                notifyDataSetChanged()
            }
            // Stored last, so the field reflects the address whose requests were just sent.
            this@CompleteOrderActivity.selectedAddress = selectedAddress
        })

        viewModel.deliveryEstimate.observe(this, Observer {

            city_name.text = "${getString(R.string.deliver_to_title)} ${it.city.name}"

            // delivery dates arrive in seconds
            val startCalendar = Calendar.getInstance(Locale.getDefault())
            // The Long literal makes the multiplication Long, turning seconds into milliseconds,
            // so 1 becomes 1000 ms.
            startCalendar.timeInMillis = it.estimated_delivery_date_from * 1000L
            val startDate = DateFormat.format("EEEE dd-MM-yyyy", startCalendar).toString()
            val endCalendar = Calendar.getInstance(Locale.getDefault())
            endCalendar.timeInMillis = it.estimated_delivery_date_to * 1000L
            val endDate = DateFormat.format("EEEE dd-MM-yyyy", endCalendar).toString()
            delivery_date_tv.text = getString(R.string.deliver_to_you) + " " + startDate + " " + getString(R.string.to) + " " + endDate + " "
        })

        // Cart rows from the repository are copied into two shapes: CalculateProductBody for the
        // calculation and SubmitProducts, whose service center id starts as null, for the final
        // order.
        viewModel.getCartItemsUseCase.repository.getBills().observe(this, Observer { cartItems ->
            this@CompleteOrderActivity.cartItems.clear()
            this@CompleteOrderActivity.orderItems.clear()
            productIds.clear()
            for (item in cartItems) {
                this@CompleteOrderActivity.cartItems.add(CalculateProductBody(item.currentPrice, item.id, item.quantity, item.name, item.image))
                this@CompleteOrderActivity.orderItems.add(SubmitProducts(item.id, item.quantity, item.currentPrice, item.image, item.name, null))
                productIds.add(item.id)
            }
            // For cart ids 4 and 9 this gives "4,9".
            productIdsText = productIds.joinToString(",")
            // Covers the case where the address was chosen before the cart arrived.
            selectedAddress?.let { viewModel.loadNearestCenters(productIdsText, it.lat.toDouble(), it.lng.toDouble()) }
        })


        complete_order_btn.setOnClickListener {
            // The address and the payment method are checked here. The calculation result arrives
            // through promoResult, which opens the bill.
            if (selectedAddress != null && paymentResponse != null) {
                (it as CircularProgressButton).startAnimation()
                val body = CalculateBody(
                    paymentResponse?.key,
                    selectedAddress,
                    cartItems,
                    promo_code = appliedPromo
                )
                viewModel.calculateOrder(body)
            } else if (!viewModel.isLoggedIn()) {
                val toLoginMsg = getString(R.string.please_login_first)
                AlertHelper.showMessage(this, toLoginMsg)
            } else if (selectedAddress == null) {
                val selectAddressMsg = getString(R.string.select_address_first_msg)
                AlertHelper.showMessage(this, selectAddressMsg)
            } else {
                AlertHelper.showMessage(this, getString(R.string.select_payment_method_error))
            }
        }

        // The calculation result goes straight to openBill, which stops the button spinner.
        viewModel.promoResult.observe(this, Observer {
            openBill(it)
        })

        // Validation errors are only shown. A NotFound error also hides the promo tick, stops the
        // promo spinner and drops the applied promo. Every error stops the order button spinner.
        viewModel.errors.observe(this, Observer {
            val error = it.content as Result.ErrorResult
            if(error.exception.failure is Failure.Validation)
            {
                showError(error)
            }
            if(error.exception.failure is Failure.HttpError.NotFound)
            {
                promo_added_image.visibility = View.GONE
                promo_code_add.revertAnimation()
                showError(error)
                appliedPromo = null
            }
            complete_order_btn.revertAnimation()
        })

        // The spinner is stopped by the orderResult observer or by a NotFound error.
        promo_code_add.setOnClickListener {
            (it as CircularProgressButton).startAnimation()
            viewModel.validatePromoCode(promo_code_value.text.toString())
        }

        // Keeps only the id of the validated promo as the PromoCodeModel sent with the order.
        viewModel.orderResult.observe(this, Observer {
            if(it != null)
                appliedPromo = PromoCodeModel(it.id)
            promo_added_image.visibility = View.VISIBLE
            promo_code_add.revertAnimation()
        })

        viewModel.nearestCenters.observe(this, Observer { shippingDetails ->
            // entries without a service center come first
            val shipping = shippingDetails.sortedBy { it.serviceCenter != null }
            // Every order item is checked against every product of every group, and a later match
            // overwrites an earlier one. Product 7 listed under a null-center group and under
            // center 3 ends with serviceCenterId 3. Items with no match keep null.
            orderItems.iterator().forEach { orderItem ->
                shipping.iterator().forEach { shippingItem ->
                    shippingItem.products.iterator().forEach { productDetails ->
                        if(orderItem.id == productDetails.id)
                        {
                            orderItem.serviceCenterId = shippingItem.serviceCenter?.id
                        }
                    }
                }
            }

            productsAdapter.submitList(shipping)
        })


    }

    override fun onLocationRequested() {}

    /**
     * The map opens only when both coordinates are present.
     */
    override fun onLocationChanged(latitude: Double?, longitude: Double?) {
        if (latitude != null && longitude != null) ViewUtils.openMap(this, latitude, longitude)
    }

    override fun onAddressChanged(addressName: String?) {
        if (addressName != null) ViewUtils.dialPhone(this, addressName)
    }

    /**
     * Addresses can only be added when logged in; a new address comes back through
     * onActivityResult.
     */
    override fun onAddNewAddressClick() {
        if(viewModel.isLoggedIn())
        {
            val intent = Intent(this, AddAddressActivity::class.java)
            intent.putExtra("is_mideast_address", false)
            startActivityForResult(intent, LOCATION_SETTINGS)
        }
        else
        {
            val toLoginMsg = getString(R.string.please_login_first)
            AlertHelper.showMessage(this, toLoginMsg)
        }
    }

    /**
     * Payment methods depend on the address, so the list and selection are cleared here, and the
     * selectedAddress observer reloads them for the new coordinates.
     */
    override fun onAddressSelected(addressesResponse: AddressResponse, position: Int) {
        addressAdapter.setSelectedPosition(position)
        viewModel.selectedAddress.value = addressesResponse
        paymentAdapter.setSelectedPosition(-1)
        paymentAdapter.submitList(null)
        paymentResponse = null
    }

    override fun onPaymentSelected(paymentResponse: PaymentMethodModel, position: Int) {
        paymentAdapter.setSelectedPosition(position)
        this.paymentResponse = paymentResponse
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the address screen returns 111, addresses are reloaded and the empty-state layout
        // is hidden.
        if (requestCode == LOCATION_SETTINGS && resultCode == 111) {
            viewModel.loadAddress()
            no_data_layout.visibility = View.GONE
        }
        else if(requestCode == 123 && resultCode == Activity.RESULT_OK)
        {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * Builds the submit body from orderItems, which carry the service center ids from the
     * nearestCenters observer, plus the promo, address, payment key and note text, then passes it
     * to BillActivity with the calculation result.
     */
    private fun openBill(calculateResponse: CalculateResponse) {
        complete_order_btn.revertAnimation()
        // The order button checked that selectedAddress and paymentResponse are set.
        val submitOrderBody = SubmitOrderBody(
            orderItems,
            promo_code = appliedPromo,
            address = selectedAddress!!,
            payment_method = paymentResponse!!.key,
            notes = note_et.text.toString(),
            refNum = null,
            paymentReference = null
        )
        val intent = Intent(this, BillActivity::class.java).apply {
            putExtra("calculate_response", calculateResponse)
            putExtra("submit_order_body", submitOrderBody)
        }
        startActivityForResult(intent, 123)
    }
}
