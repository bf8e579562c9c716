/*
 * Shows the user's active orders as a paged list with pull-to-refresh, and opens a details screen
 * for a tapped order. When the user is logged in, onViewCreated builds an OrdersDataSourceFactory
 * for the "active" group and stores it and the LivePagedList on the view model. It then observes
 * that list; a logged-out user gets a login prompt instead. Pull-to-refresh and any cartSize
 * change call invalidateDataSource on the view model. Loaded pages arrive in onOrdersChanged and
 * errors in onOrdersFailed.
 */
package app.client.core.myorders.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.atlobha.atlobha.R
import com.zenronix.zenronix.MainActivity
import com.zenronix.zenronix.home.gallaza.view.GallaZaOrderDetailsActivity
import com.zenronix.zenronix.myorders.view.MyOrderViewModel
import com.zenronix.zenronix.orderdetails.view.EstimationOrderDetailsActivity
import com.zenronix.zenronix.orderdetails.view.MarketOrderDetailsActivity
import com.zenronix.zenronix.orderdetails.view.PartOrderDetailsActivity
import com.zenronix.zenronix.orderdetails.view.PeriodicMaintenanceDetailsActivity
import com.zenronix.zenronix.utils.Result
import app.common.ui.Event2
import app.common.ui.Failure
import base.platform.BaseFragment
import app.client.core.myorders.model.MyOrdersResponse
import app.myorders.view.MyOrdersAdapter
import app.myorders.view.OrderClickListener
import app.myorders.view.OrdersDataSourceFactory
import kotlinx.android.synthetic.main.fragment_my_orders2.*

class MyOrdersFragment : BaseFragment<MyOrderViewModel>(),
    OrderClickListener {
    // Lazy and tied to the fragment, not the view, so one adapter with this fragment as click
    // listener is reused when the view is recreated.
    private val adapter by lazy { MyOrdersAdapter(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_orders2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipe_to_refresh.setColorSchemeColors(Color.BLUE, Color.YELLOW, Color.RED)
        if (getViewModel().isUserLoggedIn()) {
            // Pages of 10 with placeholders off, so the list holds only loaded rows and grows as
            // more pages load.
            val config = PagedList.Config.Builder()
                .setPageSize(10)
                .setEnablePlaceholders(false)
                .build()

            val sourceFactory = getViewModel().getMyOrderUseCase.let {
                OrdersDataSourceFactory(
                    it,
                    "active"
                )
            }
            getViewModel().dataSourceFactory = sourceFactory
            getViewModel().ordersLiveData = LivePagedListBuilder(sourceFactory, config).build()
            // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
            // synthetic view references in onOrdersChanged stay valid.
            getViewModel().ordersLiveData.observe(viewLifecycleOwner,
                { orders -> onOrdersChanged(orders) })
        } else {
            // No data source is built on this path, so the shimmer must be hidden here or it would
            // never stop.
            shimmer_view_container.visibility = View.GONE
            no_data_layout.visibility = View.VISIBLE
            no_data_text.text = getString(R.string.please_login_first)

        }

        val layoutManager_ =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerview.layoutManager = layoutManager_
        recyclerview.adapter = adapter
        // Errors are observed on both paths, logged in or not.
        getViewModel().errors.observe(viewLifecycleOwner, { error -> onOrdersFailed(error) })

        swipe_to_refresh.setOnRefreshListener { onRefreshRequested() }
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        with((activity as MainActivity).viewModel) {
            // The cartSize value is passed on as isLoggedIn, but the handler ignores it and
            // re-checks login itself.
            cartSize.observe(viewLifecycleOwner, { size -> onLoginStateChanged(size) })
        }
    }

    private fun onOrdersChanged(orders: PagedList<MyOrdersResponse>) {
        swipe_to_refresh.isRefreshing = false
        shimmer_view_container.visibility = View.GONE

        // An empty list only reveals the empty-state layout; submitList runs only for a non-empty
        // list.
        if (orders.isEmpty()) no_data_layout.visibility = View.VISIBLE
        else {
            no_data_layout.visibility = View.GONE
            adapter.submitList(orders)
        }
    }

    private fun onOrdersFailed(error: Event2<*>) {
        shimmer_view_container.visibility = View.GONE
        swipe_to_refresh.isRefreshing = false
        // The cast throws if the event carries anything other than a Result.ErrorResult.
        val exception = error.content as Result.ErrorResult
        // Only network errors change the empty-state view; other failures just stop the shimmer
        // and spinner.
        if (exception.error.failure is Failure.HttpError.NetworkError) {
            no_data_image.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_no_internet
                )
            )
            no_data_text.text = getString(R.string.error_no_internet_connection)
            no_data_layout.visibility = View.VISIBLE
        }
    }

    private fun onRefreshRequested() {
        if (getViewModel().isUserLoggedIn())
            getViewModel().invalidateDataSource()
        else swipe_to_refresh.isRefreshing = false
    }

    private fun onLoginStateChanged(isLoggedIn: Boolean) {
        if (getViewModel().isUserLoggedIn())
            getViewModel().invalidateDataSource()
    }

    // Dispatches on the orderType string; for example, "MarketplaceOrder" opens
    // MarketOrderDetailsActivity with "order_id" set to product.id. Any other value, including
    // null, falls back to PartOrderDetailsActivity.launchFromFragment.
    override fun onOrderClick(product: MyOrdersResponse, position: Int) {
        if (product.orderType == "MarketplaceOrder") {
            startActivity(Intent(requireContext(), MarketOrderDetailsActivity::class.java).putExtra("order_id", product.id))
        } else if (product.orderType == "EstimationRequest") {
            startActivity(Intent(requireContext(), EstimationOrderDetailsActivity::class.java).putExtra("order_id", product.id))
        } else if (product.orderType == "MaintenanceReservation") {
            startActivity(Intent(requireContext(), PeriodicMaintenanceDetailsActivity::class.java).putExtra("order_id", product.id))
        } else if (product.orderType == "MideastOrder") {
            startActivity(Intent(requireActivity(), GallaZaOrderDetailsActivity::class.java).putExtra("order_id", product.id))
        } else PartOrderDetailsActivity.launchFromFragment(this, product.id)
    }
}
