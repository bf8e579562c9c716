/*
 * Collects spare parts, a car, a delivery address and an optional promo code, then submits a spare
 * part order through the shared view model. Tapping complete passes the parts and selected ids to
 * the view model. A true value on loggedInLiveData then uploads any picked images, and the upload
 * results fill in image paths before the order is created. If no part has an image, the order is
 * created straight away. The address and car observers, the selection callbacks and
 * buildOrderRequest all share selectedAddressId and selectedCarId, and buildOrderRequest needs
 * both to be set.
 */
package app.carlist.sheet

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import app.address.model.GetAddressesResponse as AddressResponse
import base.platform.BaseFragment
import order.dto.AddressPart
import order.dto.SparePartOrderBody
import order.dto.GarleFenOrderResponse as SparePartOrderResponse
import order.dto.UploadImagesResponse
import order.dto.Vehicle as SelectedVehicle
import app.common.ui.AlertHelper
import app.common.ui.Event2
import app.common.ui.Failure
import app.common.ui.FileUtils
import app.analytics.TrackerRegistry
import app.completeorder.adapter.AddressActionListener
import app.completeorder.adapter.AddressAdapter
import app.booking.model.PromoCodeResponse
import o.q.a.p.order.PromoCodeModel
import app.vehicles.model.CarListResponse as Vehicle
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.zenronix.zenronix.mycars.view.addcar.AddCarActivity
import com.zenronix.zenronix.settings.addaddress.view.AddAddressActivity
import com.zenronix.zenronix.spareparts.entity.PartsModel
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import com.zenronix.zenronix.utils.Result
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The overrides below serve the part and address adapters and the bottom sheets, each of which is
 * handed this fragment.
 */
