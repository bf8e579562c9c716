/*
 * Shows the user's cars as a vertical list in a bottom sheet dialog and hands the chosen car back
 * to whoever opened it. onViewCreated wires the RecyclerView to a lazily built adapter and shows
 * the empty state for logged-out users. It then starts a load through the view model and observes
 * carsLiveData, and onCarsChanged switches between the list and the empty state. The adapter gets
 * the sheet as its CarListCallback. A call to onCarListLoaded forwards the car to an
 * OnCarSelectedListener and closes the sheet.
 */
package app.carlist.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import app.vehicles.model.CarListResponse as Vehicle
import base.platform.BaseBottomSheetDialogFragment
import com.atlobha.atlobha.R
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel

class CarListBottomSheet(
    private val listener: OnCarSelectedListener? = null,
    carId: Int = 0,
    loadOnStart: Boolean = false
) :
    BaseBottomSheetDialogFragment<AddingSparePartViewModel>(),
    CarListCallback {

    // The system re-creates a shown sheet (rotation, process restore) with no constructor
    // arguments; that copy keeps the car id and loading mode in its arguments and answers the
    // screen (fragment or activity) that shows it.
    init {
        arguments = bundleOf("carId" to carId, "loadOnStart" to loadOnStart)
    }
    private val carId get() = requireArguments().getInt("carId")
    private val loadOnStart get() = requireArguments().getBoolean("loadOnStart")
    /**
     * Read on each access, so a re-created sheet whose listener is null falls back to the parent
     * fragment, then the activity. The final cast throws ClassCastException if the activity does
     * not implement OnCarSelectedListener.
     */
    private val onItemClicked get() =
        listener ?: parentFragment as? OnCarSelectedListener ?: requireActivity() as OnCarSelectedListener


    /**
     * Built once per fragment instance and kept across view re-creation. Passing this makes the
     * sheet the adapter's CarListCallback.
     */
    private val adapter by lazy {
        CarListAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set in onCreate, before the dialog is built, or it is not applied.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(R.layout.bottom_sheet_my_cars, container, false);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val recyclerviewLayoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerview).layoutManager =
            recyclerviewLayoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recyclerview).adapter = adapter

        // The empty state is shown up front for logged-out users, but loading and observing still
        // run below, so a later non-empty list hides it again.
        if (!viewModel.isUserLoggedIn()) {
            requireView().findViewById<ConstraintLayout>(ViewIds.no_data_layout).visibility =
                View.VISIBLE

            requireView().findViewById<ImageView>(ViewIds.no_data_image)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_empty_car
                    )
                )
            requireView().findViewById<TextView>(ViewIds.no_data_text)
                .setText(getString(R.string.no_car_added))
        }


        // loadOnStart always requests the cars for carId. Otherwise getMyCars runs only when the
        // LiveData has no value yet, so a list that is already loaded is reused without a new
        // request.
        if (loadOnStart) {

            // Posts a loading state and starts the request in the view model's scope
            viewModel.getMyMidEastCars(carId)

        } else if (viewModel.carsLiveData.value == null) {
            viewModel.getMyCars()
        }


        // Tying the observer to viewLifecycleOwner removes it in onDestroyView. LiveData also
        // delivers its current value when the view starts, so a cached list appears at once.
        viewModel.carsLiveData.observe(viewLifecycleOwner, Observer { t -> onCarsChanged(t) })
    }


    /**
     * Example: three cars hide the empty layout and submit three rows. An empty list shows the car
     * icon and the no-car text instead.
     */
    private fun onCarsChanged(cars: List<Vehicle>) {

        if (cars.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(ViewIds.no_data_layout).visibility =
                View.GONE
            adapter.submitList(cars)
        } else {

            requireView().findViewById<ConstraintLayout>(ViewIds.no_data_layout).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.no_data_image)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_empty_car
                    )
                )
            requireView().findViewById<TextView>(ViewIds.no_data_text)
                .setText(getString(R.string.no_car_added))
        }

    }

    /**
     * The listener is called before dismiss, while the sheet is still attached, because
     * onItemClicked may need requireActivity.
     */
    override fun onCarListLoaded(carListResponse: Vehicle) {
        onItemClicked.onCarSelected(carListResponse)
        this.dismiss()
    }
}
