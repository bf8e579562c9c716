/*
 * Shows an order's products in a bottom sheet. It shares OrderDetailsViewModel with its host
 * screen. On each orderDetails emission observed for the view's lifetime, it copies the receipt's
 * tax_percentage into the adapter's markupRate before submitting the products list. The adapter is
 * built lazily once per sheet instance, so it survives view recreation and keeps its last list.
 */
package app.orderdetails.ui.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.order.model.OrderDetails
import base.platform.BaseBottomSheetDialogFragment
import com.atlobha.atlobha.R
import com.zenronix.zenronix.orderdetails.view.OrderDetailsViewModel
import kotlinx.android.synthetic.main.bottom_sheet_order_products.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class OrderProductsSheet : BaseBottomSheetDialogFragment<OrderDetailsViewModel>() {
    override val viewModel: OrderDetailsViewModel by sharedViewModel()

    private val productAdapter by lazy {
        OrderProductsAdapter()
    }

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
        return inflater.inflate(R.layout.bottom_sheet_order_products, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = productAdapter
        // Observing with viewLifecycleOwner stops updates when the view is destroyed and delivers
        // the latest order again when it is recreated.
        viewModel.orderDetailsLiveData.observe(viewLifecycleOwner,::bindProducts)
    }

    private fun bindProducts(orderDetails: OrderDetails) {
        // Set before submitList so rows bound for this order use its rate; a null receipt throws
        // here and nothing is submitted.
        productAdapter.markupRate = orderDetails.receipt!!.tax_percentage
        productAdapter.submitList(orderDetails.products)
    }

}
