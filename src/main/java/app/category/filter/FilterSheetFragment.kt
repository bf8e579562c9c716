/*
 * Bottom sheet where the user picks a car brand, model and year to filter by. The choices are
 * stored in the shared ViewModel's selectedBrand, selectedModel and selectedIndex, and observers
 * copy them back into the three fields. Brand and model come from child sheets that call
 * onBrandSelected and onModelSelected, and the year comes from a year-only month picker. Choosing
 * a brand clears the model and loads that brand's models. Tapping the title clears every choice,
 * while the apply button keeps them; both set the loading flags and close the sheet.
 */
package app.category.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ui.showErrorAlert
import app.mycars.picker.adapter.BrandPickListener
import app.mycars.picker.adapter.ModelPickListener
import app.vehicles.model.Brand
import app.vehicles.model.Model as VehicleModel
import base.platform.BaseBottomSheetDialogFragment
import com.atlobha.atlobha.R
import com.zenronix.zenronix.subcategory.view.SubCategoryViewModel
import java.util.Calendar
import kotlinx.android.synthetic.main.bottom_sheet_filter_fragment.*
import com.whiteelephant.monthpicker.MonthPickerDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FilterSheetFragment : BaseBottomSheetDialogFragment<SubCategoryViewModel>(), BrandPickListener,
    ModelPickListener {
    override val viewModel: SubCategoryViewModel by sharedViewModel()

    /**
     * A local copy of the chosen brand that controls whether the model sheet may open. It is set
     * by onBrandSelected, by the brand observer and by the profile prefill.
     */
    private var selectedBrand: Brand? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bottom_sheet_filter_fragment, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onModelSelected(model: VehicleModel) {
        model_spinner.text = model.name
        viewModel.selectedModel.value = model
    }

    /**
     * A new brand makes any earlier model invalid, so the model is cleared on screen and in the
     * ViewModel. Then only this brand's models are requested for CarModelSheetFragment.
     */
    override fun onBrandSelected(brand: Brand) {
        selectedBrand = brand
        model_spinner.text = null
        car_brand_spinner.text = brand.name
        model_spinner.text = null
        viewModel.selectedBrand.value = brand
        viewModel.selectedModel.value = null
        viewModel.loadCarModels(brand.id)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The sheet is prefilled from the user's details only when filter data is loaded, the user
        // is logged in, and neither flag is set. The !! means isLoading and isRefreshing must
        // already hold values.
        if (viewModel.isFilterDataLoaded && viewModel.isUserLoggedIn() && !viewModel.isLoading.value!! && !viewModel.isRefreshing.value!!) {
            viewModel.getUserDetails().let {
                car_brand_spinner.text = it.brand.name
                model_spinner.text = it.model.name
                year_spinner.text = it.year.toString()
                viewModel.loadCarModels(it.brand.id)
                viewModel.selectedBrand.value = it.brand
                viewModel.selectedModel.value = it.model
                viewModel.selectedIndex.value = it.year
                selectedBrand = it.brand
            }
        }

        // Tapping the title resets every selection to null and sets both flags to true before the
        // sheet closes.
        toolbar_title.setOnClickListener {
            viewModel.selectedBrand.value = null
            viewModel.selectedModel.value = null
            viewModel.selectedIndex.value = null
            viewModel.isLoading.value = true
            viewModel.isRefreshing.value = true
            dismiss()
        }


        // Null values are ignored here, so clearing a selection in the ViewModel does not blank
        // its text field.
        viewModel.selectedBrand.observe(viewLifecycleOwner) {
            it?.let {
                selectedBrand = it
                car_brand_spinner.text = it.name
            }
        }
        viewModel.selectedModel.observe(viewLifecycleOwner) {
            it?.let {
                model_spinner.text = it.name
            }
        }
        viewModel.selectedIndex.observe(viewLifecycleOwner) {
            it?.let {
                year_spinner.text = it.toString()
            }
        }
        // Brands are requested each time the view is created, and CarBrandSheetFragment receives
        // them through the shared ViewModel.
        viewModel.loadCarBrands()
        car_brand_spinner.setOnClickListener {
            // Showing the sheet on childFragmentManager makes this sheet its parentFragment. A
            // copy the system re-creates can then still reach onBrandSelected here.
            CarBrandSheetFragment(this)
                .show(childFragmentManager, tag)
        }
        model_spinner.setOnClickListener {
            // The model sheet opens only after a brand is chosen, because models are loaded per
            // brand.
            if (selectedBrand != null) {
                CarModelSheetFragment(this)
                    .show(childFragmentManager, tag)
            } else {
                requireActivity().showErrorAlert(getString(R.string.please_select_brand_first))
            }
        }
        // The calendar is moved one year ahead. If the current year is Y, the picker allows 1980
        // through Y+1 and starts on Y+1.
        val c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        val builder = MonthPickerDialog.Builder(
            requireContext(),
            { _, year ->
                year_spinner.text = year.toString()
                // The picked year goes into selectedIndex, which the year observer also shows.
                viewModel.selectedIndex.value = year
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH)).apply {
            setMinYear(1980)
            setMaxYear(c.get(Calendar.YEAR))
            setActivatedYear(c.get(Calendar.YEAR))
            showYearOnly()
        }
        year_spinner.setOnClickListener {
            builder.build().show()
        }
        filter_action.setOnClickListener {
            // Unlike the title tap, this keeps the selections and sets refreshing to false.
            // postValue updates isLoading asynchronously on the main thread.
            viewModel.isLoading.postValue(true)
            viewModel.isRefreshing.value = false
            dismiss()
        }
    }
}
