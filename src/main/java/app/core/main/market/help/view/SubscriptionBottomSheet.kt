package app.core.main.market.help.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.atlobha.atlobha.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Tells how a roadside-help request ended; its button hands the outcome back to the screen.
 */
class SubscriptionBottomSheet(
    succeeded: Boolean = false,
    private val listener: OrderCallback? = null
) : BottomSheetDialogFragment() {

    // The system re-creates a shown sheet (rotation, process restore) with no constructor
    // arguments; that copy keeps the outcome in its arguments and answers the screen that shows it.
    init {
        arguments = bundleOf("succeeded" to succeeded)
    }
    private val succeeded get() = requireArguments().getBoolean("succeeded")
    private val callback get() = listener ?: requireActivity() as OrderCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_help_order, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.help_order_title).setText(if (succeeded) R.string.success else R.string.something_went_wrong_msg)
        view.findViewById<TextView>(R.id.help_order_message).visibility = if (succeeded) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.help_order_btn).setOnClickListener {
            dismiss()
            if (succeeded) callback.onOrderSucceeded() else callback.onOrderCancelled()
        }
    }
}
