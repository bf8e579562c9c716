/*
 * Plays the announcement video at videoUrl in a full-screen dialog with a transparent background
 * and standard media controls. The loader is hidden when the first video frame renders. The window
 * setup follows the image dialog: the title feature and background are set in onCreateView, the
 * full-screen size in onStart, and the content wiring in onViewCreated. The more button calls the
 * host's listener, if one is assigned, and closes the dialog; the close button only closes it.
 */
package app.announcement.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView
import app.main.ViewIds
import com.atlobha.atlobha.R

class VideoAnnouncementDialog(private val videoUrl : String = "", type : String = "") : androidx.fragment.app.DialogFragment() {
    /**
     * Using the image dialog's listener type lets one host implementation handle both kinds of
     * announcement.
     */
    lateinit var onMoreClicked: AnnouncementDialog.MoreClickListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_video_announcement, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.setLayout(width, height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The system re-creates a shown dialog (rotation, process restore) with no arguments; its
        // screen asks for the announcement again and shows it anew, so this copy closes.
        if (savedInstanceState != null) return dismiss()
        // The controller is anchored to the same VideoView it controls. Its play, pause and seek
        // controls therefore appear over the video and act on it.
        val mediaController = MediaController(requireContext())
        mediaController.setAnchorView(view.findViewById(ViewIds.announcement_video))
        mediaController.setMediaPlayer(view.findViewById(ViewIds.announcement_video))
        view.findViewById<VideoView>(ViewIds.announcement_video).setMediaController(mediaController)
        // Uri of the video file
        view.findViewById<VideoView>(ViewIds.announcement_video).setVideoURI(Uri.parse(videoUrl))

        // To play the video
        view.findViewById<VideoView>(ViewIds.announcement_video).start()

        // The listener returns true only for MEDIA_INFO_VIDEO_RENDERING_START, marking that event
        // as handled. Every other info code is returned as unhandled.
        view.findViewById<VideoView>(ViewIds.announcement_video).setOnInfoListener { mediaPlayer, i, _ ->
            if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // Waiting for the first rendered frame keeps the loader visible until the video
                // actually shows something.
                view.findViewById<ProgressBar>(ViewIds.ad_loader).visibility = View.GONE
                true
            } else
                false
        }

        // If no listener is assigned, a click does nothing: there is no callback and no dismiss.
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
