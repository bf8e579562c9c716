/*
 * Product search screen. It takes a list of categories from its launching intent and shows them as
 * tabs after an all-categories tab. It reloads a paged product grid whenever the search text grows
 * past two characters, the tab changes, or a brand, model or year filter changes. The filter
 * values live both in fields of this activity and in the view model's selected LiveData, and every
 * reload passes the current fields into loadProducts. loadProducts builds a fresh paged source and
 * drops the observer of the previous one. Brand and model choices come back through the listener
 * callbacks, and tapping a product opens a details screen whose result updates the tapped grid
 * item.
 */
package com.zenronix.zenronix.subcategory.search

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import base.platform.BaseActivity
import base.platform.BaseFragment
import car.CarBrand
import car.CarModel
import category.Category
import com.atlobha.atlobha.R
import com.google.android.material.tabs.TabLayout
import com.zenronix.zenronix.productdetails.view.ProductDetailsActivity
import com.zenronix.zenronix.subcategory.search.view.SearchProductsDataSourceFactory
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.toLocalModel
import com.zenronix.zenronix.subcategory.view.SubCategoryViewModel
import com.whiteelephant.monthpicker.MonthPickerDialog
import data.OrdersRepositoryImpl
import filters.OnBrandSelectedListener
import filters.OnModelSelectedListener
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_search.*
import products.ProductClickListener
import products.ProductsAdapter
import touch.RecyclerTouchListener

