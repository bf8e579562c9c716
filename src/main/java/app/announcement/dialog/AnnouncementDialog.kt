/*
 * Shows an announcement image as a full-screen dialog with a transparent window background.
 * Picasso loads the image into the image view, and the loader view is hidden once loading succeeds
 * or fails. onCreateView sets up the window, onStart stretches it to fill the screen, and
 * onViewCreated wires the content. The host assigns onMoreClicked before a click can count. The
 * more button, shown only for the "product" type, calls it and then closes the dialog; the close
 * button only closes it.
 */
package app.announcement.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import app.main.ViewIds
import com.atlobha.atlobha.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class AnnouncementDialog(private val imgUrl : String = "", private val type : String = "") : androidx.fragment.app.DialogFragment() {
    /**
     * Because this has no default, the click handler checks isInitialized first. A click made
     * before the host assigns it neither calls back nor closes the dialog.
     */
    lateinit var onMoreClicked: MoreClickListener
    interface MoreClickListener {
        fun onMoreClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature must run before any content is added to the window, so it comes before
        // inflation.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_announcement, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        if (dialog != null) {
            // These values are applied after super.onStart(), which shows the dialog. MATCH_PARENT
            // on both sides makes the window fill the screen.
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.setLayout(width, height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The system re-creates a shown dialog (rotation, process restore) with no arguments; its
        // screen asks for the announcement again and shows it anew, so this copy closes.
        if (savedInstanceState != null) return dismiss()
        // resize(1080, 720) followed by centerCrop fills that 3:2 box and trims whatever overflows
        // the edges.
        Picasso.get().load(imgUrl).resize(1080, 720).centerCrop().into(view.findViewById(ViewIds.announcement_image), object : Callback{
            override fun onSuccess() {
                // Success and failure both hide the loader, so it never keeps spinning over a
                // broken image. The null check covers a layout that has no loader view.
                if (view.findViewById<ProgressBar>(ViewIds.ad_loader) != null)
                    view.findViewById<ProgressBar>(ViewIds.ad_loader).visibility = View.GONE
            }
            override fun onError(e: Exception?) {
                if (view.findViewById<ProgressBar>(ViewIds.ad_loader) != null)
                    view.findViewById<ProgressBar>(ViewIds.ad_loader).visibility = View.GONE
            }

        })
        // Only the exact string "product" shows the button. Any other value, including the empty
        // default, hides it.
        if (type == "product")
            view.findViewById<Button>(ViewIds.more_btn).visibility = View.VISIBLE
        else
            view.findViewById<Button>(ViewIds.more_btn).visibility = View.GONE

        view.findViewById<Button>(ViewIds.more_btn).setOnClickListener {
            if (::onMoreClicked.isInitialized) {
                onMoreClicked.onMoreClicked()
                dismiss()
            }
        }
        view.findViewById<ImageView>(ViewIds.close_btn).setOnClickListener {
            dismiss()
        }
    }
}
