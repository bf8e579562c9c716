/*
 * Full-height bottom sheet that confirms a submitted order and hands control back to its creator
 * through a DismissListener. When the dialog is shown, it forces the sheet open to screen height.
 * Once the view exists, it observes orderResult on the shared BillViewModel and fills in the
 * reference, total, reformatted creation date, payment icon and status. The user cannot cancel the
 * sheet; only the orders button closes it, which dismisses first and then calls the listener.
 */
package o.q.a.p.bill

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import base.platform.BaseBottomSheetDialogFragment
import o.q.a.p.order.SubmitOrderResponse
import com.atlobha.atlobha.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenronix.zenronix.billandpayment.view.BillViewModel
import kotlinx.android.synthetic.main.fragment_success_order.*
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class OrderSuccessSheet(private val onDismissClick: DismissListener) :
    BaseBottomSheetDialogFragment<BillViewModel>() {

    // The host screen's view model, which holds the results this sheet shows.
    override val viewModel: BillViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog theme must be set here, before onCreateDialog builds the dialog, or it would
        // not take effect.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits for the show callback, when the dialog's content views are in place and
        // the bottom-sheet container can be found.
        dialog.setOnShowListener {
            expandSheet(dialog, it)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_success_order, container, false)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Opens the sheet fully expanded at screen height.
    private fun expandSheet(dialog: Dialog, dialogInterface: DialogInterface) {
        val d = dialog as BottomSheetDialog

        // The `!!` throws if the Material bottom-sheet container is not present in the dialog.
        val bottomSheet = d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        // Setting peekHeight to the full display height makes even the collapsed state show the
        // whole sheet.
        bottomSheetBehavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun bindOrder(order: SubmitOrderResponse?) {
        // A null result leaves every field at its layout default.
        order?.let {
            // Puts the order-number label before the reference code, with one space between them.
            order_id_tv.text =
                "${resources.getString(R.string.order_number)} ${order.reference_code}"

            // Puts the total before the currency label; for example, a totalPrice of 150.0 shows
            // as "150.0" followed by the currency string.
            total_price_value.text =
                "${order.receipt.totalPrice} ${resources.getString(R.string.app_currency)}"

            val creationDateView = creation_date_value
            val date = order.created_at
            // The parser has no explicit locale, so it uses the default one. parse throws
            // ParseException if created_at does not match this pattern.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // The output uses an abbreviated month name in the device language and drops the
            // seconds.
            val output = SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault())
            val formatted = output.format(formatter.parse(date))
            creationDateView.text = formatted

            // A payment method not listed here leaves the image unchanged.
            when (order.payment_method) {
                "STC-PAY" -> {
                    payment_type_image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.img_stc
                        )
                    )
                }
                "CASH" -> {
                    payment_type_image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_cash
                        )
                    )
                }
                "INSTALLMENT" -> {
                    payment_type_image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_bill
                        )
                    )
                }
                "CREDIT" -> {
                    payment_type_image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_credit_card
                        )
                    )
                }
            }

            // Only "new" gets a text; any other status keeps what the layout shows.
            if (order.status == "new") {
                order_status_value.text = resources.getString(R.string.status_new)
            }
        }
    }

    private fun onOrdersClick(view: View) {
        // The sheet closes before the listener runs, so the listener acts once the dialog is
        // already gone.
        dismiss()
        onDismissClick.onDismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With this off, back presses and outside taps do not close the sheet, so the orders
        // button is the only way out.
        isCancelable = false

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so bindOrder
        // never touches views that no longer exist.
        viewModel.orderResult.observe(viewLifecycleOwner) {
            bindOrder(it)
        }
        orders_page_btn.setOnClickListener {
            onOrdersClick(it)
        }
    }
}