class AddingSparePartFragment : BaseFragment<AddingSparePartViewModel>(), PartActionListener,
    AddressActionListener, OnCarSelectedListener,
    ActionListener {
    override val sharesScreenViewModel = true

    /**
     * Assigned in onViewCreated, so any handler that touches it must not run before the view
     * exists.
     */
    private lateinit var partsAdapter: PartsAdapter
    private val addressAdapter by lazy { AddressAdapter(this) }

    /**
     * Stays null until a list loads or the user picks an item, and buildOrderRequest asserts both
     * ids are non-null.
     */
    private var selectedAddressId: Int? = null
    private var selectedCarId: Int? = null
    /**
     * Set by onPromoApplied and cleared on a not-found error, then sent with the order as it is.
     */
    private var promoCode: PromoCodeModel? = null
    /**
     * Once set, the reloads that onResume triggers keep the user's choice instead of resetting to
     * the default.
     */
    private var carBrandSet = false
    private var addressSet= false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_add_spare_part, container, false)
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list starts with one blank part, built the same way as the add-part and post-order
        // resets.
        val firstPart = PartsModel("", 1, "")
        partsAdapter = PartsAdapter(firstPart, this)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.parts_recyclerview).layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.parts_recyclerview).adapter =
            partsAdapter

        val addlayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.address_recyclerview).layoutManager =
            addlayoutManager
        requireView().findViewById<RecyclerView>(ViewIds.address_recyclerview).adapter =
            addressAdapter
        // Makes the horizontal address list settle on one card after a fling.
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(requireView().findViewById(ViewIds.address_recyclerview))

        requireView().findViewById<TextView>(ViewIds.add_another_part_tv)
            .setOnClickListener(::onAddPartClicked)
        requireView().findViewById<CircularProgressButton>(ViewIds.promo_code_add)
            .setOnClickListener(::onPromoCodeClicked)

        viewModel.promoResultLiveData.observe(viewLifecycleOwner, ::onPromoApplied)
        viewModel.addressesLiveData.observe(viewLifecycleOwner, ::onAddressesLoaded)
        viewModel.loadingLiveData.observe(viewLifecycleOwner, ::onAddressLoadingChanged)
        viewModel.carsLiveData.observe(viewLifecycleOwner, ::onCarsLoaded)
        requireView().findViewById<TextView>(ViewIds.car_brand_spinner)
            .setOnClickListener(::onCarBrandClicked)

        // Upload results arrive on this stream and continue the order in onPartImagesUpdated.
        viewModel.promoCodeLiveData.observe(
            viewLifecycleOwner,
            ::onPartImagesUpdated
        )
        viewModel.loggedInLiveData.observe(
            viewLifecycleOwner,
            ::onOrderImagesReady
        )
        viewModel.sparePartOrderLiveData.observe(
            viewLifecycleOwner,
            ::onOrderPlaced
        )
        // All errors go to onPromoState, which also stops the complete button's progress
        // animation.
        viewModel.errors.observe(viewLifecycleOwner, ::onPromoState)
        requireView().findViewById<CircularProgressButton>(ViewIds.complete_order_btn)
            .setOnClickListener(::onCompleteOrderClicked)

        requireView().findViewById<ImageView>(ViewIds.add_new_car_iv).setOnClickListener(::onAddCarClicked)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a car or address added in the launched activities shows up on
        // return. Logged-out users get the shimmer hidden and the empty list shown.
        if (viewModel.isUserLoggedIn()) {
            viewModel.getMyCars()
            viewModel.getAddress()
        } else {
            requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_address_container).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.address_recyclerview).visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onAddPartClicked(view: View) {
        partsAdapter.addPart(PartsModel("", 1, ""))
    }

    private fun onPromoCodeClicked(view: View) {
        val cpb_addPromo =
            requireView().findViewById<CircularProgressButton>(ViewIds.promo_code_add)
        // The spinner is reverted in onPromoApplied or on a not-found error.
        cpb_addPromo.startAnimation()

        val code =
            requireView().findViewById<EditText>(ViewIds.promo_code_value).text.toString()

        viewModel.addPromoCode(code)
    }

    /**
     * Each result's key is used as a position in the adapter's list, so a key of 2 sets image_path
     * on the third part. The order is then built from the updated list.
     */
    private fun onPartImagesUpdated(it: List<UploadImagesResponse>) {
        val currentList = partsAdapter.parts
        it.forEach {
            currentList[it.key].image_path = it.image
            // The uri is cleared once its image is uploaded, so a retry does not upload the same
            // image again.
            currentList[it.key].imageUri = null
        }
        viewModel.createGarleFenOrder(buildOrderRequest(currentList))
    }

    private fun onOrderImagesReady(ready: Boolean) {
        if (ready) {
            val parts = mutableListOf<MultipartBody.Part>()
            // Each part with a picked uri becomes form data named with its list position. Parts 0
            // and 2 with images give media[0] and media[2], which lets the upload results map back
            // to rows.
            partsAdapter.parts.forEachIndexed { index, partsModel ->
                if (partsModel.imageUri != null) {
                    val path = FileUtils.getPath(requireContext(), partsModel.imageUri!!)
                    val file = if (path == null || path.startsWith("http://") || path.startsWith("https://")
                    ) null else {
                        File(path)
                    }
                    val fileReqBody = file!!.asRequestBody()
                    val part: MultipartBody.Part = MultipartBody.Part.createFormData(
                        "media[$index]",
                        "garlefen.jpg", fileReqBody
                    )
                    parts.add(part)
                }
            }
            // With no images to upload, the order is created directly from the current parts.
            if (parts.isNotEmpty()) {
                viewModel.uploadImages(parts)
            } else {
                viewModel.createGarleFenOrder(buildOrderRequest(partsAdapter.parts))
            }

            val cpb_complete =
                requireView().findViewById<CircularProgressButton>(ViewIds.complete_order_btn)
            // Reverted in onOrderPlaced or onPromoState.
            cpb_complete.startAnimation()
        }
    }

    /**
     * On success the form is reset to one blank part with empty fields and the promo mark hidden,
     * the order id is logged to three trackers, and the success sheet opens.
     */
    private fun onOrderPlaced(it: SparePartOrderResponse) {
        val cpb_complete =
            requireView().findViewById<CircularProgressButton>(ViewIds.complete_order_btn)
        cpb_complete.revertAnimation()
        partsAdapter.parts.clear()
        partsAdapter.notifyDataSetChanged()

        TrackerRegistry.eventTracker.logPartsPriceRequestSuccess(it.id, "")
        TrackerRegistry.analyticsTracker.trackPriceRequestSuccess(it.id, "")
        TrackerRegistry.adjustTracker.trackOrderEvent(it.id)

        partsAdapter.addPart(PartsModel("", 1, ""))
        requireView().findViewById<EditText>(ViewIds.promo_code_value).text.clear()
        requireView().findViewById<EditText>(ViewIds.note_et).text.clear()
        requireView().findViewById<ImageView>(ViewIds.promo_added_image).visibility = View.GONE

        val sheetFragment = OrderSuccessBottomSheet(this)
        sheetFragment.show(childFragmentManager, sheetFragment.tag)
    }

    private fun onPromoState(s: Event2<Result<*>>) {
        // Casts every event to an error result. Only validation and not-found failures show an
        // error, and only not-found also drops the promo code and its mark.
        val failure = (s.content as Result.ErrorResult).exception.failure
        if (failure is Failure.Validation) {
            showError(s.content as Result.ErrorResult)
        } else if (failure is Failure.HttpError.NotFound) {
            requireView().findViewById<ImageView>(ViewIds.promo_added_image).visibility = View.GONE
            val cpb_addPromo =
                requireView().findViewById<CircularProgressButton>(ViewIds.promo_code_add)
            cpb_addPromo.revertAnimation()
            showError(s.content as Result.ErrorResult)
            promoCode = null
        }
        val cpb_complete =
            requireView().findViewById<CircularProgressButton>(ViewIds.complete_order_btn)
        cpb_complete.revertAnimation()
    }

    /**
     * Passes the current selections as they are, null ids included.
     */
    private fun onCompleteOrderClicked(view: View) {
        val parts = partsAdapter.parts
        val addressId: Int? = selectedAddressId
        val carId: Int? = selectedCarId

        viewModel.clickedOnCompleteOrder(
            parts = parts,
            addressId = addressId,
            carId = carId
        )
    }

    /**
     * Notifies a single removed row, so later rows shift up one position.
     */
    override fun onRemovePart(index: Int) {
        partsAdapter.parts.removeAt(index)
        partsAdapter.notifyItemRangeRemoved(index, 1)
    }

    private fun onAddCarClicked(view: View) {
        // Adding a car needs a logged-in user, otherwise an alert is shown.
        if (viewModel.isUserLoggedIn()) {
            AddCarActivity::class.java.also {
                startActivity(Intent(requireContext(), it))
            }
        } else {
            AlertHelper.showErrorAlert(activity!!, getString(R.string.please_login_first))
        }
    }

    /**
     * A null response still shows the promo mark and stops the spinner, but keeps any earlier
     * promoCode.
     */
    private fun onPromoApplied(f: PromoCodeResponse?) {
        f?.let { promoCode = PromoCodeModel(it.id) }
        requireView().findViewById<ImageView>(ViewIds.promo_added_image).visibility = View.VISIBLE
        val cpb_addPromo =
            requireView().findViewById<CircularProgressButton>(ViewIds.promo_code_add)
        cpb_addPromo.revertAnimation()
    }

    private fun onAddressesLoaded(list: List<AddressResponse>) {
        // On the first load, each address's id is taken until the first default one. For ids
        // [5,7,9] with index 1 default, id 7 is selected at position 1. With no default, id 9 is
        // kept but the position stays -1, so nothing is highlighted and the list scrolls to 0.
        var defaultPosition: Int? = -1
        for ((index, address) in list.withIndex()) {
            if (!addressSet) {
                selectedAddressId = address.id
            }
            if (address.isDefault) {
                defaultPosition = index
                break
            }
        }
        // Later loads find the kept id again, and if it is gone the position is -1 and the list
        // scrolls to 0.
        if (addressSet) defaultPosition = list.indexOfFirst { it.id == selectedAddressId }
        // Stays false after an empty list, so the next non-empty list still picks a default.
        if (!addressSet && selectedAddressId != null) {
            addressSet = true
        }
        defaultPosition?.let {
            if (it >= 0) {
                addressAdapter.setSelectedPosition(it)
                requireView().findViewById<RecyclerView>(ViewIds.address_recyclerview).scrollToPosition(it)
            } else {
                requireView().findViewById<RecyclerView>(ViewIds.address_recyclerview).scrollToPosition(0)
            }
        }
        addressAdapter.submitList(list)
        requireView().findViewById<RecyclerView>(ViewIds.address_recyclerview).visibility =
            View.VISIBLE
    }

    private fun onAddressLoadingChanged(it: Boolean) {
        if (it) {
            requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_address_container).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_address_container).visibility = View.GONE
        }
    }

    /**
     * Same pattern as addresses: if no car has isDefault == 1, the last car is shown, matching
     * the selected id.
     */
    private fun onCarsLoaded(list: List<Vehicle>) {
        // An empty list changes nothing, and only the first non-empty load writes the label. For
        // ids [3,4] with only 4 having isDefault 1, "brand model" of car 4 is shown and id 4 is
        // selected.
        if (list.isNotEmpty()) {
            var defaultPosition = -1
            for ((index, vehicle) in list.withIndex()) {
                if (!carBrandSet) {
                    selectedCarId = vehicle.id
                }
                if (vehicle.isDefault == 1) {
                    defaultPosition = index
                    break
                }
            }

            if (defaultPosition < 0) defaultPosition = list.lastIndex
            if (!carBrandSet) {
                requireView().findViewById<TextView>(ViewIds.car_brand_spinner).text =
                    "${list.get(defaultPosition).brand?.name} ${list.get(defaultPosition).model?.name}"
                carBrandSet = true
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCarSelected(item: Vehicle) {
        requireView().findViewById<TextView>(ViewIds.car_brand_spinner).text =
            "${item.brand?.name} ${item.model?.name}"
        selectedCarId = item.id
    }

    private fun onCarBrandClicked(view: View) {
        val sheetFragment = CarListBottomSheet(this)
        sheetFragment.show(childFragmentManager, sheetFragment.tag)
    }

    /**
     * Marks the tapped card and stores its id for the order.
     */
    override fun onAddressSelected(address: AddressResponse, position: Int) {
        addressAdapter.setSelectedPosition(position)
        addressAdapter.notifyDataSetChanged()
        selectedAddressId = address.id
    }

    override fun onAddNewAddressClick() {
        if (viewModel.isUserLoggedIn()) {
            AddAddressActivity::class.java.also {
                startActivity(Intent(requireContext(), it))
            }
        } else {
            AlertHelper.showErrorAlert(activity!!, getString(R.string.please_login_first))
        }
    }

    /**
     * Row whose image picker is open, read back in onActivityResult.
     */
    private var pendingImagePosition = -1

    // Opens the image picker; the chosen image arrives in onActivityResult.
    override fun onPickImage(position: Int) {
        pendingImagePosition = position
        // onActivityResult ignores the request code, so any OK result is applied to the pending
        // row.
        val builder = com.github.dhaval2404.imagepicker.ImagePicker.with(this)
        builder.crop()
        builder.compress(204)
        builder.start(2404)
    }

    /**
     * The uri is kept on the part and uploaded later by onOrderImagesReady.
     */
    override fun onActivityResult(request_code: Int, result_code: Int, data: Intent?) {
        if (result_code == RESULT_OK) {
            val selectedImage = data?.data
            val mPart = partsAdapter.parts[pendingImagePosition]
            mPart.imageUri = selectedImage!!
            partsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Sets RESULT_OK on the host activity and finishes it.
     */
    override fun onAction() {
        val returnIntent = Intent()
        requireActivity().setResult(RESULT_OK, returnIntent)
        requireActivity().finish()
    }

    /**
     * Requires both selected ids. Notes are read from the field at build time, and the promo code
     * may be null.
     */
    fun buildOrderRequest(parts: MutableList<PartsModel>): SparePartOrderBody {
        return SparePartOrderBody(
            address = AddressPart(selectedAddressId!!),
            vehicle = SelectedVehicle(
                selectedCarId!!
            ),
            notes = requireView().findViewById<EditText>(ViewIds.note_et).text.toString(),
            parts = parts,
            promo_code = promoCode,
        )
    }
}
