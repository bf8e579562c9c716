/*
 * Shows a horizontal strip of market categories, with the chosen category's subcategories as tabs
 * in a pager, and keeps the filter icon, cart badge and toolbar title in step with view-model
 * state. onCreate reads the category list and selected position from the launching intent. It
 * seeds filter values from stored user details when a logged-in user opens a category that
 * requires vehicle info, logs the view to three trackers, and builds the pager. onCategoryClicked
 * repeats the filter seeding, tracking and pager rebuild for a tapped category, while LiveData
 * observers redraw the filter icon and cart badge.
 */
package com.zenronix.zenronix.subcategory.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.TrackerRegistry
import base.platform.BaseActivity
import app.category.CategoryAdapter
import app.category.OnCategoryClickListener
import app.category.filter.FilterSheetFragment
import app.subcategory.ui.SubcategoryPagerAdapter
import app.home.market.model.MarketCategoriesResponse as MarketCategory
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.activity_sub_category.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SubCategoryActivity: BaseActivity<SubCategoryViewModel>(),
    OnCategoryClickListener {

    /**
     * Replaced with a new adapter on every category switch; it is first assigned inside the
     * coroutine launched from onCreate, so it is unset until that block runs.
     */
    lateinit var pagerAdapter: SubcategoryPagerAdapter
    lateinit var allCategoriesAdapter : CategoryAdapter

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n", "NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_category)

        // selected_item defaults to 0 and indexes categoriesList directly, so it must be a valid
        // position whenever the list extra is present.
        val categoriesList = intent.getParcelableArrayListExtra<MarketCategory>("categories_list")
        val selectedItem = intent.getIntExtra("selected_item", 0)

        viewpager.setPagingEnabled(true)
        viewModel.loadCarBrands()


        allCategoriesAdapter = CategoryAdapter(this, selectedItem)
        val linearLayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        categories_recyclerview.layoutManager = linearLayoutManager

        filter_img.setOnClickListener(::onFilterClicked)

        // If the list extra is missing, no category UI, tracking or pager is set up, but the
        // observers and listeners further down are still registered.
        if (categoriesList != null){

            // Brand, model and year from the stored user details become the selected filter
            // values, and isFilterDataLoaded is set so later onFilterStateChanged calls keep the
            // icon active.
            if (viewModel.isUserLoggedIn() && categoriesList[selectedItem].contentVisibilityRequiresVehicleInfo) {
                filter_img.setImageResource(R.drawable.ic_filter_active)
                filter_img.background =
                    ContextCompat.getDrawable(this, R.drawable.select_language_active)
                viewModel.isFilterDataLoaded = true
                viewModel.selectedBrand.value = viewModel.getUserDetails().brand
                viewModel.selectedModel.value = viewModel.getUserDetails().model
                viewModel.selectedIndex.value = viewModel.getUserDetails().year
            } else {
                filter_img.setImageResource(R.drawable.ic_filter)
                filter_img.background =
                    ContextCompat.getDrawable(this, R.drawable.address_name_background)
                viewModel.isFilterDataLoaded = false
            }

            val category = categoriesList[selectedItem]

            // category.name is force-unwrapped here, so a category with a null name throws before
            // the toolbar is set.
            TrackerRegistry.eventTracker.logViewCategory(category.id, category.name!!)
            TrackerRegistry.analyticsTracker.trackCategoryViewedEvent(category.id, category.name!!)
            TrackerRegistry.adjustTracker.trackCategoryViewed(category.id, category.name!!)

            findViewById<TextView>(R.id.toolbar_title).text = category.name!!

            icon_back.setOnClickListener(::onBackClicked)

            allCategoriesAdapter.submitList(
                categoriesList.toList()
            )
            // Brings the selected category into view in the horizontal strip.
            linearLayoutManager.scrollToPosition(selectedItem)

            // An empty subcategory list shows no_data_layout and hides the pager, though the pager
            // is still built below; a null list throws.
            if(category.subcategories!!.isEmpty()){
                no_data_layout.visibility = View.VISIBLE
                viewpager.visibility = View.GONE
            }else{
                no_data_layout.visibility = View.GONE
                viewpager.visibility = View.VISIBLE
            }

            // Dispatchers.Main posts this block to the main thread instead of running it inline,
            // so the pager and strip adapter are attached after onCreate returns.
            GlobalScope.launch(Dispatchers.Main) {
                pagerAdapter = SubcategoryPagerAdapter(supportFragmentManager, categoriesList[selectedItem].subcategories!!)
                viewpager.adapter = pagerAdapter

                tab_layout.setupWithViewPager(viewpager)
                categories_recyclerview.adapter = allCategoriesAdapter
            }

        }

        // Registered with this activity as lifecycle owner, so updates arrive only while it is
        // active.
        viewModel.getCartSizeUseCase.repository.getCount().observe(this, ::onCartCountChanged)
        viewModel.isLoading.observe(this, ::onFilterStateChanged)
        viewModel.isDataLoaded.observe(this, ::onFilterReset)
        cart.setOnClickListener(::onCartClicked)
        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Queries longer than two characters are published; an empty query clears the value.
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (!query.isNullOrEmpty() && query.length > 2) {
                    viewModel.errorMessage.value = query
                }
                if (query.isNullOrEmpty()) {
                    viewModel.errorMessage.value = ""
                }
                // Returning false leaves the SearchView to carry out its default submit behaviour.
                return false
            }

            override fun onQueryTextChange(p0: String?): Boolean {
                return false
            }
        })

    }

    /**
     * Zero hides the badge; any other value is shown as text, so a count of 3 shows "3".
     */
    private fun onCartCountChanged(count: Int?) {
        if (count == 0) {
            findViewById<TextView>(R.id.cart_count).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.cart_count).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cart_count).text = count.toString()
        }
    }

    /**
     * The icon is active if either the emitted value or the stored flag is true, so a vehicle-info
     * category stays active even when isLoading emits false.
     */
    private fun onFilterStateChanged(isFilterLoaded: Boolean) {
        if (isFilterLoaded || viewModel.isFilterDataLoaded) {
            filter_img.setImageResource(R.drawable.ic_filter_active)
            filter_img.background =
                ContextCompat.getDrawable(this, R.drawable.select_language_active)
        } else {
            filter_img.setImageResource(R.drawable.ic_filter)
            filter_img.background =
                ContextCompat.getDrawable(this, R.drawable.address_name_background)
        }
    }
    /**
     * Only true resets the icon; false leaves it as it is.
     */
    private fun onFilterReset(isReset: Boolean) {
        if (isReset) {
            filter_img.setImageResource(R.drawable.ic_filter)
            filter_img.background =
                ContextCompat.getDrawable(this, R.drawable.address_name_background)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCategoryClicked(category: MarketCategory) {
        // Collapses the search view before the content is swapped for the new category.
        findViewById<SearchView>(R.id.search_view).setIconified(true)
        if (viewModel.isUserLoggedIn() && category.contentVisibilityRequiresVehicleInfo) {
            filter_img.setImageResource(R.drawable.ic_filter_active)
            filter_img.background =
                ContextCompat.getDrawable(this, R.drawable.select_language_active)
            viewModel.isFilterDataLoaded = true
            // Sending false makes onFilterReset skip its reset, so the active icon just set is not
            // overwritten.
            viewModel.isDataLoaded.value = false
        } else {
            filter_img.setImageResource(R.drawable.ic_filter)
            filter_img.background =
                ContextCompat.getDrawable(this, R.drawable.address_name_background)
            viewModel.isFilterDataLoaded = false
        }
        // Filter choices belong to the previous category, so they are cleared before the new one
        // is shown, or seeded from the stored user details for a vehicle-info category.
        viewModel.selectedBrand.value = if (viewModel.isFilterDataLoaded) viewModel.getUserDetails().brand else null
        viewModel.selectedIndex.value = if (viewModel.isFilterDataLoaded) viewModel.getUserDetails().year else null
        viewModel.selectedModel.value = if (viewModel.isFilterDataLoaded) viewModel.getUserDetails().model else null
        // Triggers onFilterStateChanged, which then depends only on isFilterDataLoaded: for a
        // category without vehicle info, false || false gives the inactive icon.
        viewModel.isLoading.value = false
        // Redraws every row of the strip after the selection changed.
        allCategoriesAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.toolbar_title).text = category.name

        TrackerRegistry.eventTracker.logViewCategory(category.id, category.name!!)
        // Unlike the line above, name is passed here without an unwrap.
        TrackerRegistry.analyticsTracker.trackCategoryViewedEvent(category.id, category.name)
        TrackerRegistry.adjustTracker.trackCategoryViewed(category.id, category.name)

        if(category.subcategories!!.isEmpty()){
            no_data_layout.visibility = View.VISIBLE
            viewpager.visibility = View.GONE
        }else{
            no_data_layout.visibility = View.GONE
            viewpager.visibility = View.VISIBLE
        }

        // A new adapter replaces the previous one over the same fragment manager, and the tab
        // layout is linked again so its tabs match the new pages.
        pagerAdapter = SubcategoryPagerAdapter(supportFragmentManager, category.subcategories)
        viewpager.adapter = pagerAdapter

        tab_layout.setupWithViewPager(viewpager)
    }

    /**
     * The result intent carries no extras; the caller gets only RESULT_OK before this screen
     * closes.
     */
    private fun onCartClicked(view: View?) {
        val resultIntent = Intent()
        setResult(RESULT_OK, resultIntent)
        finish()
    }
    private fun onFilterClicked(view: View?) {
        val filterSheet = FilterSheetFragment()
        filterSheet.show(supportFragmentManager, filterSheet.tag)
    }

    private fun onBackClicked(view: View?) {
        onBackPressed()
    }

    /**
     * Hides the toolbar title while the search view is expanded and shows it again when it is
     * collapsed.
     */
    private fun onSearchFocusChanged(view: View?, hasFocus: Boolean) {
        if (!findViewById<SearchView>(R.id.search_view).isIconified) {
            findViewById<TextView>(R.id.toolbar_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.toolbar_title).visibility = View.VISIBLE
        }
    }

    /**
     * With search expanded, back clears the query without submitting it and collapses the view;
     * only a collapsed search lets back leave the screen.
     */
    override fun onBackPressed() {
        if (findViewById<SearchView>(R.id.search_view).isIconified) {
            super.onBackPressed()
        } else {
            findViewById<SearchView>(R.id.search_view).setQuery("", false)
            findViewById<SearchView>(R.id.search_view).setIconified(true)
        }
    }
}
