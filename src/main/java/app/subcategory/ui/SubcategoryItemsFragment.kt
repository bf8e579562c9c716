/*
 * Shows one subcategory's products as a paged two-column grid. The data comes from a view model
 * shared with the screen. On creation it reads the subcategory id from the arguments and starts
 * the paged list. When filter data is loaded and a user is logged in, it also filters by that
 * user's brand, model and year. Observers then either show pages, an empty state or an offline
 * state, or rebuild the query and invalidate the data source when loading starts or search text
 * arrives. Cell clicks come back through SubcategoryItemListener, and a product-details result
 * updates the cart flag of the cell opened last.
 */
package app.subcategory.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.common.ui.Failure
import base.platform.BaseFragment
import com.atlobha.atlobha.R
import com.zenronix.zenronix.productdetails.view.ProductDetailsActivity
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.toLocalModel
import com.zenronix.zenronix.subcategory.view.SubCategoryViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.android.synthetic.main.fragment_subcategory_items.*

class SubcategoryItemsFragment : BaseFragment<SubCategoryViewModel>(), SubcategoryItemListener {
    // The observers below read the brand, model and year selections from this same viewModel.
    override val sharesScreenViewModel = true

    // Lazy, so the adapter is built once, on first use, and it reports cell clicks back to this
    // fragment.
    private val adapter by lazy { SubcategoryProductsAdapter(this) }
    // Set by onProductClicked before the details screen opens, and stays -1 until a product is
    // opened.
    private var selectedPosition: Int = -1
    // Latest search text from errorMessage, reused when isLoading rebuilds the query. It is empty
    // until text arrives.
    private var searchQuery: String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 900 with RESULT_OK is handled. The is_added extra defaults to false
        // when it is missing.
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            data?.let { intent ->
                val addedToCart = intent.getBooleanExtra("is_added", false)
                if (adapter.itemCount != 0) {
                    // Writes the returned cart flag into the cell that was opened last and redraws
                    // only that cell. For example, opening position 3 updates the fourth cell.
                    val item = adapter.currentList?.get(selectedPosition)
                    if (item != null) {
                        item.isAddedToCar = addedToCart
                        adapter.notifyItemChanged(selectedPosition)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_subcategory_items, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 for a missing key, so subcategoryId is null only when the fragment has
        // no arguments at all.
        val subcategoryId = arguments?.getInt("subcategory_id")
        recyclerview.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerview.adapter = adapter

        subcategoryId?.let {
            // User filters apply only when both conditions hold; otherwise the list is filtered by
            // subcategory alone.
            if (viewModel.isFilterDataLoaded && viewModel.isUserLoggedIn()) {
                val use = viewModel.getUserDetails()
                viewModel.initPagedList(
                    subcategoryId = it,
                    brandId = use.brand.id,
                    modelId = use.model.id,
                    year = use.year.toString()
                )
            } else
                viewModel.initPagedList(subcategoryId = it)
        }


        swipe_to_refresh.setColorSchemeColors(Color.BLUE, Color.YELLOW, Color.RED)
        // Pull-to-refresh only invalidates the data source. The spinner stops when the next list
        // or error arrives.
        swipe_to_refresh.setOnRefreshListener {
            subcategoryId?.let {
                viewModel.invalidateFactory(it)
            }
        }

        // Each new paged list hides the shimmer and the refresh spinner. An empty list shows the
        // no-items state instead of the grid.
        viewModel.serviceProviders.observe(viewLifecycleOwner) { pagedList ->
            shimmer_view_container.visibility = View.GONE
            swipe_to_refresh.isRefreshing = false
            if (!pagedList.isEmpty()) {
                no_data_layout.visibility = View.GONE
                adapter.submitList(pagedList)
            } else {
                no_data_image.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_add_parts))
                // The empty-state image and text both set result code 454 on the hosting activity
                // and finish it.
                no_data_image.setOnClickListener {
                    val returnIntent = Intent()
                    activity?.setResult(454, returnIntent)
                    activity?.finish()
                }
                no_data_text.text = getString(R.string.no_items_found)
                no_data_layout.visibility = View.VISIBLE
                no_data_text.setOnClickListener {
                    val returnIntent = Intent()
                    activity?.setResult(454, returnIntent)
                    activity?.finish()
                }
            }
        }

        // When loading starts, the grid is cleared and the filters are rebuilt from the current
        // brand, model and year selections plus the saved search text. The source is then
        // invalidated so that the first page loads again.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                shimmer_view_container.visibility = View.VISIBLE
                adapter.submitList(null)
                viewModel.updateFilters2(
                    subcategoryId = subcategoryId!!,
                    brandId = viewModel.selectedBrand.value?.id,
                    modelId = viewModel.selectedModel.value?.id,
                    year = viewModel.selectedIndex.value?.toString(),
                    searchQuery = searchQuery
                )
                viewModel.invalidateFactory(subcategoryId)
            }
        }

        // On any error the loading views stop. Only a network failure changes the empty state, to
        // the no-internet image and text.
        viewModel.errors.observe(viewLifecycleOwner) {
            shimmer_view_container.visibility = View.GONE
            swipe_to_refresh.isRefreshing = false
            when (it.content as Result.ErrorResult) {
                is Result.ErrorResult -> {
                    when ((it.content as Result.ErrorResult).exception.failure) {
                        is Failure.HttpError.NetworkError -> {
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
                }
            }
        }

        // The emitted string is used as search text. It is saved in searchQuery so later loading
        // rebuilds keep it, then the query is rebuilt exactly as in the isLoading observer.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            shimmer_view_container.visibility = View.VISIBLE
            adapter.submitList(null)
            searchQuery = it
            viewModel.updateFilters2(
                subcategoryId = subcategoryId!!,
                brandId = viewModel.selectedBrand.value?.id,
                modelId = viewModel.selectedModel.value?.id,
                year = viewModel.selectedIndex.value?.toString(),
                searchQuery = it
            )
            viewModel.invalidateFactory(subcategoryId)
        }
    }

    override fun onProductClicked(product: SubcategoryProductsResponse, position: Int) {
        // Saved so that onActivityResult can update this same cell when the details screen
        // returns.
        selectedPosition = position
        ProductDetailsActivity.startProductDetails(this, product)
    }

    override fun onRemoveFromCart(product: SubcategoryProductsResponse) {
        // Deletes by the id of the local cart model built from the product, calling the use case's
        // database directly.
        viewModel.removeItemFromCartUseCase.database.deleteItem(product.toLocalModel().id)
    }

    override fun onAddToCart(product: SubcategoryProductsResponse) {
        viewModel.addItemToCartUseCase.addToLocalCart(product.toLocalModel())
    }
}
