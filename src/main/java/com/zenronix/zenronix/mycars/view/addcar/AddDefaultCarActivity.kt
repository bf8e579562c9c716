/*
 * Runs the same add-car form as a step that always ends on the main screen. It is always in
 * standard mode: there is no plate field, no scan, and every call is a standard one. The back icon
 * is hidden, and the skip title opens the main screen instead. As in AddCarActivity, a brand pick
 * clears the model and loads that brand's models; the create button starts a spinner that an error
 * from the view model stops. A success event logs the car, opens the main screen and closes this
 * one.
 */
package com.zenronix.zenronix.mycars.view.addcar

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
import com.zenronix.zenronix.MainActivity
import com.zenronix.zenronix.mycars.view.MyCarsViewModel
import com.zenronix.zenronix.utils.Result
import app.common.ui.AlertHelper
import app.common.ui.Event2
import app.common.ui.Failure
import app.main.ViewIds
import app.analytics.TrackerRegistry
import app.mycars.picker.adapter.BrandPickListener
import app.mycars.picker.adapter.BrandSheetFragment
import app.mycars.picker.adapter.ModelPickListener
import app.mycars.picker.adapter.ModelSheetFragment
import app.vehicles.model.Brand
import app.vehicles.model.Model as VehicleModel
import base.platform.BaseActivity
import com.whiteelephant.monthpicker.MonthPickerDialog
import java.util.Calendar

class AddDefaultCarActivity : BaseActivity<MyCarsViewModel>(), BrandPickListener, ModelPickListener {
    /**
     * Set by onBrandSelected and cleared of any model on each new brand; onCarAdded reads both for
     * the tracked names.
     */
    private var selectedBrand: Brand? = null
    private var selectedModel: VehicleModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_car)
        // With the back icon gone, the screen's own ways out are the skip title and a successful
        // add.
        findViewById<ImageView>(ViewIds.icon_back).visibility = View.GONE
        // A calendar one year ahead gives a year range of 1980 up to next year, with next year
        // preselected.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 1)
        val yearPicker = MonthPickerDialog.Builder(
            this,
            { numberPicker, s -> onYearSelected(numberPicker, s) },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH]
        )
        yearPicker.setMinYear(1980)
        yearPicker.setMaxYear(calendar[Calendar.YEAR])
        yearPicker.setActivatedYear(calendar[Calendar.YEAR])
        yearPicker.showYearOnly()
        findViewById<TextView>(ViewIds.year_spinner)
            .setOnClickListener { v -> showYearPicker(yearPicker, v) }
        // Brands are always loaded through the standard call, as no mideast flag is read here.
        viewModel.getCarBrand()
        findViewById<TextView>(ViewIds.car_brand_spinner)
            .setOnClickListener { v -> showBrandPicker(v) }
        findViewById<TextView>(ViewIds.model_spinner)
            .setOnClickListener { v -> showModelPicker(v) }
        findViewById<CircularProgressButton>(ViewIds.create_car)
            .setOnClickListener { v -> onCreateCarClick(v) }
        // Each errors emission counts as a failed create and stops the spinner; only validation
        // failures are shown.
        viewModel.errors.observe(this) { result -> onCreateResult(result) }
        findViewById<TextView>(ViewIds.skip_title)
            .setOnClickListener { v -> onHomeClick(v) }
        viewModel.refreshEvent.observe(this) { result -> onCarAdded(result) }
    }

    private fun onCreateResult(result: Event2<Any>) {
        val errorResult = result.content as Result.ErrorResult
        if (errorResult.error.failure is Failure.Validation) {
            showError(errorResult)
        }
        findViewById<CircularProgressButton>(ViewIds.create_car)
            .revertAnimation()
    }

    private fun onHomeClick(v: View) {
        // Skipping leaves the car step and goes straight to the main screen; with no car stored,
        // the splash offers this step again on the next start
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing keeps this step off the back stack, so back from the main screen does not
        // return here.
        finish()
    }

    /**
     * The brand and model names sent to the three trackers are the selections held by this
     * activity. The main screen then opens and this one finishes, as in the skip path.
     */
    private fun onCarAdded(result: Unit) {
        TrackerRegistry.eventTracker.logAddCar(selectedBrand!!.name, selectedModel!!.name)
        TrackerRegistry.analyticsTracker.trackCarAddedEvent(
            selectedBrand!!.name, selectedModel!!
                .name
        )
        TrackerRegistry.adjustTracker.trackCarAdded(
            selectedBrand!!.name, selectedModel!!
                .name
        )
        showSuccessMessage(getString(R.string.add_new_car))
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Only the model, the year text and the chassis text are sent, and the model may still be
     * null. The spinner runs until errors emits or success finishes the screen.
     */
    private fun onCreateCarClick(view: View) {
        findViewById<CircularProgressButton>(ViewIds.create_car)
            .startAnimation()
        viewModel.addNewCar(
            selectedModel,
            findViewById<TextView>(ViewIds.year_spinner).text.toString(),
            findViewById<EditText>(ViewIds.chassis_no).text.toString()
        )
    }

    private fun showModelPicker(v: View) {
        // A brand must come first because its models are only loaded in onBrandSelected.
        if (selectedBrand != null) {
            val modelSheet = ModelSheetFragment(this)
            modelSheet
                .show(
                    supportFragmentManager,
                    modelSheet.tag
                )
        } else {
            AlertHelper.showErrorAlert(this, getString(R.string.please_select_brand_first))
        }
    }

    private fun showBrandPicker(v: View) {
        val brandSheet = BrandSheetFragment(this)
        brandSheet.show(supportFragmentManager, brandSheet.tag)
    }

    private fun showYearPicker(
        yearPickerSpinnerDialog: MonthPickerDialog.Builder,
        v: View
    ) {
        yearPickerSpinnerDialog
            .build()
            .show()
    }

    /**
     * The second callback value is the picked year, which becomes the text that onCreateCarClick
     * sends.
     */
    private fun onYearSelected(numberPicker: Int, s: Int) {
        findViewById<TextView>(ViewIds.year_spinner).text = s.toString()
    }

    override fun onModelSelected(model: VehicleModel) {
        selectedModel = model
        findViewById<TextView>(ViewIds.model_spinner).text =
            model.name
    }

    /**
     * Clearing the model and its label keeps a model from the old brand from being created under
     * the new one.
     */
    override fun onBrandSelected(brand: Brand) {
        selectedBrand = brand
        selectedModel = null
        findViewById<TextView>(ViewIds.model_spinner).text = null
        findViewById<TextView>(ViewIds.car_brand_spinner).text =
            brand.name
        viewModel.getCarModel(brand.id)
    }

}
