/*
 * Shows a drawable in an ImageView and resizes the view to a fixed maximum width, with a height
 * that keeps the drawable's aspect ratio. The Coil callbacks onClear, onStart, onSuccess and
 * onError all pass through setDrawableAndResize, which sets the layout params, swaps the drawable
 * and then applies the animation state again. The lifecycle callbacks onStart and onStop set
 * isStarted, and updateAnimation reads it to start or stop an Animatable drawable, so animation
 * runs only while the owner is started. onDestroy calls t_2.z on the view and then clears the
 * drawable.
 */
package com.synevik.library.utils.image.coil.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import l.b0.t_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import coil.drawable.CrossfadeDrawable
import coil.target.PoolableViewTarget
import coil.transition.TransitionTarget

import o.j.a.d.e.q.ChatHelpers
import com.synevik.library.R

import kotlin.math.roundToInt

class ResizeTarget(private val imageView: ImageView) : PoolableViewTarget<ImageView>, TransitionTarget, DefaultLifecycleObserver {

	/**
	 * Starts false, so an animated drawable set before the owner's first onStart stays stopped
	 * until that onStart.
	 */
	private var isStarted: Boolean = false

	override fun onStop(owner: LifecycleOwner) {
		isStarted = false
		updateAnimation()
	}

	override fun onStart(owner: LifecycleOwner) {
		isStarted = true
		updateAnimation()
	}

	override fun onDestroy(owner: LifecycleOwner) {
		t_2.z(imageView)
		setDrawableAndResize(null)
	}

	override val view: ImageView get() = imageView

	override val drawable: Drawable? get() = imageView.drawable

	override fun onClear() {
		setDrawableAndResize(null)
	}

	override fun onStart(drawable: Drawable?) {
		setDrawableAndResize(drawable)
	}

	override fun onSuccess(result: Drawable) {
		setDrawableAndResize(result)
	}

	override fun onError(drawable: Drawable?) {
		setDrawableAndResize(drawable)
	}

	/**
	 * Resizing happens only for a non-null drawable; a null drawable still clears the view and
	 * leaves its size unchanged.
	 */
	private fun setDrawableAndResize(drawable: Drawable?) {
		// Scale the view to the maximum width, keeping the drawable's aspect ratio
		drawable?.let {
			val context = imageView.context
			val maxWidth = ChatHelpers.getDimenPixelSize(context, R.dimen.hc_max_message_elements_wight)
			val intrinsicWidth: Float
			val intrinsicHeight: Int
			when (it) {
				is CrossfadeDrawable -> {
					intrinsicWidth = it.intrinsicWidth.toFloat()


					intrinsicHeight = it.intrinsicHeight
				}
				is BitmapDrawable -> {
					intrinsicWidth = it.intrinsicWidth.toFloat()
					intrinsicHeight = it.intrinsicHeight

				}
				is ColorDrawable -> {
					// ColorDrawable has no intrinsic size of its own, so its current bounds are
					// used as its width and height.
					intrinsicWidth = it.bounds.right.toFloat()
					intrinsicHeight = it.bounds.bottom


				}
				else -> {
					intrinsicWidth = it.intrinsicWidth.toFloat()
					intrinsicHeight = it.intrinsicHeight
				}
			}

			// A width of zero or less would divide by zero, so resizing is skipped; a height of
			// zero is allowed and gives a zero-height view.
			if (intrinsicWidth <= 0f || intrinsicHeight < 0) return@let
			// Example: maxWidth 600 and a 1200x800 drawable give 600 / 1200 * 800 = 400, so the
			// view becomes 600x400.
			val result = (maxWidth.toFloat() / intrinsicWidth) * intrinsicHeight
			val height = result.roundToInt()

			val layoutParams = imageView.layoutParams
			layoutParams?.height = height
			layoutParams?.width = maxWidth
			imageView.layoutParams = layoutParams
		}


		(imageView.drawable as? Animatable)?.stop()
		// The old Animatable is stopped just above so it does not keep running after it is
		// replaced; updateAnimation then starts the new one only if isStarted is true.
		imageView.setImageDrawable(drawable)
		updateAnimation()
	}

	private fun updateAnimation() {
		val drawable = imageView.drawable as? Animatable
		if (drawable != null) {
			if (isStarted) {
				drawable.start()
			} else {
				drawable.stop()
			}
		}
	}

	override fun onCreate(owner: LifecycleOwner) {
	}

	override fun onResume(owner: LifecycleOwner) {
	}

	override fun onPause(owner: LifecycleOwner) {
	}
}
