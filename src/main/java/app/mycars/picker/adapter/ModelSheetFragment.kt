/*
 * Bottom sheet that lists the models published to the shared MyCarsViewModel's modelsState, for
 * example by MideastCarModelFetcher. It filters them with the search box and forwards the tapped
 * model before closing. It reuses the brand sheet layout, including its search field id. Observed
 * models collect in the local models list, which becomes both adapter lists. A tap goes from the
 * adapter to onModelSelected, then to listener, then to dismiss.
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
import app.vehicles.model.Model as VehicleModel
import com.atlobha.atlobha.R
import com.zenronix.zenronix.mycars.view.MyCarsViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ModelSheetFragment(private val pickListener: ModelPickListener? = null) : BaseBottomSheetDialogFragment<MyCarsViewModel>(), ModelPickListener {
    override val viewModel: MyCarsViewModel by sharedViewModel()

    // The system re-creates a shown sheet (rotation, process restore) with no constructor
    // arguments; that copy answers the screen that shows it.
    private val listener get() = pickListener ?: requireActivity() as ModelPickListener

    private val models: MutableList<VehicleModel> = mutableListOf()
    /**
     * Created lazily on first access in onViewCreated and kept across view re-creation for the
     * fragment's lifetime.
     */
    private val modelAdapter by lazy { ModelAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it is called in onCreate.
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
        requireView().findViewById<RecyclerView>(ViewIds.recyclerview).adapter = modelAdapter
        requireView().findViewById<EditText>(ViewIds.car_brand_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =  Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke starts an asynchronous filter. Only filteredModels is replaced
                // when it finishes.
                modelAdapter.filter.filter(s.toString())
            }
        })
        // The observer is tied to viewLifecycleOwner, so it stops when the sheet's view is
        // destroyed.
        viewModel.modelsState.observe(viewLifecycleOwner) { sets ->
            models.addAll(sets)
            // Both adapter lists point at models, so a later filter pass reads the same list this
            // observer fills.
            modelAdapter.allModels = models
            modelAdapter.filteredModels = models
            modelAdapter.notifyDataSetChanged()
        }
    }


    override fun onModelSelected(model: VehicleModel) {
        // Notifies before closing, while the fragment is still attached and the requireActivity
        // fallback can resolve.
        listener.onModelSelected(model)
        dismiss()
    }
}
