/*
 * Shows an order's invoice page in a bottom sheet and forwards print taps. It shares
 * OrderDetailsViewModel with its host screen, and each orderDetails emission loads that order's
 * invoiceUrl into a JavaScript-enabled WebView whose own client keeps link navigation inside the
 * sheet. Tapping the toolbar title dismisses the sheet. The print button calls the constructor
 * listener or, when none was given, the host activity as PrintListener.
 */
package app.orderdetails.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.order.model.OrderDetails
import base.platform.BaseBottomSheetDialogFragment
import com.atlobha.atlobha.R
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import kotlinx.android.synthetic.main.bottom_sheet_invoice.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class InvoiceBottomSheet(private val listener: PrintListener? = null) : BaseBottomSheetDialogFragment<OrderDetailsViewModel>() {

    // The system re-creates a shown sheet (rotation, process restore) with no constructor
    // arguments; that copy answers the screen that shows it.
    private val onPrintClicked get() = listener ?: requireActivity() as PrintListener

    // The host screen's view model, which holds the results this sheet shows.
    override val viewModel: OrderDetailsViewModel by sharedViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bottom_sheet_invoice, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        invoice_webview.settings.javaScriptEnabled = true
        invoice_webview.webViewClient = InvoiceWebViewClient()
        // LiveData hands the latest order to a newly attached observer, so a recreated view
        // reloads the invoice at once; invoiceUrl must be non-null.
        viewModel.orderDetailsLiveData.observe(viewLifecycleOwner, ::renderInvoice)
        toolbar_title.setOnClickListener(::onToolbarTitleClick)
        print_btn.setOnClickListener(::onPrintClick)
    }

    private class InvoiceWebViewClient : WebViewClient() {
        /**
         * Loads every link in this same WebView and returns true to mark the navigation as
         * handled; url must be non-null.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url!!)
            return true
        }
    }

    private fun renderInvoice(orderDetails: OrderDetails) {
        invoice_webview.loadUrl(orderDetails.invoiceUrl!!)
    }

    private fun onToolbarTitleClick(view: View) {
        dismiss()
    }

    private fun onPrintClick(view: View) {
        onPrintClicked.onPrintClick()
    }

    /**
     * A host activity must implement this when the sheet can be recreated without a listener,
     * otherwise the cast in onPrintClicked throws ClassCastException.
     */
    interface PrintListener {
        fun onPrintClick()
    }
}
