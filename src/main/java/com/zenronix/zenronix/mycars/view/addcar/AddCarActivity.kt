/*
 * Lets the user add a car by picking a brand, a model and a year, and typing a chassis number. In
 * mideast mode the user also types a licence plate, and the brands and models come from separate
 * view-model calls. The brand sheet calls back onBrandSelected, which clears the model and loads
 * that brand's models. The model sheet opens only once a brand is held. The create button starts a
 * spinner and sends the fields to the view model. The view model's errors stream stops the
 * spinner, and its refreshEvent stream logs the car, returns RESULT_OK and closes the screen. A
 * camera scan fills the chassis field through a permission request and a scanner activity.
 */
package com.zenronix.zenronix.mycars.view.addcar

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.atlobha.atlobha.R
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

class AddCarActivity : BaseActivity<MyCarsViewModel>(), BrandPickListener, ModelPickListener {
    /**
     * Set only by onBrandSelected; showModelPicker checks it before opening the model sheet.
     */
    private var selectedBrand: Brand? = null
    /**
     * Reset to null whenever the brand changes, so a model from an earlier brand is never sent
     * with a new one.
     */
    private var selectedModel: VehicleModel? = null
    /**
     * Fixed for the screen's life from the launching intent; it chooses the brand, model and
     * create calls and whether the plate field is shown.
     */
    private var isMideastCars: Boolean = false

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_car)
        // A missing "MIDEAST_CARS" extra gives false, the standard mode.
        isMideastCars = intent.getBooleanExtra("MIDEAST_CARS", false)
        findViewById<ImageView>(ViewIds.icon_back)
            .setOnClickListener { it -> handleBackClick(it) }
        findViewById<TextView>(ViewIds.skip_title).visibility = View.GONE
        // Moving the calendar one year ahead makes next year the newest choice: in year N the
        // picker offers 1980 to N+1 and starts on N+1.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 1)
        // The builder is kept and built again on each tap of the year field, so every dialog
        // starts from these same settings; the month passed here is hidden by showYearOnly.
        val yearPicker = MonthPickerDialog.Builder(
            this,
            { numberPicker, s ->
                onYearSelected(numberPicker, s)
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH]
        )
        yearPicker.setMinYear(1980)
        yearPicker.setMaxYear(calendar[Calendar.YEAR])
        yearPicker.setActivatedYear(calendar[Calendar.YEAR])
        yearPicker.showYearOnly()
        findViewById<TextView>(ViewIds.year_spinner)
            .setOnClickListener { v -> showYearPicker(yearPicker, v) }

        if (isMideastCars) {
            viewModel.midEastCarBrand()
            // In standard mode the plate views are INVISIBLE rather than GONE, so they keep their
            // space in the layout.
            findViewById<TextView>(ViewIds.licence_no_tv).visibility = View.VISIBLE;
            findViewById<EditText>(ViewIds.licence_plate).visibility = View.VISIBLE;
        } else {
            viewModel.getCarBrand()
            findViewById<TextView>(ViewIds.licence_no_tv).visibility = View.INVISIBLE;
            findViewById<EditText>(ViewIds.licence_plate).visibility = View.INVISIBLE;
        }


        findViewById<TextView>(ViewIds.car_brand_spinner)
            .setOnClickListener { v -> showBrandPicker(v) }
        findViewById<TextView>(ViewIds.model_spinner)
            .setOnClickListener { v -> showModelPicker(v) }
        findViewById<CircularProgressButton>(ViewIds.create_car)
            .setOnClickListener { v -> onCreateCarClick(v) }
        findViewById<ImageView>(ViewIds.camera_scan)
            .setOnClickListener { v -> onScanClick(v) }
        // Every emission on errors is handled as a failed create, and each one stops the button
        // spinner.
        viewModel.errors.observe(this) { result -> onCreateResult(result) }
        viewModel.refreshEvent.observe(this) { result -> onCarAdded(result) }
    }

    /**
     * A denied camera permission leads to a request under code 333, and onRequestPermissionsResult
     * then opens the scanner. With the permission held, the scanner opens at once under code 90.
     */
    private fun onScanClick(v: View) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_DENIED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                333
            )
        } else {
            startActivityForResult(Intent(this, ScanActivity::class.java), 90)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a scanner result with RESULT_OK and an intent is used; its "result_scan" extra
        // replaces the chassis field text.
        if (requestCode == 90) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    findViewById<EditText>(ViewIds.chassis_no)
                        .setText(it.getStringExtra("result_scan"))
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grant array, as when the request is cut short, opens nothing; the user must tap
        // scan again.
        if (requestCode == 333 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(Intent(this, ScanActivity::class.java), 90)
        }
    }

    /**
     * Success can only follow a create call, and that call needs a brand and a model chosen. The
     * car is tracked only when both are still set, as a recreated screen may have lost them. The
     * empty result intent tells the caller a car was added.
     */
    private fun onCarAdded(result: Unit) {
        if (selectedBrand != null && selectedModel != null) {
            TrackerRegistry.eventTracker.logAddCar(selectedBrand!!.name, selectedModel!!.name)
            TrackerRegistry.analyticsTracker.trackCarAddedEvent(
                selectedBrand!!.name, selectedModel!!
                    .name
            )
            TrackerRegistry.adjustTracker.trackCarAdded(
                selectedBrand!!.name, selectedModel!!
                    .name
            )
        }
        showSuccessMessage(getString(R.string.add_new_car))
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Only validation failures are shown from here. Other failures just stop the spinner, so the
     * button can be pressed again.
     */
    private fun onCreateResult(result: Event2<Any>) {
        val errorResult = result.content as Result.ErrorResult
        if (errorResult.error.failure is Failure.Validation) {
            showError(errorResult)
        }
        findViewById<CircularProgressButton>(ViewIds.create_car)
            .revertAnimation()
    }

    /**
     * The spinner runs until errors emits or the screen finishes on success. The brand and model
     * go to the view model as held, null included; the year is the text of the year field.
     */
    private fun onCreateCarClick(view: View) {
        findViewById<CircularProgressButton>(ViewIds.create_car)
            .startAnimation()
        // Mideast cars also send the plate text and the brand, while the standard call sends only
        // the model, year and chassis.
        if (isMideastCars) {
            viewModel.createMidEastCar(
                selectedModel,
                findViewById<TextView>(ViewIds.year_spinner).text.toString(),
                findViewById<EditText>(ViewIds.chassis_no).text.toString(),
                findViewById<EditText>(ViewIds.licence_plate).text.toString(),
                selectedBrand
            )
        } else {
            viewModel.addNewCar(
                selectedModel,
                findViewById<TextView>(ViewIds.year_spinner).text.toString(),
                findViewById<EditText>(ViewIds.chassis_no).text.toString()
            )
        }
    }

    private fun showBrandPicker(v: View) {
        // This activity is the sheet's listener, so a pick arrives in onBrandSelected.
        val brandSheet = BrandSheetFragment(this)
        brandSheet.show(supportFragmentManager, brandSheet.tag)
    }

    private fun showModelPicker(v: View) {
        // Models are loaded per brand in onBrandSelected, so without a brand there is nothing to
        // pick and an alert is shown instead.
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

    private fun showYearPicker(
        yearPickerSpinnerDialog: MonthPickerDialog.Builder,
        v: View
    ) {
        yearPickerSpinnerDialog
            .build()
            .show()
    }

    /**
     * Only the second value, the picked year, is written to the field that onCreateCarClick later
     * reads.
     */
    private fun onYearSelected(numberPicker: Int, s: Int) {
        findViewById<TextView>(ViewIds.year_spinner).text = s.toString()
    }

    private fun handleBackClick(v: View) {
        onBackPressed()
    }

    override fun onModelSelected(model: VehicleModel) {
        selectedModel = model
        findViewById<TextView>(ViewIds.model_spinner).text =
            model.name
    }

    /**
     * The model and its label are cleared before new models load, and the load uses the call that
     * matches the screen's mode.
     */
    override fun onBrandSelected(brand: Brand) {
        selectedBrand = brand
        selectedModel = null
        findViewById<TextView>(ViewIds.model_spinner).text = null
        findViewById<TextView>(ViewIds.car_brand_spinner).text =
            brand.name
        if (isMideastCars)
            viewModel.getNewMidEastCarModel(brand.id)
        else
            viewModel.getCarModel(brand.id)
    }

}
