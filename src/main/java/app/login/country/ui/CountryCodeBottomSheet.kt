package app.login.country.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.model.CountryCodeList
import base.platform.BaseBottomSheetDialogFragment
import com.atlobha.atlobha.R
import com.zenronix.zenronix.authentication.view.LoginViewModel
import kotlinx.android.synthetic.main.bottom_sheet_country_codes.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * A Bottom Sheet Dialog Fragment that lists the country codes to pick from.
 */
class CountryCodeBottomSheet(private val listener: OnCountryPickedListener? = null) : BaseBottomSheetDialogFragment<LoginViewModel>(), CountryClickListener {


    // Receives the chosen country; the sheet dismisses itself right after calling it.
    interface OnCountryPickedListener {
        fun onCountryPicked(country: CountryCodeList)
    }

    // The system re-creates a shown sheet (rotation, process restore) with no constructor
    // arguments; that copy answers the screen that shows it.
    private val onItemClicked get() = listener ?: requireActivity() as OnCountryPickedListener

    // The login screen's view model, which holds the country codes it fetched.
    override val viewModel: LoginViewModel by sharedViewModel()

    // Lazy so the adapter is built once per fragment instance and survives view recreation.
    private val countryAdapter by lazy { CountryCodeAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created, or it has no effect.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_country_codes, container, false)
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // recycler view:
        countries_recycler_view.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        countries_recycler_view.adapter = countryAdapter

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, avoiding
        // writes to a dead recycler view.
        viewModel.countryCodes.observe(viewLifecycleOwner, ::updateCountries)
    }

    private fun updateCountries(countries: List<CountryCodeList>) {
        // submitList diffs against the current list on a background thread, so only changed rows
        // rebind.
        countryAdapter.submitList(countries)
    }


    // The pick is reported before dismiss, so the listener runs while the sheet is still attached.
    override fun onCountryClicked(countryCodeList: CountryCodeList) {
        onItemClicked.onCountryPicked(countryCodeList)
        dismiss()
    }
}
