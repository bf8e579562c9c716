/*
 * Shows the user's saved addresses in a vertical list and lets them mark one as default, delete
 * one, or open the add-address screen. onCreate binds the list, requests the first load and
 * subscribes to the view-model's addresses, loading2, errors and refreshEvent streams. Those
 * streams decide what is visible: the list, a shimmer placeholder, or the no-data panel with an
 * image and message. Edit and delete callbacks from the adapter confirm with a dialog before
 * calling the view-model.
 */
package com.zenronix.zenronix.settings.addresslist.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.platform.BaseActivity
import app.common.ui.Failure.HttpError
import app.settings.address.adapter.AddressActionListener
import app.settings.address.adapter.AddressAdapter
import app.address.model.GetAddressesResponse as AddressResponse
import com.atlobha.atlobha.R
import com.zenronix.zenronix.settings.addaddress.view.AddAddressActivity
import com.zenronix.zenronix.settings.view.SettingsViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.android.synthetic.main.activity_address.*

class AddressActivity : BaseActivity<SettingsViewModel>(),
    AddressActionListener {


    // Built on first access, which happens in onCreate when it is attached to the RecyclerView; it
    // receives this activity, which implements AddressActionListener.
    private val adapter by lazy { AddressAdapter(this) }


    override fun onAddressEdit(
        addressesResponse: AddressResponse, position: Int,
        previousPosition: Int
    ) {
        AlertDialog.Builder(this)
            .setTitle(R.string.address_popup_title)
            .setMessage(R.string.default_address_dialog_msg)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                viewModel.fetchDefaultAddress(addressesResponse.id)
                // The adapter moves the default mark from previousPosition to position as soon as
                // the user confirms, without waiting for fetchDefaultAddress, which only launches
                // a coroutine and returns.
                adapter.changeDefaultAddress(previousPosition, position)
            }
            // A null listener allows the button to dismiss the dialog and take no further action.
            .setNegativeButton(android.R.string.no, null)
            .show()
    }

    // Unlike the default change, nothing is removed from the adapter here; the visible list
    // changes only when the addresses stream emits again.
    override fun onAddressDelete(addressesResponse: AddressResponse, position: Int) {
        AlertDialog.Builder(this)
            .setTitle(R.string.delete_address_title)
            .setMessage(R.string.delete_address_msg)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                viewModel.deleteAddressTask(addressesResponse.id)
            }
            // A null listener allows the button to dismiss the dialog and take no further action.
            .setNegativeButton(android.R.string.no, null)
            .show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the list when the add-address screen (request 999) returns result code 111
        if (requestCode == 999 && resultCode == 111)
            viewModel.getAddress()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)

        icon_back.setOnClickListener {
            onBackPressed()
        }

        recyclerview.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerview.adapter = adapter

        // The load starts before the observers below are attached; LiveData hands a new observer
        // its latest value, so a result that arrives early is still shown.
        viewModel.getAddress()


        viewModel.addresses.observe(this) {
            // An empty list clears the adapter and shows the location prompt.
            if (it.isNotEmpty()) {
                no_data_layout.visibility = View.GONE
                adapter.submitList(it)

            } else {
                adapter.submitList(it)
                no_data_layout.visibility = View.VISIBLE
                no_data_image.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_enable_location
                    )
                )
                no_data_text.text = getString(R.string.no_address_added)
            }
        }

        // loading2 becomes true only while no addresses are held yet, so a refresh over a filled
        // list keeps the rows visible instead of the shimmer; hiding the no-data panel keeps it
        // from showing under the shimmer.
        viewModel.loading2.observe(this, Observer { needToShow ->
            if (needToShow) {
                shimmer_address_container.visibility = View.VISIBLE
                no_data_layout.visibility = View.GONE
            } else {
                shimmer_address_container.visibility = View.GONE
            }
        })

        // The cast requires every event on errors to carry a Result.ErrorResult. Only a network
        // failure switches the panel to the no-internet image and text; any other failure just
        // hides the shimmer.
        viewModel.errors.observe(this) { event ->
            shimmer_address_container.visibility = View.GONE
            val triggeringFailure =
                (event.content as Result.ErrorResult).exception.failure
            if (triggeringFailure is HttpError.NetworkError) {
                no_data_image.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_no_internet
                    )
                )
                no_data_text.text = getString(R.string.error_no_internet_connection)
                no_data_layout.visibility = View.VISIBLE
            }
        }

        action_add_address.setOnClickListener {
            // Request code 999 here must match the check in onActivityResult, or a successful add
            // will not reload the list.
            val intent = Intent(this, AddAddressActivity::class.java).apply {
                putExtra("is_mideast_address", false)
            }
            startActivityForResult(intent,
                999
            )
        }


        // The emitted value is ignored; any emission reloads the list.
        viewModel.refreshEvent.observe(this) { _ ->
            viewModel.getAddress()
        }

    }
}
