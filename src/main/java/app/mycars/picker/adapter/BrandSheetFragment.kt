/*
 * Bottom sheet that lists brands from the MyCarsViewModel shared with the hosting activity,
 * narrows them as the user types, and passes the tapped brand onward before closing. Data flows
 * from brandsState into the local brands list, which becomes both adapter lists. Each keystroke
 * runs the adapter's filter. A tap travels from the adapter to this fragment's onBrandSelected,
 * then to listener, then to dismiss.
 */
package app.mycars.picker.adapter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import base.platform.BaseBottomSheetDialogFragment
import app.vehicles.model.Brand
import com.atlobha.atlobha.R
import com.zenronix.zenronix.mycars.view.MyCarsViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BrandSheetFragment(private val pickListener: BrandPickListener? = null) : BaseBottomSheetDialogFragment<MyCarsViewModel>(), BrandPickListener {
    override val viewModel: MyCarsViewModel by sharedViewModel()

    // The system re-creates a shown sheet (rotation, process restore) with no constructor
    // arguments; that copy answers the screen that shows it.
    private val listener get() = pickListener ?: requireActivity() as BrandPickListener

    private val brands: MutableList<Brand> = mutableListOf()
    /**
     * Built on first use in onViewCreated and kept for the fragment's lifetime, so it outlives
     * view re-creation along with its lists.
     */
    private val brandAdapter by lazy { BrandAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_car_brand, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerview).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recyclerview).adapter = brandAdapter
        // The search field and the list share one layout, so typing filters the rows shown beneath
        // it.
        requireView().findViewById<EditText>(ViewIds.car_brand_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =  Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke queues an asynchronous filter pass. Its result replaces only
                // filteredBrands.
                brandAdapter.filter.filter(s.toString())
            }
        })
        // Each update replaces brands, so only the latest emitted brands are shown. Both adapter
        // lists point at this same list.
        viewModel.brandsState.observe(viewLifecycleOwner) { sets ->
            brands.clear()
            brands.addAll(sets)
            brandAdapter.allBrands = brands
            // Assigning the full list here shows every brand again, even if search text is still
            // in the field, until the next keystroke refilters.
            brandAdapter.filteredBrands = brands
            brandAdapter.notifyDataSetChanged()
        }
    }


    override fun onBrandSelected(brand: Brand) {
        // The listener is notified before dismiss. Its fallback resolves through requireActivity,
        // which needs the fragment still attached.
        listener.onBrandSelected(brand)
        dismiss()
    }
}
