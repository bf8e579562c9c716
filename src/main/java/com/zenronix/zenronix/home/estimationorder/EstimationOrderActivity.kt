/*
 * Collects the inputs for an accident estimation order and submits them as a multipart request
 * through the view model: accident photos, a report (an image or a PDF), a vehicle, an address, a
 * visit date and time, and a payment method. onCreate registers LiveData observers, and these
 * drive the screen. Choosing an address loads payment methods, estimate status and fees, and
 * loading the fees requests the payment methods again with the new amount. The complete button
 * validates the selections and then branches on the payment key. Cash and installment submit
 * directly, STC-PAY authorizes and confirms through a bottom sheet and then submits, and CREDIT
 * fetches an SDK token, submits, and starts the card SDK purchase. The selected ids, visitDate,
 * estimationFees, paymentReference and requestTime are shared by these steps.
 */
package com.zenronix.zenronix.home.estimationorder

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accident.ui.AccidentImageAdapter
import app.accident.ui.EstimationPaymentCallback
import app.accident.ui.MediaTypeBottomSheet
import app.address.model.GetAddressesResponse as AddressResponse
import app.announcement.model.EstimateCost
import app.announcement.model.EstimateStatus
import base.platform.BaseActivity
import order.dto.EstimationOrderResponse
import app.carlist.sheet.CarListBottomSheet
import app.carlist.sheet.OnCarSelectedListener
import app.completeorder.adapter.AddressActionListener
import app.completeorder.adapter.AddressAdapter
import app.completeorder.adapter.PaymentActionListener
import app.completeorder.adapter.PaymentAdapter
import app.booking.model.PaymentMethodModel
import o.q.a.p.order.DirectPaymentAuthorizeResponseMessage as DirectPaymentAuthorizeResponse
import o.q.a.p.order.StcDirectPaymentConfirmResponseMessage as StcDirectPaymentConfirmResponse
import o.q.a.p.bill.StcPayBottomSheet
import app.common.ui.FileUtils
import app.common.ui.showErrorAlert
import app.vehicles.model.CarListResponse as Vehicle
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.zenronix.zenronix.billandpayment.view.InstallmentActivity
import com.zenronix.zenronix.mycars.view.addcar.AddCarActivity
import com.zenronix.zenronix.settings.addaddress.view.AddAddressActivity
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.lannotix.fortpaymentsdk.FortSdk
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The implemented listeners are called back from outside: the car sheet calls onCarSelected, the
 * address and payment adapters call onAddressSelected, onAddNewAddressClick and onPaymentSelected,
 * and the STC sheet calls onAgreePayment and onConfirmPayment.
 */
