/*
 * Builds the home screen as one RecyclerView whose single HomeAdapter is fed by three view model
 * streams. The three cards and the spare part banner open order screens through one login check.
 * Loading starts in onViewCreated: the home sections at once, then ads, market categories and the
 * announcement once a location result arrives. Results from the order and subcategory screens
 * switch MainActivity to another page, and the two request codes tell those results apart.
 */
package app.maintenance.service.ads

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.list.AdsAdapter
import app.market.ads.CategoryClickListener
import app.market.ads.HomeAdapter
import app.market.ads.getAds
import app.main.ViewIds
import app.service.model.AdsResponse
import base.platform.BaseFragment
import com.birjuvachhani.locus.Locus
import com.atlobha.atlobha.R
import com.zenronix.zenronix.MainActivity
import com.zenronix.zenronix.home.estimationorder.EstimationOrderActivity
import com.zenronix.zenronix.home.gallaza.view.CreateHelpOrderActivity
import com.zenronix.zenronix.home.maintenance.view.PeriodicMaintenanceActivity
import com.zenronix.zenronix.home.market.view.MarketViewModel
import com.zenronix.zenronix.productdetails.view.ProductDetailsActivity
import com.zenronix.zenronix.spareparts.view.AddSparePartActivity
import com.zenronix.zenronix.subcategory.view.SubCategoryActivity

/**
 * The home tab: the maintenance, estimation and roadside-help cards, then the ads carousel, the
 * spare part banner and the market categories, loaded for the current location.
 */
class AdsFragment : BaseFragment<MarketViewModel>(), CategoryClickListener, AdsAdapter.AdClickListener {

    /**
     * Lazy, so it is built on first use in onCreateView; this fragment is both its category and
     * its ad click listener.
     */
    private val homeAdapter by lazy { HomeAdapter(this, this) }

    /**
     * Inflated without attaching, because the fragment system adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false).apply {
            findViewById<RecyclerView>(ViewIds.recyclerview).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = homeAdapter
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three cards go through openOrderScreen, so a guest gets the login dialog instead of
        // the screen.
        view.findViewById<View>(ViewIds.maintenance_container).setOnClickListener { openOrderScreen(PeriodicMaintenanceActivity::class.java) }
        view.findViewById<View>(ViewIds.estimation_container).setOnClickListener { openOrderScreen(EstimationOrderActivity::class.java) }
        view.findViewById<View>(ViewIds.help_container).setOnClickListener { openOrderScreen(CreateHelpOrderActivity::class.java) }
        val viewModel = getViewModel()
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and do not pile up when it is rebuilt.
        viewModel.getAds.observe(viewLifecycleOwner) { ads ->
            homeAdapter.ads.clear()
            homeAdapter.ads.addAll(ads)
            // The ads header row exists only when there is at least one ad.
            homeAdapter.hasAdsHeader = ads.isNotEmpty()
            homeAdapter.notifyDataSetChanged()
        }
        viewModel.getListings.observe(viewLifecycleOwner) { sections ->
            homeAdapter.sparePart = sections.firstOrNull()
            // Only the first section is shown; an empty list leaves no banner, because firstOrNull
            // gives null.
            homeAdapter.hasSparePart = homeAdapter.sparePart != null
            homeAdapter.notifyDataSetChanged()
        }
        viewModel.getCategories.observe(viewLifecycleOwner) { categories ->
            homeAdapter.categories.clear()
            homeAdapter.categories.addAll(categories)
            homeAdapter.notifyDataSetChanged()
        }
        // Needs no location, so it runs before the location request.
        viewModel.getHomeSections()
        Locus.getCurrentLocation(requireContext()) { result ->
            // without a location: Riyadh, the default coordinates of the rest of the app
            val lat = result.location?.latitude ?: 24.7136
            val lng = result.location?.longitude ?: 46.6753
            viewModel.getAds(true, viewModel, lat, lng)
            viewModel.getMarketCategories(lng, lat)
            viewModel.getAnnouncement(lat, lng)
        }
    }

    override fun onSectionSelected(position: Int) {
        val intent = Intent(requireContext(), SubCategoryActivity::class.java)
        // The whole category list travels with the tapped position, so the next screen can show
        // the chosen category among the others.
        intent.putParcelableArrayListExtra("categories_list", ArrayList(homeAdapter.categories))
        intent.putExtra("selected_item", position)
        startActivityForResult(intent, REQUEST_SUBCATEGORY)
    }

    // Each card's screen answers RESULT_OK once its order is placed; a guest is asked to log in first.
    private fun openOrderScreen(screen: Class<out Activity>) {
        if (getViewModel().isUserLoggedIn()) {
            // Started for a result, so that a placed order can switch the main page in
            // onActivityResult.
            startActivityForResult(Intent(requireContext(), screen), REQUEST_ORDER)
        } else {
            showLoginDialog()
        }
    }

    /**
     * The spare part banner opens AddSparePartActivity under the same login check and the same
     * REQUEST_ORDER code.
     */
    override fun onCategoryClicked() = openOrderScreen(AddSparePartActivity::class.java)

    override fun onAdClicked(ad: AdsResponse?, position: Int) {
        // Product ads open the product screen; any other ad with a link opens that link with
        // ACTION_VIEW; a null ad or an ad without a link does nothing.
        if (ad?.type == "product") {
            startActivity(Intent(requireContext(), ProductDetailsActivity::class.java).putExtra("product", ad.product))
        } else if (ad?.link != null) {
            startActivity(Intent(Intent.ACTION_VIEW, ad.link!!.toUri()))
        }
    }

    // SubCategoryActivity answers RESULT_OK when its cart icon is tapped, and 454 when an empty
    // list asks for a part that is not offered.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A placed order moves MainActivity to page 1; any other result for REQUEST_ORDER is
        // ignored.
        if (requestCode == REQUEST_ORDER && resultCode == Activity.RESULT_OK) (activity as? MainActivity)?.selectPage(1)
        if (requestCode != REQUEST_SUBCATEGORY) return
        when (resultCode) {
            Activity.RESULT_OK -> (activity as? MainActivity)?.selectPage(2)
            // For example, request 800 with result 454 opens AddSparePartActivity through the
            // login check, just as a tap on the banner would.
            454 -> onCategoryClicked()
        }
    }

    companion object {
        /**
         * Separate codes let onActivityResult tell the two kinds of screen apart.
         */
        private const val REQUEST_SUBCATEGORY = 800
        private const val REQUEST_ORDER = 801
    }
}
