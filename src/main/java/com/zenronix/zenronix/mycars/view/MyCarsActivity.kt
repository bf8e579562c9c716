/*
 * Shows the user's cars in a vertical list, with a shimmer while loading and one shared no-data
 * layout for both the empty state and the no-internet state. onCreate binds the back button and
 * the RecyclerView, then buildView requests the cars and observes the view model's car list,
 * loading flag, errors and pending actions. The adapter's delete and default-selection callbacks
 * each open a yes/no dialog and act only after the user confirms. A fresh fetch follows any
 * pending action, and an OK result from the add-car screen under request code 222.
 */
package com.zenronix.zenronix.mycars.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R
import com.zenronix.zenronix.R.id as ViewIds
import base.platform.BaseActivity
import app.common.ui.Event
import app.common.ui.Failure
import app.mycars.picker.CarPickListener
import app.mycars.picker.CarsAdapter
import app.vehicles.model.CarListResponse as Vehicle
import com.zenronix.zenronix.mycars.view.addcar.AddCarActivity
import com.zenronix.zenronix.utils.Result

class MyCarsActivity :
    BaseActivity<MyCarsViewModel>(),
    CarPickListener {
    // -------------------- View Logic -----------------------
    private val adapter = lazy { CarsAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any of the findViewById lookups below and in buildView.
        setContentView(R.layout.activity_my_cars)

        // Bind Click Listeners
        findViewById<ImageView>(ViewIds.icon_back).setOnClickListener(::handleBackClick)

        findViewById<RecyclerView>(ViewIds.recyclerview).apply {
            layoutManager = LinearLayoutManager(this@MyCarsActivity,
                RecyclerView.VERTICAL, false)
            // Qualified because inside apply, `adapter` refers to the RecyclerView's own property.
            adapter = this@MyCarsActivity.getAdapter()
        }
        // Runs after the RecyclerView has its adapter, so cars delivered to showCars fill a list
        // that is already bound.
        buildView()
    }

    private fun buildView() {
        // Call Get Cars
        viewModel.getMyCars()

        // Bind View Model Listeners
        viewModel.carsState.observe(this, ::showCars)
        // Drives the shimmer through showLoading.
        viewModel.isLoading.observe(this, ::showLoading)
        viewModel.errors.observe(this, :: onErrorReceived)

        // listen to refresh requests
        viewModel.pendingAction.observe(this, ::onRefreshRequested)

        // click listeners
        findViewById<TextView>(ViewIds.action_add_car).setOnClickListener(::openAddCar)
    }

    /**
     * The clicked view is ignored; this only forwards to the normal back handling.
     */
    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Called by the adapter with a car; here it asks the user to confirm deleting that car.
     */
    override fun onBrandSelected(carListResponse: Vehicle) {
        // show delete confirmation
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(R.string.delete_address_title)
        dialogBuilder.setMessage(R.string.delete_car_msg)
        // Only the positive button deletes; the negative button has a null listener, so it just
        // dismisses.
        dialogBuilder.setPositiveButton(android.R.string.yes) { _, _ ->
            onDeleteConfirmed(carListResponse)
        }
        dialogBuilder.setNegativeButton(android.R.string.no, null)
        dialogBuilder.show()
    }

    override fun onSelectionChanged(
        carListResponse: Vehicle,
        position: Int,
        previousDefaultPos: Int
    ) {
        // show default confirmation
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(R.string.car_popup_title)
        dialogBuilder.setMessage(R.string.default_car_dialog_msg)
        // previousDefaultPos comes before position in onSetDefaultConfirmed's parameters, the
        // reverse of this method's order.
        dialogBuilder.setPositiveButton(android.R.string.yes) { _, _ ->
            onSetDefaultConfirmed(carListResponse, previousDefaultPos, position)
        }
        // Declining leaves the adapter untouched, so the old default stays marked.
        dialogBuilder.setNegativeButton(android.R.string.no, null)
        dialogBuilder.show()
    }

    /**
     * An empty list shows the empty view and clears the adapter's previous cars.
     */
    private fun showCars(cars: List<Vehicle>) {
        // Both branches submit the list to the adapter; they differ only in whether the no-data
        // layout is shown.
        if (cars.isNotEmpty()) {
            findViewById<ConstraintLayout>(ViewIds.no_data_layout)
                .visibility = View.GONE

            // bind cars to adapter
            adapter.value.submitList(cars)
        } else {
            // The image and text are set again each time because onErrorReceived may have filled
            // this shared layout with no-internet content.
            findViewById<ConstraintLayout>(ViewIds.no_data_layout)
                .visibility = View.VISIBLE

            // update views
            findViewById<ImageView>(ViewIds.no_data_image)
                .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_empty_car))
            findViewById<TextView>(ViewIds.no_data_text)
                .text = getString(R.string.no_car_added)

            // clear cars from adapter
            adapter.value.submitList(cars)
        }
    }

    /**
     * While loading, the no-data layout is hidden so no earlier message shows under the shimmer;
     * after loading, showCars or onErrorReceived decides whether it returns.
     */
    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            findViewById<LinearLayout>(ViewIds.shimmer_address_container).visibility = VISIBLE
            findViewById<ConstraintLayout>(ViewIds.no_data_layout).visibility = GONE
        } else {
            findViewById<LinearLayout>(ViewIds.shimmer_address_container).visibility = GONE
        }
    }

    private fun onErrorReceived(event: Event<*>) {
        // hide shimmer
        findViewById<LinearLayout>(ViewIds.shimmer_address_container).visibility = GONE

        // check if no internet to show proper view
        val error = (event.content as Result.ErrorResult).error
        // Only network failures change the screen; other errors just hide the shimmer.
        if (error.failure is Failure.HttpError.NetworkError) {
            // update views
            findViewById<ImageView>(ViewIds.no_data_image)
                .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_no_internet))
            findViewById<TextView>(ViewIds.no_data_text)
                .text = getString(R.string.error_no_internet_connection)

            // show no internet view
            findViewById<ConstraintLayout>(ViewIds.no_data_layout).visibility = VISIBLE
        }
    }

    /**
     * Any emitted value, null included, triggers a refetch; the value itself is ignored.
     */
    private fun onRefreshRequested(action: Any?) {
        viewModel.getMyCars()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun openAddCar(view: View) {
        val intent = Intent(this, AddCarActivity::class.java)
        intent.putExtra("MIDEAST_CARS", false)
        // Request code 222 must match the check in onActivityResult.
        startActivityForResult(intent, 222)
    }

    /**
     * The first call creates the adapter.
     */
    private fun getAdapter() = adapter.value

    /**
     * The local list is updated at once and does not wait for the view model's request. Example:
     * if the car at index 0 was the default and the user confirms index 2, item 0 gets isDefault
     * 0, item 2 gets 1, and every row is redrawn.
     */
    private fun onSetDefaultConfirmed(
            carListResponse: Vehicle,
            previousDefaultPos: Int,
            position: Int
    ) {
        // Call Vm to update car
        viewModel.setDefaultCar(carListResponse.id)

        // notify adapter to update views
        getAdapter().apply {
            // The items are changed in place rather than by submitting a new list, so
            // notifyDataSetChanged is what redraws the rows; both positions must be valid indexes
            // in currentList.
            currentList[previousDefaultPos].isDefault = 0 // remove previous default car
            currentList[position].isDefault = 1           // set new default car
            notifyDataSetChanged()
        }
    }

    /**
     * The adapter is not edited here; the row stays until a new list arrives through carsState.
     */
    private fun onDeleteConfirmed(carListResponse: Vehicle) {
        // Call VM to delete car
        viewModel.deleteCar(carListResponse.id)
    }

    // ---------------- Internal Logic ------------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from openAddCar are handled; a canceled add leaves the list as it is.
        if (requestCode == 222) {
            // add car done
            if (resultCode == Activity.RESULT_OK) {
                // refresh cars
                viewModel.getMyCars()
            }
        }
    }
}
