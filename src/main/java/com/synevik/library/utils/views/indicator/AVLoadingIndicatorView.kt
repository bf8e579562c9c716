/*
 * A View that draws an AnimatedIndicatorDrawable, scales it to fit and centers it, and starts or
 * stops its animation with the view's visibility and window attachment. showIndicator and
 * hideIndicator delay visibility changes through posted runnables, and the pending flags make
 * repeated calls coalesce. The runnables and fade listeners are built with this view, and the
 * state flags are public for them. startAnimating only arms pendingStart; the drawable actually
 * starts in onDraw. Attributes pick the drawable type, its color and its size limits at
 * construction.
 */
package com.synevik.library.utils.views.indicator

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.synevik.library.R.styleable as AppStyleables
import com.synevik.library.R.style as AppStyles
import app.synevik.indicator.AnimatedIndicatorDrawable
import app.synevik.indicator.IndicatorHideAnimationListener
import app.synevik.indicator.IndicatorHideRunnable
import app.synevik.indicator.IndicatorShowAnimationListener
import app.synevik.indicator.IndicatorShowRunnable
import ui.loader.animation.MultiCircleDrawable
import ui.loader.animation.PulseCircleDrawable
import ui.loader.animation.StrokeCircleDrawable

class AVLoadingIndicatorView(
  context: Context,
  attrs: AttributeSet?
) : View(context, attrs) {
  /**
   * The old drawable loses its callback and scheduled frames so it can no longer invalidate this
   * view. The new one gets this view as its callback, so its redraws arrive through
   * invalidateDrawable. Assigning the same instance does nothing.
   */
  var indicator: AnimatedIndicatorDrawable? = null
    set(value) {
      val old = field
      if (old !== value) {
        if (old != null) {
          old.callback = null
          unscheduleDrawable(old)
        }
        field = value
        // Reapplies the current color to the new indicator
        indicatorColor = indicatorColor
        value?.callback = this
        postInvalidate()
      }
    }
  var animatingShow = false
  var animatingHide = false
  var pendingStart = false
  var showPending = false
  var hidePending = false
  var hideRequested: Boolean = false
  /**
   * -1 means no show time is recorded, and hideIndicator then hides at once.
   */
  var startTime: Long = -1
  val hideRunnable: Runnable = IndicatorHideRunnable(this)
  val showRunnable: Runnable = IndicatorShowRunnable(this)
  val fadeInAnimation: Animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
  val fadeOutAnimation: Animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
  val fadeOutListener: IndicatorHideAnimationListener = IndicatorHideAnimationListener(this)
  val fadeInListener: IndicatorShowAnimationListener = IndicatorShowAnimationListener(this)
  var minWidth: Int = 0
  var maxWidth: Int = 0
  var minHeight: Int = 0
  var maxHeight: Int = 0
  var indicatorColor = 0xFFFFFFFF.toInt()
    /**
     * The JvmName keeps the generated Java setter from clashing with setIndicatorColor(Int) below.
     */
    @JvmName("applyIndicatorColor") set(value) {
      field = value
      if (indicator != null) {
        indicator!!.paint.color = value
      }
    }

  fun setIndicatorColor(color: Int) {
    indicatorColor = color
  }

  fun dpToPx(dp: Float): Float {
    return if (dp == 0f) {
      0f
    } else {
      val metrics = context.resources.displayMetrics
      // Integer division, so 480 dpi gives 3 and 420 dpi gives 2 before the multiply.
      val density = metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT
      density * dp
    }
  }

  fun hideIndicator() {
    hideRequested = true
    removeCallbacks(showRunnable)
    showPending = false
    val now = System.currentTimeMillis()
    val diff = now - startTime

    // Example: shown 200 ms ago, so the hide is posted for 300 ms later; hidePending stops a
    // second post.
    if (diff < 500 && startTime != -1L) {
      if (!hidePending) {
        postDelayed(hideRunnable, 500 - diff)
        hidePending = true
      }
    } else {
      setVisibility(View.GONE)
    }
  }

  fun showIndicator() {
    startTime = -1
    hideRequested = false
    removeCallbacks(hideRunnable)
    hidePending = false

    // Calls within the 500 ms wait share one posted show, and a later hideIndicator cancels it.
    if (!showPending) {
      postDelayed(showRunnable, 500)
      showPending = true
    }
  }

  fun fadeInIndicator() {
    // Fades only when the view is not yet visible and no show animation is running.
    if (!animatingShow && visibility != View.VISIBLE) {
      startAnimation(fadeInAnimation)
      setVisibility(View.VISIBLE)
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  override fun drawableHotspotChanged(x: Float, y: Float) {
    super.drawableHotspotChanged(x, y)
    indicator?.setHotspot(x, y)
  }

  override fun drawableStateChanged() {
    super.drawableStateChanged()
    updateDrawableState()
  }

  fun startAnimating() {
    // An invisible view does not arm a start; setVisibility and onVisibilityChanged call this
    // again once it is shown.
    if (visibility != VISIBLE) {
      return
    }
    if (indicator != null) {
      pendingStart = true
    }
    postInvalidate()
  }

  fun stopAnimating() {
    if (indicator != null) {
      indicator!!.stop()
      pendingStart = false
    }
    postInvalidate()
  }

  fun updateDrawableState() {
    val state = drawableState
    val d = indicator
    if (d != null && d.isStateful) {
      d.setState(state)
    }
  }

  override fun invalidateDrawable(dr: Drawable) {
    // The drawable is drawn shifted by padding in onDraw, so its bounds are offset by padding and
    // scroll to find the area to redraw.
    if (verifyDrawable(dr)) {
      val dirty = dr.bounds
      val scrollX = scrollX + paddingLeft
      val scrollY = scrollY + paddingTop
      postInvalidate(dirty.left + scrollX, dirty.top + scrollY, dirty.right + scrollX, dirty.bottom + scrollY)
    } else {
      super.invalidateDrawable(dr)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    startAnimating()
    // Clears any queued show or hide so nothing posted before attach fires.
    removeCallbacks(hideRunnable)
    removeCallbacks(showRunnable)
  }

  override fun onDetachedFromWindow() {
    stopAnimating()
    super.onDetachedFromWindow()
    removeCallbacks(hideRunnable)
    removeCallbacks(showRunnable)
  }

  @Synchronized
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    if (indicator == null) {
      return
    }
    val saveCount = canvas.save()
    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
    indicator?.draw(canvas)
    canvas.restoreToCount(saveCount)
    // The start waits until the drawable has been drawn once, and the flag is cleared so each arm
    // starts it a single time.
    if (pendingStart) {
      indicator?.start()
      pendingStart = false
    }
  }

  @Synchronized
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    var dw = 0
    var dh = 0
    val d = indicator
    if (d != null) {
      // The intrinsic size is clamped to the limits: intrinsic 100 with limits 24 and 48 gives 48,
      // and intrinsic 10 gives 24.
      dw = Math.max(minWidth, Math.min(maxWidth, indicator!!.intrinsicWidth))
      dh = Math.max(minHeight, Math.min(maxHeight, indicator!!.intrinsicHeight))
    }
    updateDrawableState()
    dw += paddingLeft + paddingRight
    dh += paddingTop + paddingBottom
    // Padding is added, then resolveSizeAndState fits the wish to the parent's spec.
    val measuredWidth = View.resolveSizeAndState(dw, widthMeasureSpec, 0)
    val measuredHeight = View.resolveSizeAndState(dh, heightMeasureSpec, 0)
    setMeasuredDimension(measuredWidth, measuredHeight)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    val right = w - paddingRight
    val left = paddingLeft
    var availableWidth = right - left
    val bottom = h - paddingBottom
    val top = paddingTop
    var availableHeight = bottom - top
    var sLeft = 0
    var sTop = 0
    if (indicator != null) {
      val intrinsicWidth = indicator!!.intrinsicWidth
      val intrinsicHeight = indicator!!.intrinsicHeight
      // Example: a 200x100 area and a 48x48 drawable give bound aspect 2 and intrinsic aspect 1.
      // The width becomes 100, sLeft becomes 50, and the bounds become (50, 0, 150, 100), centered
      // across the width.
      val intrinsicAspect = intrinsicWidth / intrinsicHeight.toFloat()
      val boundAspect = availableWidth.toFloat() / availableHeight.toFloat()
      if (intrinsicAspect != boundAspect) {
        if (boundAspect > intrinsicAspect) {
          val width = (availableHeight.toFloat() * intrinsicAspect).toInt()
          sLeft = (availableWidth - width) / 2
          availableWidth = sLeft + width
        } else {
          val height = (availableWidth * ((1 / intrinsicAspect))).toInt()
          sTop = (availableHeight - height) / 2
          availableHeight = sTop + height
        }
      }
      indicator?.setBounds(sLeft, sTop, availableWidth, availableHeight)
    }
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    if (visibility == View.GONE || visibility == View.INVISIBLE) {
      stopAnimating()
    } else {
      startAnimating()
    }
  }

  override fun setVisibility(v: Int) {
    // Acts only on a real change, so setting the same value again does not restart or stop the
    // animation.
    if (visibility != v) {
      super.setVisibility(v)
      if (v == View.GONE || v == View.INVISIBLE) {
        stopAnimating()
      } else {
        startAnimating()
      }
    }
  }

  override fun verifyDrawable(who: Drawable): Boolean {
    return who === indicator || super.verifyDrawable(who)
  }

  fun setIndicator(indicatorType: Int) {
    // Any value other than 0, 1 or 2 leaves the current indicator unchanged.
    when (indicatorType) {
      1 -> indicator = PulseCircleDrawable(dpToPx(4f))
      0 -> indicator = MultiCircleDrawable(dpToPx(4f))
      2 -> indicator = StrokeCircleDrawable(dpToPx(1f))
    }
  }

  init {
    val defStyleRes = AppStyles.HcLoadingIndicatorView
    this.fadeInAnimation.setAnimationListener(this.fadeInListener)
    this.fadeOutAnimation.setAnimationListener(fadeOutListener)

    // These defaults are raw pixels and apply only when the attributes below are absent.
    this.minWidth = 24
    this.maxWidth = 48
    this.minHeight = 24
    this.maxHeight = 48

    val a = context.obtainStyledAttributes(
        attrs, AppStyleables.AVLoadingIndicatorView, 0, defStyleRes
    )
    this.minWidth = a.getDimensionPixelSize(AppStyleables.AVLoadingIndicatorView_hc_minWidth, minWidth)
    this.maxWidth = a.getDimensionPixelSize(AppStyleables.AVLoadingIndicatorView_hc_maxWidth, maxWidth)
    this.minHeight = a.getDimensionPixelSize(AppStyleables.AVLoadingIndicatorView_hc_minHeight, minHeight)
    this.maxHeight = a.getDimensionPixelSize(AppStyleables.AVLoadingIndicatorView_hc_maxHeight, maxHeight)

    // Type 1 is the default when the attribute is missing.
    val indicatorType = a.getInt(AppStyleables.AVLoadingIndicatorView_hc_indicatorType, 1)
    indicatorColor = a.getColor(AppStyleables.AVLoadingIndicatorView_hc_indicatorColor, 0xFFFFFFFF.toInt())

    setIndicator(indicatorType)

    // With an unknown type the indicator stays null, so onDraw draws nothing and onMeasure reports
    // padding only.
    if (indicator == null) {
      Log.w("LoadingIndicator", "no indicator selected")
    }

    a.recycle()
  }
}
