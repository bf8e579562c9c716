/*
 * Shows a car order's parts in a bottom sheet. It shares OrderDetailsViewModel with its host, and
 * each orderDetails emission sets the adapter's car label and commission rate and then submits the
 * parts list. That order puts the new values in place before rows are bound. The adapter is
 * created lazily once per sheet instance and reattached when the view is rebuilt.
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

class CarOrderProductsSheet : BaseBottomSheetDialogFragment<OrderDetailsViewModel>() {
    override val viewModel: OrderDetailsViewModel by sharedViewModel()

    private val carProductAdapter by lazy {
        CarOrderProductsAdapter()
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
        recyclerview.adapter = carProductAdapter
        // Observing with viewLifecycleOwner stops updates when the view is destroyed and delivers
        // the latest order again when it is recreated.
        viewModel.orderDetailsLiveData.observe(viewLifecycleOwner, ::bindCarProducts)
    }

    private fun bindCarProducts(orderDetails: OrderDetails) {

       // Yields "brand model", for example "Make X", only when the order has a vehicle.
       val carbrandModel =  orderDetails.vehicle?.let {
           "${it.brand.name} ${it.model.name}"
        }
        // With no vehicle the label is left as it was: null on the first order, and the previous
        // car's text after that.
        carbrandModel?.let { carProductAdapter.carModel = it }

        // The order's tax percentage is used here as the commission rate.
        carProductAdapter.commissionRate = orderDetails.receipt!!.tax_percentage

        // The label and rate are set above before this call; a null receipt throws before the list
        // is submitted.
        carProductAdapter.submitList(orderDetails.parts)
    }
}
