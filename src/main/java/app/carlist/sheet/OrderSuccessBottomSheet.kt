/*
 * Shows a bottom sheet that confirms a spare-part order, cannot be cancelled and opens fully
 * expanded. The view observes the shared view model's order LiveData and fills the number, total,
 * creation time, payment icon and status from each non-null order. The orders-page button
 * dismisses the sheet and then calls the supplied listener. Each created dialog gets a show
 * listener that expands the sheet to screen height.
 */
package app.carlist.sheet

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
import app.main.ViewIds
import base.platform.BaseBottomSheetDialogFragment
import com.atlobha.atlobha.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class OrderSuccessBottomSheet(
    private val onDismissClick: ActionListener
) : BaseBottomSheetDialogFragment<AddingSparePartViewModel>() {
    /**
     * Koin's sharedViewModel scopes this to the host activity, so the sheet reads the same
     * instance and LiveData as other fragments in that activity.
     */
    override val viewModel: AddingSparePartViewModel by sharedViewModel()
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside taps do not close the sheet; only the orders-page button calls
        // dismiss.
        isCancelable = false
        requireView().findViewById<TextView>(ViewIds.order_bottom_msg).text = getString(R.string.spare_part_success_msg_bottom_sheet)

        // Runs on each emission while the view is alive; a null order leaves every field at its
        // layout default.
        viewModel.sparePartOrderLiveData.observe(viewLifecycleOwner) { order ->
            order?.let {
                requireView().findViewById<TextView>(ViewIds.order_id_tv).text =
                    "${requireContext().getString(R.string.order_number)} ${it.referenceCode}"
                requireView().findViewById<TextView>(ViewIds.total_price_value).text = it.receipt.total.toString().plus(" ").plus(requireContext().getString(R.string.app_currency))
                // createdAt must match this pattern or parse throws a ParseException; the
                // formatter then writes day, short month name, year, hours and minutes in the
                // default locale.
                val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val formatter = SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault())
                requireView().findViewById<TextView>(ViewIds.creation_date_value).text =
                    formatter.format(parser.parse(it.createdAt))
                // A payment method outside these four leaves the image as the layout set it.
                when (it.paymentMethod) {
                    "STC-PAY" -> requireView().findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.img_stc)
                    )
                    "CASH" -> requireView().findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_cash)
                    )
                    "INSTALLMENT" -> requireView().findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_bill)
                    )
                    "CREDIT" -> requireView().findViewById<ImageView>(ViewIds.payment_type_image).setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_credit_card)
                    )
                }

                // Only the status new gets a label; any other status keeps the layout's text.
                when (it.status) {
                    "new" -> requireView().findViewById<TextView>(ViewIds.order_status_value).text = requireContext().getString(R.string.status_new)
                }
            }
        }
        requireView().findViewById<TextView>(ViewIds.orders_page_btn)
            .setOnClickListener { onOrdersPageClick(it) }
    }

    private fun onOrdersPageClick(view: View) {
        // Dismisses first, so the listener runs after the sheet has begun closing.
        dismiss()
        onDismissClick.onAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the bottom sheet theme here because the style must be in place before
        // onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Expand the sheet fully once the dialog is shown
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply { setOnShowListener { expandBottomSheet(dialog) } }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater
            .inflate(R.layout.fragment_success_order, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Expands the bottom sheet, with its peek height set to the screen height.
         */
        private fun expandBottomSheet(dialog: DialogInterface) {
            // Throws a ClassCastException if the dialog is not a BottomSheetDialog, and the !!
            // below throws if it has no design_bottom_sheet container.
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behaviour = BottomSheetBehavior.from(bottomSheet!!)
            // Peek height is the full display height in pixels from system resources, so even the
            // collapsed state shows the sheet at screen height, for example 2340 on a display 2340
            // pixels tall.
            behaviour.peekHeight = Resources.getSystem().displayMetrics.heightPixels
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
