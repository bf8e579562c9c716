package com.synevik.library.utils.image.coil.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import l.b0.t_2
import l.q.f
import l.q.o_2

import n.w.a_2
import n.y.c

import o.j.a.d.e.q.d
import com.synevik.library.R

import kotlin.math.roundToInt

/**
 * Shows drawables in the image view and sizes the view to the configured maximum width; animated
 * drawables run only while isStarted is true.
 */
class ResizeTarget(private val imageView: ImageView) : a_2, c, f {

	private var isStarted: Boolean = false

	override fun p(owner: o_2) {
		// Each state change is applied to the current drawable immediately.
		isStarted = false
		updateAnimation()
	}

	override fun c(owner: o_2) {
		isStarted = true
		updateAnimation()
	}

	override fun e(owner: o_2) {
		t_2.z(imageView)
		setDrawableAndResize(null)
	}

	override fun d(): View = imageView

	override fun k() {
		// A null drawable skips the resize and only clears the image.
		setDrawableAndResize(null)
	}

	override fun o(drawable: Drawable?) {
		setDrawableAndResize(drawable)
	}

	override fun l(result: Drawable) {
		setDrawableAndResize(result)
	}

	override fun f(drawable: Drawable?) {
		setDrawableAndResize(drawable)
	}

	private fun setDrawableAndResize(drawable: Drawable?) {
		// Scale the view to the maximum width, keeping the drawable's aspect ratio
		drawable?.let {
			val context = imageView.context
			val maxWidth = d.M(context, R.dimen.hc_max_message_elements_wight)
			val intrinsicWidth: Float
			val intrinsicHeight: Int
			when (it) {
				is n.o.a_2 -> {
					intrinsicWidth = it.b


					intrinsicHeight = it.c
				}
				is BitmapDrawable -> {
					intrinsicWidth = it.intrinsicWidth.toFloat()
					intrinsicHeight = it.intrinsicHeight

				}
				is ColorDrawable -> {
					// ColorDrawable has no intrinsic size, so its bounds stand in for width and
					// height.
					intrinsicWidth = it.bounds.right.toFloat()
					intrinsicHeight = it.bounds.bottom


				}
				else -> {
					intrinsicWidth = it.intrinsicWidth.toFloat()
					intrinsicHeight = it.intrinsicHeight
				}
			}

			// Example: max width 240 and a 480x320 image give a height of 160.
			val result = (maxWidth.toFloat() / intrinsicWidth) * intrinsicHeight
			val height = result.roundToInt()

			val layoutParams = imageView.layoutParams
			layoutParams?.height = height
			layoutParams?.width = maxWidth
			imageView.layoutParams = layoutParams
		}


		(imageView.drawable as? Animatable)?.stop()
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

	override fun a(owner: o_2) {
	}

	override fun b(owner: o_2) {
	}

	override fun i(owner: o_2) {
	}
}
