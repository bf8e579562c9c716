/*
 * Bottom sheet that lists car brands, filters them as the user types, and returns the brand that
 * was tapped. The brands come from carBrands on the SubCategoryViewModel, which is shared with the
 * filter sheet that loads them. The sheet acts as the BrandAdapter's own listener. On a tap it
 * forwards the brand to the constructor listener, or to the parent fragment when there is none,
 * and then closes.
 */
package app.category.filter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.ViewUtils.lazyFast
import app.mycars.picker.adapter.BrandAdapter
import app.mycars.picker.adapter.BrandPickListener
import app.vehicles.model.Brand
import base.platform.BaseBottomSheetDialogFragment
import com.atlobha.atlobha.R
import com.zenronix.zenronix.subcategory.view.SubCategoryViewModel
import kotlinx.android.synthetic.main.bottom_sheet_car_brand.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CarBrandSheetFragment(private val listener: BrandPickListener? = null) :
    BaseBottomSheetDialogFragment<SubCategoryViewModel>(), BrandPickListener {
    /**
     * sharedViewModel gives the activity-scoped instance, so this sheet sees the brands that
     * FilterSheetFragment requested with loadCarBrands.
     */
    override val viewModel: SubCategoryViewModel by sharedViewModel()

    // The system re-creates a shown sheet (rotation, process restore) with no constructor
    // arguments; that copy answers the filter sheet that shows it.
    private val onItemClicked get() = listener ?: parentFragment as BrandPickListener

    /**
     * A single list instance is reused for every emission. allBrands and filteredBrands both point
     * to it after each update.
     */
    private val brandList = arrayListOf<Brand>()

    private val brandAdapter by lazyFast { BrandAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set in onCreate because DialogFragment applies its style when the dialog is
        // built, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bottom_sheet_car_brand, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The choice is forwarded before dismiss() so the receiver gets the brand while this sheet is
     * still attached.
     */
    override fun onBrandSelected(brand: Brand) {
        onItemClicked.onBrandSelected(brand)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerview.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerview.adapter = brandAdapter
        car_brand_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
                // Filtering runs on every keystroke, using the full current text of the search
                // field.
                brandAdapter.filter.filter(p0.toString())
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
        // Each emission replaces the list, so only the latest emitted brands are shown.
        viewModel.carBrands.observe(viewLifecycleOwner) {
            brandList.clear()
            brandList.addAll(it)
            // Resetting filteredBrands to the full list drops any earlier search result, so all
            // brands show until the user types again.
            brandAdapter.allBrands = brandList
            brandAdapter.filteredBrands = brandList
            brandAdapter.notifyDataSetChanged()
        }
    }
}
