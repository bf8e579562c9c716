/*
 * Shows a list of addresses in a bottom sheet and reports the one the user picks as the default.
 * The addresses go into the fragment arguments when the sheet is built. They are read back in
 * onViewCreated and submitted to an adapter shown in a vertical recycler list. A pick is sent to
 * the listener passed in, or to the hosting activity if there is none. The sheet then moves the
 * default mark in the adapter and closes.
 */
package app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.model.GetAddressesResponse as AddressResponse
import app.settings.address.adapter.AddressActionListener
import app.settings.address.adapter.AddressAdapter
import com.atlobha.atlobha.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddressesBottomSheet(
    addressList: List<AddressResponse> = emptyList(),
    private val listener: OnDefaultClickListener? = null
) : BottomSheetDialogFragment(),AddressActionListener {

    // The system re-creates a shown sheet (rotation, process restore) with no constructor
    // arguments; that copy keeps the addresses in its arguments and answers the screen that shows it.
    init {
        arguments = bundleOf("addresses" to ArrayList(addressList))
    }
    /**
     * The not-null assertion relies on the init block always having stored a list under this key.
     */
    private val addressList get() = requireArguments().getParcelableArrayList<AddressResponse>("addresses")!!
    /**
     * Throws ClassCastException when no listener was given and the activity does not implement
     * OnDefaultClickListener.
     */
    private val onDefaultClicked get() = listener ?: requireActivity() as OnDefaultClickListener

    /**
     * Reports the pick before changing the adapter, so the listener gets the address even though
     * the sheet is dismissed right after.
     */
    override fun onAddressEdit(addressesResponse: AddressResponse, position: Int, index: Int) {
        onDefaultClicked.onDefaultAddressClicked(addressesResponse)
        getAddressesAdapter().changeDefaultAddress(index, position)
        dismiss()
    }

    override fun onAddressDelete(addressesResponse: AddressResponse, position: Int) {

    }


    /**
     * Built on first use, with this sheet as the receiver of the adapter's address actions.
     */
    private val addressesAdapter by lazy {
        AddressAdapter(this, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme4)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_addresses_list, container, false)
    }

    override fun onDestroyView() {

        super.onDestroyView()
        // Cleared so that the next view created does not get views from the destroyed one.
        viewCache.clear()
    }



    // Views found by id, kept until the fragment's view is destroyed
    private val viewCache = mutableMapOf<Int, View?>()

    fun findCachedView(id: Int): View? {
        // A view is cached only when it is found. A missing id, or a call made before the view
        // exists, returns null and is looked up again on the next call.
        return viewCache.getOrElse(id) {
            view?.findViewById<View?>(id)?.also {
                viewCache[id] = it
            }
        }
    }

    @JvmName("addressesAdapter")
    private fun getAddressesAdapter(): AddressAdapter = addressesAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (findCachedView(ViewIds.recyclerview) as RecyclerView).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        (findCachedView(ViewIds.recyclerview) as RecyclerView).adapter = getAddressesAdapter()
        getAddressesAdapter().submitList(addressList)

    }

    interface OnDefaultClickListener {
        fun onDefaultAddressClicked(address: AddressResponse)
    }

}
