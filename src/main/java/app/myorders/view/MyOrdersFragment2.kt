/*
 * Shows the user's orders with status "finished" as a paged, pull-to-refresh list and opens a
 * details screen for a tapped order. On view creation it builds the paged LiveData on the view
 * model, then observes it, the view model's errors and the host activity's cartSize. Each of these
 * callbacks sets the shimmer, the refresh spinner and the no-data layout. A refresh invalidates
 * the current data source, so the new list arrives through the same observer.
 */
package app.myorders.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.main.ViewIds
import base.platform.BaseFragment
import app.common.ui.Event2
import app.common.ui.Failure
import app.client.core.myorders.model.MyOrdersResponse as MyOrderResponse
import com.atlobha.atlobha.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.zenronix.zenronix.MainActivity
import com.zenronix.zenronix.myorders.view.MyOrderViewModel
import com.zenronix.zenronix.orderdetails.view.EstimationOrderDetailsActivity
import com.zenronix.zenronix.orderdetails.view.MarketOrderDetailsActivity
import com.zenronix.zenronix.orderdetails.view.PartOrderDetailsActivity
import com.zenronix.zenronix.orderdetails.view.PeriodicMaintenanceDetailsActivity
import com.zenronix.zenronix.home.gallaza.view.GallaZaOrderDetailsActivity
import com.zenronix.zenronix.utils.Result

/**
 * Acts as the click listener of its own adapter, so taps on rows come back to onOrderClick.
 */
class MyOrdersFragment2 : BaseFragment<MyOrderViewModel>(), OrderClickListener {

    /**
     * Lazy and held by the fragment rather than by the view, so a recreated view gets the same
     * adapter instance along with its current list.
     */
    val ordersAdapter: MyOrdersAdapter by lazy {
        MyOrdersAdapter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_orders2, container, false)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun clearViewCache() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_to_refresh)
                .setColorSchemeColors(Color.BLUE, Color.YELLOW, Color.RED)
        // Without a login, no paged list is built, so pagedOrdersLiveData is never observed here and
        // only the login prompt shows.
        if (getViewModel().isUserLoggedIn()) {
            with(getViewModel()) {
                // Pages are 10 items, the initial hint is 30 (three pages) and prefetch starts 10
                // items from the end. MyOrdersPageKeyedDataSource requests by page number and
                // ignores these sizes, so they only decide when loads fire. MAX_VALUE means loaded
                // items are never dropped.
                val config = PagedList.Config.Builder()
                        .setPageSize(10)
                        .setPrefetchDistance(10)
                        .setEnablePlaceholders(false)
                        .setInitialLoadSizeHint(30)
                        .setMaxSize(Integer.MAX_VALUE)
                        .build()

                // The use case and the status string go to the factory, which is kept on the view
                // model so onSwipeRefresh can reach its current source later.
                pagedSourceFactory = OrdersDataSourceFactory(getMyOrderUseCase, "finished")
                // Fetches run on the IO thread executor, so loads that block wait off the main
                // thread.
                pagedOrdersLiveData = LivePagedListBuilder(pagedSourceFactory, config)
                        .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
                        .build()


            }
            // This must come after the assignment above. The observer receives every new
            // PagedList, including each one built after a refresh invalidates the source.
            getViewModel().pagedOrdersLiveData.observe(viewLifecycleOwner,
                    { orders -> onOrdersLoaded(orders) })

        } else {
            requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_view_container).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.no_data_layout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.no_data_text).text = getString(R.string.please_login_first)
        }


        val layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL,
                false)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerview).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recyclerview).adapter = ordersAdapter



        // Observed whether or not the user is logged in, and each Event2 goes to onOrdersError.
        getViewModel().errors.observe(viewLifecycleOwner,
                { error -> onOrdersError(error) })
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_to_refresh).setOnRefreshListener { onSwipeRefresh() }

        (activity as MainActivity).viewModel
                .apply {
                    // The cast above requires the host to be MainActivity. Here cartSize only acts
                    // as a trigger: onLoginChanged ignores the emitted value and checks login
                    // again on the view model.
                    cartSize.observe(viewLifecycleOwner,
                            { onLoginChanged(it) })
                }
    }

    private fun onOrdersLoaded(orders: PagedList<MyOrderResponse>) {
        // Both loading indicators are cleared for every list that arrives, so a refresh ends here
        // once its new list is delivered.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_to_refresh).isRefreshing = false

        requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_view_container).visibility = View.GONE
        // A non-empty list hides the no-data layout and goes to the adapter. An empty one shows
        // that layout with whatever image and text it last held.
        if (!orders.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(ViewIds.no_data_layout).visibility = View.GONE
            ordersAdapter.submitList(orders)
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.no_data_layout).visibility = View.VISIBLE
        }

    }

    private fun onOrdersError(error: Event2<*>) {
        requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_view_container).visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_to_refresh).isRefreshing = false
        // The event content is cast to Result.ErrorResult, and the failure it wraps decides what
        // is shown.
        val failure = (error.content as Result.ErrorResult).exception.failure
        // Only a network error changes the no-data image and text and shows the layout. Any other
        // failure just stops the loaders above and leaves the current content in place.
        when (failure) {
            is Failure.HttpError.NetworkError -> {

                requireView().findViewById<ImageView>(ViewIds.no_data_image).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_no_internet))
                requireView().findViewById<TextView>(ViewIds.no_data_text).text = getString(R.string.error_no_internet_connection)
                requireView().findViewById<ConstraintLayout>(ViewIds.no_data_layout).visibility = View.VISIBLE
            }


        }


    }

    private fun onSwipeRefresh() {
        getViewModel().apply {
            if (isUserLoggedIn()) {
                // Invalidating the current source makes the paged LiveData build a fresh source
                // and list. That list reaches onOrdersLoaded, which stops the spinner.
                pagedSourceFactory.sourceLiveData.value!!.invalidate()
            } else {
                // When logged out, no list will arrive to stop the spinner, so it is stopped here.
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_to_refresh).isRefreshing = false
            }
        }

    }


    /**
     * When logged out, nothing changes and the login prompt from onViewCreated stays visible.
     */
    private fun onLoginChanged(it: Boolean) {
        if (getViewModel().isUserLoggedIn()) {

            getViewModel().invalidateDataSource()
        }

    }


    /**
     * Routes by the server's order type string, as the active list does; unknown types fall back to
     * part order details.
     */
    override fun onOrderClick(product: MyOrderResponse, position: Int) {
        when {
            // Each branch passes product.id under the "order_id" extra, and the type comparisons
            // are exact and case-sensitive.
            product.orderType == "MarketplaceOrder" -> {
                requireContext().apply {
                    startActivity(Intent(this, MarketOrderDetailsActivity::class.java).apply {
                        putExtra("order_id", product.id)
                    })
                }
            }
            product.orderType == "EstimationRequest" -> {
                requireContext().apply {
                    startActivity(Intent(this, EstimationOrderDetailsActivity::class.java).apply {
                        putExtra("order_id", product.id)
                    })
                }
            }
            product.orderType == "MaintenanceReservation" -> startActivity(Intent(requireContext(), PeriodicMaintenanceDetailsActivity::class.java).putExtra("order_id", product.id))
            product.orderType == "MideastOrder" -> startActivity(Intent(requireActivity(), GallaZaOrderDetailsActivity::class.java).putExtra("order_id", product.id))
            else -> {
                // The fallback hands this fragment and the id to launchFromFragment instead of
                // building an Intent here.
                PartOrderDetailsActivity.launchFromFragment(this, product.id)
            }
        }

    }


}