class SearchActivity : BaseActivity<SubCategoryViewModel>(), ProductClickListener, OnBrandSelectedListener,
    OnModelSelectedListener {

    /**
     * Current filter values, read by every loadProducts call. searchText keeps the latest text
     * even when it is too short to start a load. Null is what the all-categories tab and the clear
     * button set.
     */
    var searchText: String? = null
    var year: String? = null
    var brandId: Int? = null
    var modelId: Int? = null
    var categoryId: Int? = null
    /**
     * Name of the selected tab, copied into each tapped product before it is opened. onCreate
     * starts it as the all-categories label.
     */
    var categoryName: String? = null

    companion object {
        /**
         * Request code for the product details screen. onActivityResult only acts on results that
         * carry it.
         */
        const val REQUEST_CODE_PRODUCT = 900
    }

    object Launcher {

        @JvmStatic
        fun start(context: BaseFragment<*>, categoriesList: ArrayList<Category>) {
            val intent = Intent(context.requireContext(), SearchActivity::class.java)
            intent.putParcelableArrayListExtra("categories_list", categoriesList)
            intent.putExtra("selected_item", -1)

            context.startActivityForResult(
                intent,
                909,
                null
            )
        }
    }


    /**
     * Categories read from the intent in onCreate, one tab each after the all-categories tab.
     */
    val categories = ArrayList<Category>()
    /**
     * Created on first use, with this activity as its listener, so product taps and cart buttons
     * come back to onClick, onAddToCart and onRemoveFromCart.
     */
    val adapter by lazy { ProductsAdapter(this) }
    /**
     * Grid position of the last product opened, which onActivityResult updates. It is -1 until a
     * product is tapped.
     */
    var selectedPosition: Int = -1
    /**
     * LiveData of the latest paged load, kept so that the next load can remove its observers.
     */
    private var productsLiveData: LiveData<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        icon_back.setOnClickListener {
            onBackPressed()
        }

        val categoriesList =
            intent.getParcelableArrayListExtra<Category>("categories_list")
        // If the extra is missing, the list stays empty and only the all-categories tab is shown.
        categoriesList?.let { categories.addAll(it) }

        with(tab_layout) {
            addTab(tab_layout.newTab().apply { text = getString(R.string.all_categories_search) })
            categories.forEach {
                addTab(tab_layout.newTab().apply { text = it.name })
            }

        }
        viewModel.loadBrands()
        categoryName = getString(R.string.all_categories_search)
        val onTabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab 0 clears the category. Any other tab takes the category one position before
                // it, so tab 1 is the first category and tab 3 the third.
                categoryId =
                    if (tab!!.position == 0) null
                    else categoriesList?.get(tab.position - 1)?.id
                categoryName =
                    if (tab.position == 0) getString(R.string.all_categories_search)
                    else categoriesList?.get(tab.position - 1)?.name

                // Clearing the list first keeps old results off screen, and the shimmer shows
                // until the observer in loadProducts receives the new list.
                adapter.submitList(null)
                loadProducts(
                    searchText = searchText,
                    year = year,
                    brandId = brandId,
                    modelId = modelId,
                    categoryId = categoryId
                )
                shimmer_view_container.setVisibility(View.VISIBLE)
            }
        }
        tab_layout.addOnTabSelectedListener(onTabSelectedListener)

        val layoutManager = GridLayoutManager(this, 3)
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = adapter

        recyclerview.setOnTouchListener(RecyclerTouchListener(this))

        search_view.requestFocus()
        search_view.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val keyword = s.toString()
                searchText = keyword
                // Each change stores the text, but a load only starts at three or more characters.
                // Deleting back to two or fewer keeps the last results on screen.
                if (s?.length!! > 2) {
                    adapter.submitList(null)
                    loadProducts(
                        searchText = searchText,
                        year = year,
                        brandId = brandId,
                        modelId = modelId,
                        categoryId = categoryId
                    )
                    shimmer_view_container.setVisibility(View.VISIBLE)
                }

            }
        })

        // Shows the cart item count. A null value leaves the count that was shown before.
        viewModel.cartCountUseCase.cartDao.getCount().observe(this) {
            it?.let {
                cart_count.text = it.toString()
            }
        }

        (viewModel.ordersUseCase.repository as OrdersRepositoryImpl).getPendingOrders().observe(this) {
            // The pending-orders group shows only when the list is non-empty. Both null and an
            // empty list hide it.
            if (it == null)
                orders_group.visibility = View.GONE
            else if (it.isEmpty())
                orders_group.visibility = View.GONE
            else
                orders_group.visibility = View.VISIBLE
        }
        // Closes the screen the same way as back, returning RESULT_OK.
        add_to_cart.setOnClickListener {
            onBackPressed()
        }

        // The brand picker gets the current category, and the model picker gets the current brand
        // and model.
        brand_filter_tv.setOnClickListener { BrandsActivity.start(this, categoryId) }
        model_filter_tv.setOnClickListener {
            ModelsActivity.start(this, brandId, modelId)
        }
        // Clears brand, model and year in the view model and reloads with only the search text and
        // category. It then restores the filter icon and the model and year labels, and hides this
        // button.
        clear_tv.setOnClickListener {
            viewModel.selectedBrand.value = null
            viewModel.selectedModel.value = null
            viewModel.selectedYear.value = null
            adapter.submitList(null)
            loadProducts(
                searchText = searchText,
                year = null,
                brandId = null,
                modelId = null,
                categoryId = categoryId
            )
            filter_iv.setColorFilter(
                ContextCompat.getColor(this, R.color.davy_gray),
                PorterDuff.Mode.SRC_IN
            )
            resetModelFilter()
            resetYearFilter()
            clear_tv.visibility = View.GONE
            shimmer_view_container.setVisibility(View.VISIBLE)

            // year, brandId and modelId are reset only after loadProducts, which already receives
            // null explicitly, so the order does not affect this load.
            year = null
            brandId = null
            modelId = null
        }

        // The year picker is built once, with 1980 as its earliest year. If the current year is Y,
        // the latest selectable year and the initially active year are both Y + 1.
        val datePicker = Calendar.getInstance().apply {
            add(Calendar.YEAR, 1)
        }.let {
            MonthPickerDialog.Builder(
                this,
                MonthPickerDialog.OnDateSetListener { _, selectedYear ->
                    year = selectedYear.toString()
                    // The picked year is stored as text, shown on the label, and applied together
                    // with whatever brand, model and category are current at that moment.
                    year_filter_tv.text = year
                    adapter.submitList(null)
                    loadProducts(
                        searchText = searchText,
                        year = year,
                        brandId = brandId,
                        modelId = modelId,
                        categoryId = categoryId
                    )
                    shimmer_view_container.setVisibility(View.VISIBLE)
                },
                it[Calendar.YEAR],
                it[Calendar.MONTH]
            ).apply {
                setMinYear(1980)
                setMaxYear(it[Calendar.YEAR])
                setActivatedYear(it[Calendar.YEAR])
                showYearOnly()
            }
        }
        // Each tap builds and shows a new dialog from the same builder.
        year_filter_tv.setOnClickListener { datePicker.build().show() }
    }


    /**
     * Keeps the brand and year and replaces only the model, then reloads and styles the model
     * label as active with the model's name.
     */
    override fun onModelSelected(model: CarModel) {
        modelId = model.id
        viewModel.selectedModel.value = model
        adapter.submitList(null)
        loadProducts(
            searchText = searchText,
            year = year,
            brandId = brandId,
            modelId = modelId,
            categoryId = categoryId
        )
        model_filter_tv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        model_filter_tv.background =
            ContextCompat.getDrawable(this, R.drawable.filter_rounded_solid_background)
        model_filter_tv.tintCompoundDrawables(R.color.colorPrimary)
        model_filter_tv.text = model.name
        shimmer_view_container.setVisibility(View.VISIBLE)
    }

    /**
     * Besides the reload, this tints the filter icon and shows the clear button. The model and
     * year labels go back to their default look because those filters are dropped here.
     */
    override fun onBrandSelected(brand: CarBrand) {
        brandId = brand.id

        filter_iv.setColorFilter(
            ContextCompat.getColor(this, R.color.colorPrimary),
            PorterDuff.Mode.SRC_IN
        )
        adapter.submitList(null)
        // Picking a brand resets the selected model and year, both in the view model and in this
        // activity.
        viewModel.selectedBrand.value = brand
        viewModel.selectedModel.value = null
        viewModel.selectedYear.value = null
        modelId = null
        year = null
        loadProducts(
            searchText = searchText,
            year = year,
            brandId = brandId,
            modelId = modelId,
            categoryId = categoryId
        )
        // Loads the models of the new brand. brand.id must be non-null, because !! throws
        // otherwise.
        viewModel.loadModels(brand.id!!)


        brand_filter_tv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        brand_filter_tv.background =
            ContextCompat.getDrawable(this, R.drawable.filter_rounded_solid_background)
        brand_filter_tv.tintCompoundDrawables(R.color.colorPrimary)
        resetModelFilter()
        resetYearFilter()
        brand_filter_tv.text = brand.name
        clear_tv.visibility = View.VISIBLE
        shimmer_view_container.setVisibility(View.VISIBLE)
    }


    /**
     * Tints every non-null compound drawable (left, top, right, bottom) of the view. color is a
     * resource id, resolved through ContextCompat against this activity.
     */
    fun TextView.tintCompoundDrawables(color: Int) = compoundDrawables.filterNotNull()
        .forEach { it.setColorFilter(ContextCompat.getColor(this@SearchActivity, color), PorterDuff.Mode.SRC_IN) }

    /**
     * Resets the year filter UI to its default style
     */
    fun resetYearFilter() {
        // Called by the clear button and by onBrandSelected. It only restores the look and label;
        // the callers clear the year field itself.
        year_filter_tv.setTextColor(ContextCompat.getColor(this, R.color.davy_gray))
        year_filter_tv.background =
            ContextCompat.getDrawable(this, R.drawable.address_rounded_solid_background)
        year_filter_tv.tintCompoundDrawables(R.color.davy_gray)
        year_filter_tv.text = getString(R.string.year)
    }

    /**
     * Resets the model filter UI to its default style
     */
    fun resetModelFilter() {
        // Called alongside resetYearFilter. modelId is cleared by the callers, not here.
        model_filter_tv.setTextColor(ContextCompat.getColor(this, R.color.davy_gray))
        model_filter_tv.background =
            ContextCompat.getDrawable(this, R.drawable.address_rounded_solid_background)
        model_filter_tv.tintCompoundDrawables(R.color.davy_gray)
        model_filter_tv.text = getString(R.string.car_model)
    }



    /**
     * Records the position for onActivityResult and stamps the current category id and name onto
     * the product before sending it as the "product" extra. On the all-categories tab these are a
     * null id and the all-categories label.
     */
    override fun onClick(item: SubcategoryProductsResponse, position: Int) {
        selectedPosition = position
        item.subcategoryId = categoryId
        item.subcategoryName = categoryName
        val intent = Intent(this, ProductDetailsActivity::class.java)
        intent.putExtra("product", item)
        startActivityForResult(intent, REQUEST_CODE_PRODUCT)
    }

    override fun onAddToCart(item: SubcategoryProductsResponse) {
        // A quantity of 1 goes through the add-to-cart use case. Any other quantity is sent to
        // updateCartQuantity with that count.
        if (item.quantity == 1)
            viewModel.addToCartUseCase.execute(item.toLocalModel())
        else
            viewModel.updateCartQuantity(item.toLocalModel(), item.quantity)
    }

    override fun onRemoveFromCart(item: SubcategoryProductsResponse) {
        // A quantity of 0 deletes the cart row by the item's local id. Any other quantity updates
        // the stored count.
        if (item.quantity == 0)
            viewModel.removeFromCartUseCase.cartDao.deleteById(item.toLocalModel().id)
        else
            viewModel.updateCartQuantity(item.toLocalModel(), item.quantity)
    }

    fun loadProducts(
        searchText: String?,
        year: String?,
        brandId: Int?,
        modelId: Int?,
        categoryId: Int?
    ) {
        // Each load builds a new factory starting at page 1 with all the given filters. It stores
        // the factory in the view model's dataSourceFactories under the search text.
        val testFactory = SearchProductsDataSourceFactory(
            viewModel.productsRepository,
            1,
            searchText,
            year,
            brandId,
            modelId,
            categoryId
        )
        viewModel.dataSourceFactories[searchText] = testFactory

        // Every call stops observing the previous LiveData before observing a new one, so only
        // the latest load submits its list.
        productsLiveData?.removeObservers(this)
        // Pages hold 10 items with placeholders off. The first load asks for 20 items, and the
        // next page is fetched once the user scrolls within 10 items of the end.
        LivePagedListBuilder(
            testFactory,
            PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(10)
                .setPrefetchDistance(10)
                .setInitialLoadSizeHint(20)
                .build()
        ).build().also { productsLiveData = it }.observe(
            this,
            Observer {
                // Each new list replaces the grid content and hides the shimmer that the caller
                // showed.
                adapter.submitList(it)
                shimmer_view_container.setVisibility(View.GONE)
            }
        )
    }

    /**
     * Back always returns RESULT_OK with an empty intent, so the launching fragment gets the same
     * result whether or not anything changed.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results from the details screen are used.
        if (requestCode == REQUEST_CODE_PRODUCT && resultCode == Activity.RESULT_OK) {
            data?.let {
                // A missing "is_added" reads as false, and a missing "quantity" reads as 0.
                val isAdded = it.getBooleanExtra("is_added", false)
                val quantity = it.getIntExtra("quantity", 0)

                // Update the adapter at the selected position
                if (adapter.itemCount != 0) {
                    // The item at selectedPosition in the current list takes the returned cart
                    // state and is redrawn. The itemCount check skips this when the list is empty,
                    // for example after a new load cleared it.
                    adapter.getItem(selectedPosition)?.let { item ->
                        item.addedToCar = isAdded
                        item.quantity = quantity

                        // Notify the adapter about the item change
                        adapter.notifyItemChanged(selectedPosition)
                    }
                }
            }
        }
    }

}
