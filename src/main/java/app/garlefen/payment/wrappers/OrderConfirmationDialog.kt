/*
 * Shows a confirmed order as a full-height bottom sheet that back presses and outside taps don't
 * close. The order comes from paymentResult on a Koin view model shared with the host activity.
 * Because of that, the sheet binds whenever that LiveData emits while the view exists, including a
 * value already held when observing starts. Binding fills the reference code, the total with
 * currency, a reformatted creation date, a payment-method icon and a status label styled by
 * setOrderStatus. The orders button closes the sheet and then notifies the optional
 * PaymentResultListener passed at construction.
 */
package app.garlefen.payment.wrappers

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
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
import androidx.fragment.app.DialogFragment
import base.platform.BaseBottomSheetDialogFragment
import com.atlobha.atlobha.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenronix.zenronix.sparpartpayment.view.GarleFenViewModel
import app.main.ViewIds
import order.dto.GarleFenOrderResponse as SparePartOrderResponse
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * With a null listener, the orders button only closes the sheet.
 */
class OrderConfirmationDialog constructor(
    private val onDismissClick: PaymentResultListener? = null
) : BaseBottomSheetDialogFragment<GarleFenViewModel>() {
    /**
     * sharedViewModel scopes the instance to the activity, so this sheet reads the same
     * paymentResult that the activity's other users of this view model write.
     */
    override val viewModel: GarleFenViewModel by sharedViewModel()
    override fun clearViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, or the sheet
        // theme would not apply.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.AppBottomSheetDialogTheme
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion runs from the show listener, so it acts on the dialog after its content has
        // been set.
        dialog.setOnShowListener { expandBottomSheet(dialog, it) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching, because the dialog fragment attaches it to its
        // dialog itself.
        return inflater.inflate(
            R.layout.fragment_success_order,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A null order does nothing, so a null emission leaves the previously bound content in place.
     * Each view is looked up by id on every call.
     */
    private fun bindOrder(order: SparePartOrderResponse?) {
        if (order != null) {
            val context = requireContext()
            val orderIdView: TextView = requireView().findViewById(ViewIds.order_id_tv)
            // The text is the order_number label, a space, then the reference code.
            orderIdView.text = resources.getString(R.string.order_number) + " " + order.referenceCode

            val orderPriceView: TextView = requireView().findViewById(ViewIds.total_price_value)
            // The total is shown through its own toString, so a value such as 150.5 appears as
            // written, followed by a space and the currency string.
            val formattedPrice: String = order.receipt.total.toString() + " " + resources.getString(R.string.app_currency)
            orderPriceView.text = formattedPrice

            val orderCreationDateView: TextView = requireView().findViewById(ViewIds.creation_date_value)
            val createdAt = order.createdAt
            // The parse uses the default locale and time zone. A createdAt in any other pattern
            // makes parse throw ParseException, which is not caught here.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = sdf.parse(createdAt)
            // The output uses the abbreviated month name of the default locale, keeps hours and
            // minutes, and drops seconds.
            val destinationFormat = SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault())
            val formattedDate = destinationFormat.format(date)
            orderCreationDateView.text = formattedDate

            // Only these four exact upper-case values change the icon. Any other method leaves the
            // layout's image as inflated.
            when (order.paymentMethod) {
                "CASH" -> {
                    requireView().findViewById<ImageView>(ViewIds.payment_type_image)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                com.atlobha.atlobha.R.drawable.ic_cash
                            )
                        )
                }

                "STC-PAY" -> {
                    requireView().findViewById<ImageView>(ViewIds.payment_type_image)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.img_stc
                            )
                        )
                }

                "CREDIT" -> {
                    requireView().findViewById<ImageView>(ViewIds.payment_type_image)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                com.atlobha.atlobha.R.drawable.ic_credit_card
                            )
                        )
                }

                "INSTALLMENT" -> {
                    requireView().findViewById<ImageView>(ViewIds.payment_type_image)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_bill
                            )
                        )
                }
            }
            // Statuses are matched as exact lower-case strings, and an unknown status leaves the
            // status view as inflated. "new" sets only the text and keeps the layout's icon,
            // background and color.
            when (order.status) {
                "new" -> {
                    requireView().findViewById<TextView>(ViewIds.order_status_value).text =
                        resources.getString(R.string.status_new)
                }

                "priced" -> {
                    setOrderStatus(
                        context,
                        R.string.status_priced,
                        R.drawable.ic_price,
                        R.drawable.status_priced_background,
                        R.color.medium_purple
                    )
                }

                "confirmed" -> {
                    setOrderStatus(
                        context,
                        R.string.status_confirmed,
                        R.drawable.ic_prepared,
                        R.drawable.status_confirmed_background,
                        R.color.dark_cyen
                    )
                    // Only the confirmed status also replaces the bottom message.
                    requireView().findViewById<TextView>(ViewIds.order_bottom_msg)
                        .setText(resources.getString(R.string.status_confirmed_msg))
                }

                "shipping" -> {
                    setOrderStatus(
                        context,
                        R.string.status_shipping,
                        R.drawable.ic_package_delivering,
                        R.drawable.status_shipping_background,
                        R.color.chorme_yellow
                    )
                }

                "delivered" -> {
                    setOrderStatus(
                        context,
                        R.string.status_delivered,
                        R.drawable.ic_delivered,
                        R.drawable.status_delivered_background,
                        R.color.jungle_green
                    )
                }

                "cancelled" -> {
                    setOrderStatus(
                        context,
                        R.string.status_cancelled,
                        R.drawable.ic_canceled,
                        R.drawable.status_cancelled_background,
                        R.color.sunset_orange
                    )
                }

                "payment-pending" -> {
                    setOrderStatus(
                        context,
                        R.string.status_pending,
                        R.drawable.ic_under_preparation,
                        R.drawable.status_pending_background,
                        R.color.lion
                    )
                }
            }
        }
    }

    /**
     * Applies one status style to order_status_value: text, an icon drawn on the left at its
     * intrinsic size, a background drawable and a text color. Every argument is a resource id
     * resolved through the given context.
     */
    private fun setOrderStatus(
        context: Context,
        stringId: Int,
        iconId: Int,
        backgroundId: Int,
        colorId: Int
    ) {
        requireView().findViewById<TextView>(ViewIds.order_status_value).text =
            context.resources.getString(stringId)
        requireView().findViewById<TextView>(ViewIds.order_status_value)
            .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, iconId),
                null,
                null,
                null)
        requireView().findViewById<TextView>(ViewIds.order_status_value).background =
            context.getDrawable(backgroundId)

        requireView().findViewById<TextView>(ViewIds.order_status_value)
            .setTextColor(ContextCompat.getColor(context, colorId))
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The system re-creates a shown sheet (rotation, process restore) with no arguments. This
        // copy closes: after a rotation its screen shows the sheet again from the kept result.
        if (savedInstanceState != null) return dismiss()
        // Not cancelable, so the sheet closes only through the orders button or the dismiss above.
        isCancelable = false
        // Observing with viewLifecycleOwner stops updates once the view is destroyed and avoids
        // stacking observers if the view is created again.
        viewModel.paymentResult.observe(viewLifecycleOwner) {
            bindOrder(it)
        }
        requireView().findViewById<TextView>(ViewIds.orders_page_btn).setOnClickListener {
            onOrdersButtonClick(it)
        }
    }

    /**
     * The sheet is dismissed first, and the listener is called afterwards.
     */
    private fun onOrdersButtonClick(it: View?) {
        dismiss()
        onDismissClick?.onDismiss()
    }
    private companion object {
        /**
         * Opens the sheet fully: the peek height becomes the screen height and the state is set to
         * expanded, so the sheet never rests half-open. The first cast throws if the dialog is not
         * a BottomSheetDialog. The second throws if the Material sheet container is not found.
         */
        fun expandBottomSheet(dialog: Dialog, di: DialogInterface) {
            val bottomSheetDialog  = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)
            // The system display metrics give the full screen height. For example, on a 2400 px
            // tall screen the peek height is 2400, which is at least the sheet's own height.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
