/*
 * Full-screen preview of a chat Attachment, which is passed as the Parcelable extra "model".
 * launch opens the screen with fade animations, and onCreate reads the attachment. onCreate then
 * loads its url into the PhotoView with Coil, fills in the sender and time text, and wires up the
 * photo tap, the vertical swipe, back and share. Share downloads the image through a lazily built
 * DownloadHelper whose listener is a ShareCallback. Its receiver is registered for
 * download-complete broadcasts at the end of onCreate and unregistered in onDestroy, so those two
 * calls must stay paired. Screen opened and closed events are sent in onCreate and onDestroy.
 */
package com.synevik.library.ui.screens.previewer_image

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.synevik.library.core.SyneVik
import com.github.chrisbanes.photoview.PhotoView
import com.synevik.library.utils.views.swipe_back.SwipeBackLayout
import kotlinx.android.synthetic.main.activity_hc_image_viewer.*
import o.j.a.d.e.q.ChatHelpers
import com.synevik.library.R
import upload.progress.DownloadHelper
import chat.attachment.Attachment
import app.share.ui.ShareCallback
import app.bottommenu.util.ViewUtils

import androidx.appcompat.app.AppCompatActivity

import java.util.Locale

class HCImagePreviewerActivity : AppCompatActivity(R.layout.activity_hc_image_viewer) {

	companion object {

		/**
		 * The "model" key must match the key read back in onCreate.
		 */
		@JvmStatic
		fun launch(context: Context, model: Attachment) {
			val intent = Intent(context, HCImagePreviewerActivity::class.java)
			intent.putExtra("model", model)
			context.startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							context,
							R.anim.anim_hc_fade_in,
							R.anim.anim_hc_fade_out
					).toBundle()
			)
		}
	}

	/**
	 * Finishing first and then overriding the transition replaces the default exit animation with
	 * a fade-out.
	 */
	override fun onBackPressed() {
		finish()
		overridePendingTransition(0, android.R.anim.fade_out)
	}

	private var imageUrl: String? = null
	/**
	 * Flipped on each tap of the photo and is the only record of whether the toolbar and bottom
	 * bar are shown.
	 */
	private var controlsVisible = true
	/**
	 * Built on first access, which normally happens at the receiver registration at the end of
	 * onCreate.
	 */
	private val downloader: Lazy<DownloadHelper> = lazy {
		DownloadHelper(this).apply {
			listener = ShareCallback(this@HCImagePreviewerActivity)
		}
	}
	private val downloadHelper: DownloadHelper
		get() = downloader.value

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		ChatHelpers.sendEvent(this, SyneVik.Event.SCREEN_OPENED, SyneVik.Screen.IMAGE_PREVIEW)
		window.navigationBarColor = ChatHelpers.getColor(this, R.color.hc_color_image_preview)
		findViewById<PhotoView>(R.id.photo_view).setOnClickListener {
			val bottomBar = findViewById<View>(R.id.bottom_bar)
			val toolBar = findViewById<View>(R.id.toolbar)
			// Both bars are hidden or shown together with 250 ms animations.
			controlsVisible = if (controlsVisible) {
				ViewUtils.hideAnimated(toolBar, 250L)
				ViewUtils.hideAnimated(bottomBar, 250L)
				false
			} else {
				ViewUtils.showAnimated(toolBar, 250L)
				ViewUtils.showAnimated(bottomBar, 250L)
				true
			}
		}

		swipe_dismiss.setDragDirectMode(SwipeBackLayout.DragDirectMode.VERTICAL)
		swipe_dismiss.setOnSwipeBackListener(object : SwipeBackLayout.OnSwipeBackListener {
		})
		action_back.setOnClickListener {
			onBackPressed()
		}
		action_share.setOnClickListener {
			val url = imageUrl
			var fileName = url?.substringAfterLast("/")
			if (fileName.isNullOrBlank()) {
				fileName = "${System.currentTimeMillis()}.jpeg"
			}
			if (url != null) {
				downloadHelper.download(
						url = url,
						fileName = fileName ?: url.substringAfterLast("/"),
						watch = true
				)
			}
		}

		intent?.extras?.let { bundle ->
			val attachment: Attachment? = bundle.getParcelable("model")
			// With no attachment the screen shows an error and finishes, and the rest of this
			// block is skipped; the receiver below is still registered, so onDestroy's unregister
			// still matches it.
			if (attachment == null) {
				ChatHelpers.showMessage(this, message = R.string.hc_error_handler_unknown, buttonTextColor = Color.parseColor("#FF1D1D26"))
				finish()
				return@let
			}
			imageUrl = attachment.url
			ViewUtils.log("HC_EVENTS", imageUrl ?: "null url")
			imageUrl?.let { url ->
				ChatHelpers.sendEvent(this, SyneVik.Event.ON_IMAGE_URL, data = mapOf("HC_URL" to url))
			}
			val imageView: ImageView = photo_view
			val imageLoader = coil.Coil.imageLoader(imageView.context)
			val requestBuilder = coil.request.ImageRequest.Builder(imageView.context)
			requestBuilder.data(imageUrl)
			requestBuilder.target(imageView)
			imageLoader.enqueue(requestBuilder.build())
			// The pattern matches local file paths
			ViewUtils.goneIf(action_share, imageUrl == null || java.util.regex.Pattern.matches("^\\/(\\w*\\/)*(.*)\\..*", imageUrl))
			val senderName = findViewById<TextView>(R.id.sender_name)
			if (!attachment.showDetails) {
				ViewUtils.gone(senderName)
			} else {
				senderName.text = attachment.title
			}
			val timeMillis = attachment.date
			// Labels the send day as today, yesterday or a detailed date, then joins it as "<day>
			// <sent-at text> <time>" using the English locale.
			val date = when {
				DateUtils.isToday(timeMillis) -> getString(R.string.hc_time_today)
				ViewUtils.isYesterday(timeMillis) -> getString(R.string.hc_time_yesterday)
				else -> ViewUtils.toDetailedStrDate(timeMillis)
			}
			findViewById<TextView>(R.id.time_millis).text = String.format(
					Locale.ENGLISH,
					"%s %s %s",
					date,
					getString(R.string.hc_sent_at),
					ViewUtils.toTimeString(timeMillis)
			)
		}
		// Listen for finished downloads
		downloadHelper.context?.registerReceiver(
				downloadHelper.receiver,
				IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
		)
	}

	override fun onDestroy() {
		super.onDestroy()

		ChatHelpers.sendEvent(this, SyneVik.Event.SCREEN_CLOSED, SyneVik.Screen.IMAGE_PREVIEW)
		// Undoes the registration made in onCreate; calling downloadHelper here creates the helper
		// if it does not exist yet.
		downloadHelper.context?.unregisterReceiver(downloadHelper.receiver)
	}

}
