/*
 * Bottom sheet offering two upload choices, image or PDF. Each option's text view gets a click
 * listener that runs the matching constructor callback and then dismisses the sheet. Views are
 * found through a per-fragment cache that fills on first lookup. The cache is emptied in
 * onDestroyView, so a recreated view never gets stale references.
 */
package app.accident.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.main.ViewIds
import base.platform.BaseBottomSheetDialogFragment
import com.atlobha.atlobha.R
import com.zenronix.zenronix.spareparts.view.AddingSparePartViewModel

class MediaTypeBottomSheet(
    private val onImageClicked: () -> Unit ,
    private val onPdfClicked: () -> Unit
) : BaseBottomSheetDialogFragment<AddingSparePartViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)

    }

    fun handleImageClick(view:View){

        onImageClicked()
        dismiss()
    }

    fun handlePdfClick(view: View){
        onPdfClicked()
        dismiss()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_media_type, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun <T : View> Fragment.findViewCached(id: Int): T? {
        // A cached entry is used first. On a miss, the fragment's current view is searched and a
        // found view is stored, so a missing id returns null and is searched again next time.
        return viewCache[id] as? T ?: view?.findViewById<T>(id)?.also {
            viewCache[id] = it
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if either id is missing from the inflated layout.
        findViewCached<TextView>(ViewIds.upload_accident_image)!!.setOnClickListener{handleImageClick(it)}
        findViewCached<TextView>(ViewIds.upload_accident_report)!!.setOnClickListener{handlePdfClick(it)}
    }

}