class EstimationOrderActivity : BaseActivity<AddingSparePartViewModel>(),
    OnCarSelectedListener,
    AddressActionListener,
    PaymentActionListener,
    StcPayBottomSheet.StcPayListener {
    /**
     * A short alias for the view model that BaseActivity provides.
     */
    private val model get() = viewModel
    /**
     * Created in onCreate, handed to the payment SDK in startFortPayment, and fed results for
     * request code 5 in onActivityResult.
     */
    private var callbackManager: FortCallBackManager? = null
    /**
     * Read from the payment SDK in onCreate; the CREDIT branch dereferences it with !! when it
     * requests the SDK token.
     */
    private var deviceId: String? = null
    /**
     * The device's ANDROID_ID, sent as the device identifier when an STC-PAY payment is
     * authorized.
     */
    private var androidId = ""
    /**
     * Set after the first car list is handled, so later reloads, such as the one after adding a
     * car, neither relabel the car field nor move selectedCarId.
     */
    private var carBrandSet = false
    /**
     * The same one-time guard for addresses: only the first address list picks a default and
     * scrolls to it.
     */
    private var addressSelected = false
    private var selectedCarId: Int? = null
    private var selectedAddressId: Int? = null
    private var selectedPaymentMethod: PaymentMethodModel? = null
    private var accidentReportUri: Uri? = null
    private var visitDate: String? = null
    private lateinit var bottomSheetStcPay: StcPayBottomSheet
    private var estimationFees = 0.0
    /**
     * The session user id followed by the creation time in milliseconds; it is sent as
     * merchant_reference for card payments and with the order itself, and the STC wallet reference
     * replaces it after confirmation.
     */
    var paymentReference = ""
    /**
     * Fixed once in onCreate, so that STC-PAY authorization and confirmation send the same value.
     */
    private var requestTime = 0L
    private var otpReference = ""
    private var payPmtReference = ""
    /**
     * The coordinates of the last chosen address, 0.0 until one is chosen; onEstimationLoaded
     * reuses them to reload payment methods.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0


    private val addressAdapter by lazy { AddressAdapter(this) }
    /**
     * The adapter keeps its own image list for display, while accidentImages holds the uris that
     * are uploaded; onActivityResult caps each at five.
     */
    private val partsAdapter by lazy { AccidentImageAdapter(arrayListOf()) }
    private val paymentAdapter by lazy { PaymentAdapter(this) }
    private val accidentImages = arrayListOf<Uri>()


    /**
     * If read access is already granted, the PDF picker opens at once; otherwise the request is
     * answered in onRequestPermissionsResult under code 222.
     */
    private fun checkStoragePermission() {
        val permission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (permission == PackageManager.PERMISSION_GRANTED) {
            openFilePicker()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 222
            )
        }
    }

    /**
     * The dialog is created before its view is attached, so that the click handler can capture it
     * and dismiss it once the values are read.
     */
    private fun showDateTimeDialog(view: View) {
        val dateTimeView = View.inflate(this, R.layout.layout_date_time, null)
        val dialogBuilder = AlertDialog.Builder(this)
        val alertDialog: AlertDialog = dialogBuilder.create()
        dateTimeView.findViewById<View>(R.id.date_time_set).setOnClickListener {
            onDateTimeSet(dateTimeView, alertDialog, it)
        }
        alertDialog.setView(dateTimeView)
        alertDialog.show()
    }

    /**
     * Reads the pickers, shows a readable label, and stores visitDate in the fixed form that
     * submitOrder sends.
     */
    private fun onDateTimeSet(dateTimeView: View, alertDialog: AlertDialog, it: View?) {
        val datePicker = dateTimeView.findViewById<DatePicker>(R.id.date_picker)
        val timePicker = dateTimeView.findViewById<TimePicker>(R.id.time_picker)

        val day = datePicker.dayOfMonth
        val month = datePicker.month
        val year = datePicker.year
        val hour = timePicker.currentHour
        val minute = timePicker.currentMinute

        // DatePicker.month is zero-based, as GregorianCalendar expects, so the month passes
        // through without adjustment.
        val calendar = GregorianCalendar(year, month, day, hour, minute)
        alertDialog.dismiss()
        val chooseVisitTv = findViewById<TextView>(R.id.choose_visit_date)
        // Takes seconds, scales them back to milliseconds, and formats the weekday name and the
        // day in the device locale for display only.
        fun convertTime(unixtime: Long): String {
            val c = Calendar.getInstance(Locale.getDefault())
            c.timeInMillis = unixtime * 1000L
            return DateFormat.format("EEEE dd-MM-yyyy", c).toString()
        }

        // Dividing by 1000 drops the sub-second part; for example, 1500 ms becomes 1 and
        // convertTime turns it back into 1000 ms.
        val time = calendar.timeInMillis / 1000
        chooseVisitTv.text = convertTime(time)
        // Locale.ENGLISH keeps the digits ASCII whatever the device language, and seconds are
        // always 00 because the calendar is built without them. If formatting throws, the
        // exception text is stored as visitDate.
        visitDate = try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            val netDate = Date(calendar.timeInMillis)
            sdf.format(netDate)
        } catch (ex: Exception) {
            ex.toString()
        }
    }

    /**
     * An empty list changes nothing, so the car field keeps its previous text and selectedCarId
     * keeps its previous value.
     */
    private fun onCarBrandsLoaded(list: List<Vehicle>) {
        if (list.isNotEmpty()) {
            // The predicate overwrites selectedCarId with each vehicle it visits until it finds
            // the default. The chosen id therefore matches the default entry, or the last vehicle
            // if none is default. With no default, defaultIndex falls back to the last vehicle.
            val defaultIndex = list.indexOfFirst {
                if (!carBrandSet) selectedCarId = it.id
                it.isDefault == 1
            }.let { if (it < 0) list.lastIndex else it }
            // The label is taken from defaultIndex, the same entry whose id the scan left in
            // selectedCarId.
            if (!carBrandSet) {
                findViewById<TextView>(R.id.car_brand_spinner).text =
                    "${list[defaultIndex].brand?.name} ${list[defaultIndex].model?.name}"
                carBrandSet = true
            }
        }
    }

    /**
     * Bound to loadingLiveData, so the address placeholder shows while the addresses request runs.
     */
    private fun toggleAddressShimmer(isLoading: Boolean) {
        if (isLoading)
            findViewById<ShimmerFrameLayout>(R.id.shimmer_address_container).visibility =
                View.VISIBLE
        else
            findViewById<ShimmerFrameLayout>(R.id.shimmer_address_container).visibility =
                View.GONE
    }

    private fun onAddressesLoaded(
        linearLayoutManager: LinearLayoutManager,
        list: List<AddressResponse>
    ) {
        // The same scan pattern applies here: selectedAddressId ends on the default address, or on
        // the last one. On the first load, addressLiveData is posted for every address visited,
        // and each post triggers onAddressChosen and its three network loads. If there is no
        // default, -1 is passed to the adapter and the layout manager.
        val defaultIndex = list.indexOfFirst {
            if (!addressSelected) selectedAddressId = it.id
            if (!addressSelected) model.addressLiveData.postValue(it)
            it.isDefault
        }
        // The selection and the scroll are applied before the list is submitted, and only on the
        // first load; later loads leave the user's choice in place.
        if (!addressSelected) {
            addressAdapter.setSelectedPosition(defaultIndex)
            linearLayoutManager.scrollToPosition(defaultIndex)
            addressSelected = true
        }

        // The list is submitted on every load, so an address added via AddAddressActivity appears
        // without resetting the selection.
        addressAdapter.submitList(list)
        findViewById<RecyclerView>(R.id.address_recyclerview).visibility = View.VISIBLE
    }

    /**
     * The car sheet receives this activity as its listener, and a pick comes back through
     * onCarSelected; guests get a login alert instead.
     */
    private fun onCarBrandClick(view: View) {
        if (model.isUserLoggedIn()) {
            val dialog = CarListBottomSheet(this)
            dialog.show(supportFragmentManager, dialog.tag)
        } else {
            val message = getString(R.string.please_login_first)
            showErrorAlert(message)
        }
    }

    /**
     * Request code 222 comes back to onActivityResult, where RESULT_OK reloads the car list.
     */
    private fun onAddCarClick(view: View) {
        if (model.isUserLoggedIn()) {
            startActivityForResult(
                Intent(this, AddCarActivity::class.java).apply {
                    putExtra("MIDEAST_CARS", false)
                },
                222
            )
        } else {
            val message = getString(R.string.please_login_first)
            showErrorAlert(message)
        }
    }

    /**
     * The first callback of the sheet picks an image (answered under 110) and the second goes
     * through the storage-permission check to the PDF picker (answered under 111).
     */
    private fun onUploadReportClick(view: View) {
        val mediaTypeBottomSheet = MediaTypeBottomSheet(pick@{
            // Gallery-only image pick for the accident report
            val imagePicker = com.github.dhaval2404.imagepicker.ImagePicker.with(this)
            imagePicker.crop()
            imagePicker.compress(204)
            imagePicker.galleryOnly()
            imagePicker.start(110)
        }, browse@{
            checkStoragePermission()
        })
        mediaTypeBottomSheet.show(supportFragmentManager, mediaTypeBottomSheet.tag)
    }

    /**
     * Unlike the report picker, this one does not restrict the source to the gallery; each pick
     * returns one image under request code 109.
     */
    private fun onUploadImagesClick(view: View) {
        val imagePicker = com.github.dhaval2404.imagepicker.ImagePicker.with(this)
        imagePicker.crop()
        imagePicker.compress(204)
        imagePicker.start(109)
    }

    /**
     * Reached through messageLiveData after the CREDIT branch calls getSdkToken. It stops the
     * button spinner, submits the order, then posts the purchase parameters, whose observer runs
     * startFortPayment.
     */
    private fun onSdkTokenReceived(sdkToken: String) {
        val makeOrderButton = findViewById<CircularProgressButton>(R.id.complete_order_btn)
        makeOrderButton.revertAnimation()
        submitOrder()

        // Request parameters for the card purchase through the payment SDK
        val user = model.getUserUseCase.getSession()
        val requestMap = HashMap<String, Any>()
        requestMap["command"] = "PURCHASE"
        requestMap["customer_email"] = user.email ?: "info@shop.example"
        requestMap["currency"] = "SAR"
        // The amount is sent in the smallest currency unit, so 12.5 becomes 1250. The product is
        // rounded to the nearest unit.
        requestMap["amount"] = (estimationFees * 100.0).roundToInt()
        requestMap["language"] = Locale.getDefault().language
        requestMap["merchant_reference"] = paymentReference
        requestMap["customer_name"] = "user username"
        requestMap["order_description"] = "order_description"
        requestMap["sdk_token"] = sdkToken
        // Posting rather than calling startFortPayment directly routes the request through the
        // requestParamsLiveData observer registered in onCreate.
        model.requestParamsLiveData.postValue(requestMap)
    }

    /**
     * INSTALLMENT opens InstallmentActivity with the order id and total and closes this screen
     * with RESULT_OK. CREDIT does nothing here, so the screen stays open for the card SDK flow.
     * Every other method shows the success message and closes with RESULT_OK.
     */
    private fun onOrderSubmitted(response: EstimationOrderResponse) {
        if (response.payment_method == "INSTALLMENT" || response.payment_method == "CREDIT") {
            if (response.payment_method == "INSTALLMENT") {
                startActivity(Intent(this, InstallmentActivity::class.java).apply {
                    putExtra("order_id", response.id)
                    putExtra("amount", response.totalPrice)
                })
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        } else {
            showSuccessMessage(getString(R.string.payment_successfully_msg))
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * The SDK shows its own response page, and its activity result comes back under request code 5
     * to onActivityResult, which forwards it to callbackManager. EstimationPaymentCallback
     * receives the outcome, and any exception during registration shows a generic error.
     */
    private fun startFortPayment(requestMap: HashMap<String, Any>) {
        val fortRequest = FortRequest()
        fortRequest.requestMap = requestMap
        fortRequest.setShowResponsePage(true)
        try {
            FortSdk.getInstance().registerCallback(
                this,
                fortRequest,
                "https://checkout.lannotix.com",
                5,
                callbackManager,
                true,
                EstimationPaymentCallback(this)
            )
        } catch (ex: Exception) {
            showErrorAlert(getString(R.string.something_went_wrong_msg))
        }
    }

    /**
     * The checks run in a fixed order: images, report, car, address, payment method, visit date.
     * Only the first missing item is reported. A payment key outside the four handled cases does
     * nothing.
     */
    private fun onCompleteOrderClick(view: View) {
        if (accidentImages.isEmpty()) {
            return showErrorAlert(getString(R.string.show_accident_images_error))
        }
        if (accidentReportUri == null) {
            return showErrorAlert(getString(R.string.show_negm_report_error))
        }
        if (selectedCarId == null) {
            return showErrorAlert(getString(R.string.show_car_accident_error))
        }
        if (selectedAddressId == null) {
            return showErrorAlert(getString(R.string.show_address_accident_error))
        }
        if (selectedPaymentMethod == null) {
            return showErrorAlert(getString(R.string.select_payment_method_error))
        }
        if (visitDate == null) {
            return showErrorAlert(getString(R.string.show_visit_date_error))
        }

        when (selectedPaymentMethod?.key) {
            "CASH" -> {
                findViewById<CircularProgressButton>(R.id.complete_order_btn)
                    .startAnimation()
                submitOrder()
            }
            "STC-PAY" -> {
                // The sheet gets the fee to display; it later calls onAgreePayment with the mobile
                // number and then onConfirmPayment with the OTP.
                bottomSheetStcPay = StcPayBottomSheet(this, estimationFees)
                bottomSheetStcPay.show(
                    supportFragmentManager,
                    bottomSheetStcPay.tag
                )
            }
            "CREDIT" -> {
                findViewById<CircularProgressButton>(R.id.complete_order_btn)
                    .startAnimation()
                // The token arrives later through messageLiveData; submission waits for it in
                // onSdkTokenReceived.
                model.getSdkToken(deviceId!!)
            }
            "INSTALLMENT" -> {
                findViewById<CircularProgressButton>(R.id.complete_order_btn)
                    .startAnimation()
                submitOrder()
            }
        }
    }

    /**
     * Switches the sheet from the mobile-number step to the OTP step.
     */
    private fun onStcPayAuthorized(authorizeResponse: DirectPaymentAuthorizeResponse) {
        bottomSheetStcPay.resetAgreeButton()
        bottomSheetStcPay.showConfirmationField()
        // These references are kept for onConfirmPayment, which must send them back together with the
        // same requestTime used in authorization.
        otpReference = authorizeResponse.otpReference
        payPmtReference = authorizeResponse.payPmtReference
    }

    /**
     * The order is submitted only after the wallet confirms, so its reference can go with the
     * order.
     */
    private fun onStcPayConfirmed(confirmResponse: StcDirectPaymentConfirmResponse) {
        bottomSheetStcPay.dismiss()
        // As Bill and GarleFen do, the wallet's payment reference goes with the order.
        paymentReference = payPmtReference
        submitOrder()
    }

    /**
     * The submit button is enabled with the yellow background only when estimation is supported
     * for the chosen location; otherwise it is disabled and grey, and the notice is shown.
     */
    private fun onEstimateStatusLoaded(estimateStatus: EstimateStatus) {
        if (estimateStatus.isEstimationEnabled) {
            findViewById<TextView>(R.id.not_supported_tv).visibility = View.GONE
            findViewById<CircularProgressButton>(R.id.complete_order_btn).run {
                isEnabled = true
                background = ContextCompat.getDrawable(
                    this@EstimationOrderActivity,
                    R.drawable.button_shape_yellow_rounded
                )
            }
        } else {
            findViewById<TextView>(R.id.not_supported_tv).visibility = View.VISIBLE
            findViewById<CircularProgressButton>(R.id.complete_order_btn).run {
                isEnabled = false
                background = ContextCompat.getDrawable(
                    this@EstimationOrderActivity,
                    R.drawable.button_shape_gray_rounded
                )
            }
        }
    }

    /**
     * Observed on addressLiveData, so both the default pick in onAddressesLoaded and user taps end
     * here. The payment methods are requested with the current estimationFees, which is 0.0 before
     * the first fee arrives; onEstimationLoaded then requests them again with the real amount.
     */
    private fun onAddressChosen(address: AddressResponse) {
        latitude = address.lat.toDouble()
        longitude = address.lng.toDouble()
        model.getPaymentMethods(
            address.lat.toDouble(),
            address.lng.toDouble(),
            estimationFees.toString()
        )
        model.getEstimateStatus(
            address.lat.toDouble(),
            address.lng.toDouble()
        )
        model.calculateFees(
            address.lat.toDouble(),
            address.lng.toDouble()
        )
        selectedAddressId = address.id
    }

    /**
     * The list replaces the previous methods; selectedPaymentMethod is cleared separately in
     * onAddressSelected.
     */
    private fun onPaymentMethodsLoaded(list: List<PaymentMethodModel>) {
        paymentAdapter.submitList(list)
        findViewById<RecyclerView>(R.id.payment_recyclerview).visibility = View.VISIBLE
    }

    /**
     * Bound to processingLiveData, which covers the payment-method loading.
     */
    private fun togglePaymentShimmer(isLoading: Boolean) {
        if (isLoading)
            findViewById<ShimmerFrameLayout>(R.id.shimmer_payment_container).visibility =
                View.VISIBLE
        else
            findViewById<ShimmerFrameLayout>(R.id.shimmer_payment_container).visibility =
                View.GONE
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Any value on resultLiveData closes the screen with RESULT_OK.
     */
    private fun onFinishRequested(it: Any?) {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * The fee is stored before payment methods are requested again, so the request carries the new
     * amount and the coordinates saved in onAddressChosen. The display uses two decimals, for
     * example 150.0 becomes "150.00" followed by the currency label.
     */
    private fun onEstimationLoaded(estimate: EstimateCost) {
        estimationFees = estimate.estimationCosts
        model.getPaymentMethods(latitude, longitude, estimationFees.toString())
        findViewById<TextView>(R.id.estimation_fees_value).text = String.format(
            Locale.ENGLISH,
            "%.2f",
            estimate.estimationCosts
        ) + " " + resources.getString(R.string.app_currency)
    }


    /**
     * Single-PDF selection through a chooser; the result is handled under request code 111.
     */
    private fun openFilePicker() {
        var intent = Intent()
        intent.type = "application/pdf"
        intent.action = Intent.ACTION_GET_CONTENT
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        startActivityForResult(
            Intent.createChooser(intent, getString(R.string.accident_reports)),
            111
        )
    }

    /**
     * The adapter highlights the tapped row, and the stored model supplies the key that
     * onCompleteOrderClick branches on.
     */
    override fun onPaymentSelected(paymentResponse: PaymentMethodModel, position: Int) {
        paymentAdapter.setSelectedPosition(position)
        selectedPaymentMethod = paymentResponse
    }

    /**
     * The checks are independent ifs, so each request code is handled by its own block.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 5: payment SDK, 111: PDF report, 110: report image, 109: accident images, 999: new address
        // (answers 111), 222: new car
        if (requestCode == 5)
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        // AddAddressActivity reports success with result code 111 rather than RESULT_OK, and that
        // triggers an address reload.
        if (requestCode == 999 && resultCode == 111) model.getAddress()
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) model.getMyCars()

        // The display name is the path after the last slash, so "/docs/report.pdf" becomes
        // "report.pdf". Only the uri is kept, and submitOrder resolves it to a file again.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            data?.data?.also { uri ->
                val fileUrl = uri.toString()
                val url = fileUrl.replace(" ", "%20")
                val filePath = FileUtils.getPath(this, uri)
                val name = filePath.substring(filePath.lastIndexOf("/") + 1)

                val file = File(filePath)
                val requestFile = file.asRequestBody("application/pdf".toMediaTypeOrNull())

                findViewById<TextView>(R.id.upload_accident_report).text = name
                accidentReportUri = uri
            }
        }

        // An image report shows a fixed "added" label instead of a file name and replaces any
        // earlier PDF.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            findViewById<TextView>(R.id.upload_accident_report).text = getString(R.string.image_added)
            accidentReportUri = uri
        }

        // A sixth and later pick is ignored by both the displayed list and the upload list.
        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            partsAdapter.run {
                if (images.size < 5) {
                    images.add(uri)
                    notifyDataSetChanged()
                }
            }
            if (accidentImages.size < 5)
                accidentImages.add(uri!!)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_estimation_order)
        androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        paymentReference = "${model.getUserUseCase.getSession().id}${System.currentTimeMillis()}"
        requestTime = System.currentTimeMillis()
        callbackManager = FortCallBackManager.Factory.create()
        deviceId = FortSdk.getDeviceId(this)

        // The first horizontal manager serves addresses and is also handed to onAddressesLoaded
        // for scrolling; the second serves the images, and the vertical one serves payment
        // methods.
        val orientation = LinearLayoutManager.HORIZONTAL
        val linearLayoutManager = LinearLayoutManager(this, orientation, false)
        val linearLayoutManager2 = LinearLayoutManager(this, orientation, false)
        val linearLayoutManager3 = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        findViewById<TextView>(R.id.choose_visit_date)
            .setOnClickListener { showDateTimeDialog(it) }
        model.paymentInfoLiveData.observe(this) { onOrderSubmitted(it) }
        model.announcementResultLiveData.observe(this) { onEstimateStatusLoaded(it) }
        model.addressLiveData.observe(this) { onAddressChosen(it) }
        model.paymentMethodsLiveData.observe(this) { onPaymentMethodsLoaded(it) }
        model.processingLiveData.observe(this) { togglePaymentShimmer(it) }

        findViewById<RecyclerView>(R.id.payment_recyclerview).run {
            layoutManager = linearLayoutManager3
            adapter = paymentAdapter
        }
        findViewById<RecyclerView>(R.id.address_recyclerview).run {
            layoutManager = linearLayoutManager
            adapter = addressAdapter
        }
        findViewById<RecyclerView>(R.id.parts_recyclerview).run {
            layoutManager = linearLayoutManager2
            adapter = partsAdapter
        }

        // Snaps the horizontal address list so that one card settles in place after a fling.
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.address_recyclerview))
        findViewById<ImageView>(R.id.icon_back).setOnClickListener { onBackClick(it) }

        // Guests get no cars or addresses. The requests can start before the observers below are
        // attached, because LiveData delivers its latest value once the activity becomes active.
        if (model.isUserLoggedIn()) {
            model.getMyCars()
            model.getAddress()
        }

        model.resultLiveData.observe(this) { onFinishRequested(it) }
        model.announcementLiveData.observe(this) { onEstimationLoaded(it) }
        model.carsLiveData.observe(this) { onCarBrandsLoaded(it) }
        model.loadingLiveData.observe(this) { toggleAddressShimmer(it) }
        model.addressesLiveData.observe(this) { onAddressesLoaded(linearLayoutManager, it) }
        findViewById<TextView>(R.id.car_brand_spinner).setOnClickListener { onCarBrandClick(it) }
        findViewById<ImageView>(R.id.add_new_car_iv).setOnClickListener { onAddCarClick(it) }
        findViewById<TextView>(R.id.upload_accident_report)
            .setOnClickListener { onUploadReportClick(it) }
        findViewById<TextView>(R.id.upload_accident_images)
            .setOnClickListener { onUploadImagesClick(it) }
        model.messageLiveData.observe(this) { onSdkTokenReceived(it) }
        model.requestParamsLiveData.observe(this) { startFortPayment(it) }
        findViewById<CircularProgressButton>(R.id.complete_order_btn)
            .setOnClickListener { onCompleteOrderClick(it) }
        model.authorizeLiveData.observe(this) { onStcPayAuthorized(it) }
        model.confirmLiveData.observe(this) { onStcPayConfirmed(it) }
    }

    /**
     * Code 222 matches checkStoragePermission. Only the first result, the read permission, decides
     * whether the picker opens.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 222) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker()
            } else {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * A pick from the car sheet overrides the default chosen in onCarBrandsLoaded.
     */
    @SuppressLint("SetTextI18n")
    override fun onCarSelected(item: Vehicle) {
        findViewById<TextView>(R.id.car_brand_spinner).text =
            "${item.brand?.name} ${item.model?.name}"
        selectedCarId = item.id
    }

    /**
     * The fee goes as an English-format string with two decimals, so 99.5 becomes "99.50",
     * together with the device id and the shared requestTime.
     */
    override fun onAgreePayment(mobile: String) {
        val amount = String.format(Locale.ENGLISH, "%.2f", estimationFees)
        model.authorizePayment(androidId, "$requestTime", mobile!!, amount)
    }

    /**
     * Sends the OTP with the references saved in onStcPayAuthorized and the same requestTime used
     * to authorize.
     */
    override fun onConfirmPayment(otp: String) {
        model.confirmPayment(otp!!, requestTime.toString(), otpReference, payPmtReference)
    }

    /**
     * Request code 999 is answered in onActivityResult, which reloads the addresses when the
     * result code is 111.
     */
    override fun onAddNewAddressClick() {
        if (model.isUserLoggedIn()) {
            startActivityForResult(
                Intent(this, AddAddressActivity::class.java).apply {
                    putExtra("is_mideast_address", false)
                },
                999
            )
        } else {
            val message = getString(R.string.please_login_first)
            showErrorAlert(message)
        }
    }

    /**
     * Posting the address runs onAddressChosen, which reloads the payment methods for the new
     * location, so the old payment choice is cleared and must be made again.
     */
    override fun onAddressSelected(addressesResponse: AddressResponse, position: Int) {
        addressAdapter.setSelectedPosition(position)
        selectedAddressId = addressesResponse.id
        model.addressLiveData.postValue(addressesResponse)
        selectedPaymentMethod = null
    }

    /**
     * Relies on the checks in onCompleteOrderClick: the ids go as text, and the payment key,
     * visitDate and report are dereferenced with !!.
     */
    private fun submitOrder() {
        val vehicleId = selectedCarId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val addressId = selectedAddressId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val paymentMethod = selectedPaymentMethod?.key!!.toRequestBody("text/plain".toMediaTypeOrNull())
        val estimateAt = visitDate!!.toRequestBody("text/plain".toMediaTypeOrNull())
        val reference = paymentReference.toRequestBody("text/plain".toMediaTypeOrNull())
        // One form-data part per accident image, named by its position
        val imageParts = accidentImages.mapIndexed { index, uri ->
            val file = File(FileUtils.getPath(this, uri ?: return@mapIndexed null))
            MultipartBody.Part.createFormData(
                "accident_images[$index]",
                "accident.jpg",
                file.asRequestBody()
            )
        }.filterNotNull()
        // The report travels as the negm_report part, whether it was picked as an image or as a
        // PDF.
        val negmReport = accidentReportUri?.let {
            val file = File(FileUtils.getPath(this, it))
            MultipartBody.Part.createFormData(
                "negm_report",
                "accident",
                file.asRequestBody()
            )
        }!!
        // The view model sends the request, and its answer comes back through paymentInfoLiveData
        // to onOrderSubmitted.
        model.submitOrder(
            imageParts,
            negmReport,
            vehicleId,
            addressId,
            paymentMethod,
            estimateAt,
            reference
        )
    }
}
