/*
 * A non-cancelable bottom sheet confirming a placed reservation. It reads the ReservationResponse
 * from the activity-shared MarketViewModel's serviceCenter stream and fills in the order number,
 * total, creation date, payment icon and status text of fragment_success_order. When the dialog is
 * shown, its show listener stretches the sheet to the screen height and expands it. The orders
 * button dismisses the sheet and then notifies the optional DismissListener.
 */
package app.maintenance.adapters

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.booking.response.ReservationResponse
import app.main.ViewIds
import base.platform.BaseBottomSheetDialogFragment
import com.atlobha.atlobha.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenronix.zenronix.home.market.view.MarketViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The only parameter has a default, so Kotlin also generates a no-argument constructor. A system
 * re-creation uses that constructor, which leaves the listener null.
 */
class PaymentSuccessDialog(
    private val onDismissClick: DismissListener? = null
) : BaseBottomSheetDialogFragment<MarketViewModel>() {
    /**
     * Koin's sharedViewModel scopes this to the host activity, so the sheet sees the same instance
     * that the ordering screen filled.
     */
    override val viewModel: MarketViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, because onCreateDialog applies the
        // theme.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Sizing waits for the show listener, when the sheet's container view can be looked up
        // inside the dialog.
        dialog.setOnShowListener { this.configureBottomSheet(dialog, it) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_success_order, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun clearViews() {

    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The system re-creates a shown sheet (rotation, process restore) with no arguments. This
        // copy closes: after a rotation its screen shows the sheet again from the kept result.
        if (savedInstanceState != null) return dismiss()
        // Back presses and outside touches no longer close the sheet, so the orders button is the
        // only exit offered.
        this.isCancelable = false
        // The observer is tied to the view's lifecycle, and null values are skipped rather than
        // bound.
        viewModel.serviceCenter.observe(viewLifecycleOwner) {
            it?.let { it1 -> bindOrder(it1) }
        }
        requireView().findViewById<TextView>(ViewIds.orders_page_btn).setOnClickListener { this.onOrdersButtonClick(it) }
    }


    // Opens the sheet expanded to the full screen height.
    private fun configureBottomSheet(dialog: Dialog, di: DialogInterface) {
        // The cast and the !! below throw if the dialog is not a BottomSheetDialog or has no
        // design_bottom_sheet container.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val displayMetrics = Resources.getSystem().displayMetrics
        // These metrics cover the whole display. On a 1080x2340 screen, peekHeight becomes 2340,
        // so even the collapsed state fills the screen.
        val screenHeight = displayMetrics.heightPixels
        behavior.peekHeight = screenHeight
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

    }
    @SuppressLint("SimpleDateFormat")
    private fun bindOrder(reservation: ReservationResponse) {
        // The label text, a space, then reference_code; for example, code A12 is shown after the
        // order_number string.
        requireView().findViewById<TextView>(ViewIds.order_id_tv).text =
            "${getString(R.string.order_number)} ${reservation.reference_code}"
        // totalPrice is shown through toString with no number formatting, followed by a space and
        // the currency string.
        requireView().findViewById<TextView>(ViewIds.total_price_value).text =
            reservation.receipt.totalPrice.toString() + " " + getString(R.string.app_currency)

        // The timestamp is reparsed into day, abbreviated month in the device locale, year and
        // 24-hour time. An input that does not match the server pattern makes parse throw a
        // ParseException out of this method.
        requireView().findViewById<TextView>(ViewIds.creation_date_value).text =
            SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault()).format(
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(reservation.created_at)
            )
        // Only these four exact, case-sensitive values set an icon. Any other value keeps whatever
        // image the layout already holds.
        when (reservation.payment_method) {
            "STC-PAY" ->
                requireView().findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.img_stc
                    )
                )
            "CASH" ->
                requireView().findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_cash
                    )
                )
            "INSTALLMENT" ->
                requireView().findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_bill
                    )
                )
            "CREDIT" ->
                requireView().findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_credit_card
                    )
                )

        }
        // Only the value new sets the status text; any other status keeps the layout's default
        // text.
        if (reservation.status == "new") {
            requireView().findViewById<TextView>(ViewIds.order_status_value).text =
                getString(R.string.status_new)
        }
    }

    private fun onOrdersButtonClick(view: View) {
        // The sheet dismisses first, then the listener is told. Without a listener, the button
        // only closes the sheet.
        dismiss()
        onDismissClick?.onDismiss()
    }

}
