/*
 * Draws an online-status dot and shows or hides it with a scale animation. Each draw fits a square
 * into the canvas and paints three filled circles, one over the other, so the two larger ones show
 * as rings around the dot. The view starts GONE and changes visibility only through
 * applyVisibility and hideAnimated, which share the hiding flag so a show can interrupt a hide
 * that is still running. The saved state holds the default border color and widths plus
 * statusColor, but not the current colors or widths.
 */
package com.synevik.library.utils.views.toolbar.avatar_view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.synevik.library.R.color as Colors
import app.resources.dimen2.Dimens
import com.synevik.library.R.styleable as Styleables
import app.onlineview.anim.ShowViewOnAnimationEnd
import common.util.DialogUtils

class HCOnlineView : View {

    /**
     * The default widths must be read before initAttributes, which uses them as fallbacks.
     * Property initializers such as defaultBorderColor have already run when this body starts.
     */
    constructor(context: Context) : super(context) {
        defaultBorderWidth = DialogUtils.getDimenPixelSize(context, Dimens.hc_default_border_width)
        defaultOutlineWidth = DialogUtils.getDimenPixelSize(context, Dimens.hc_default_outline_width)
        borderWidth = defaultBorderWidth
        outlineWidth = defaultOutlineWidth
        initAttributes(context, null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        defaultBorderWidth = DialogUtils.getDimenPixelSize(context, Dimens.hc_default_border_width)
        defaultOutlineWidth = DialogUtils.getDimenPixelSize(context, Dimens.hc_default_outline_width)
        borderWidth = defaultBorderWidth
        outlineWidth = defaultOutlineWidth
        initAttributes(context, attrs)
    }

    /**
     * Geometry fields that every onDraw recomputes from the canvas size.
     */
    private var diameter = 0.toInt()
    private var dotRadius = 0.toInt()
    private var offsetX = 0.toInt()
    private var offsetY = 0.toInt()
    /**
     * The wanted visibility, read only by applyVisibility. Setting it changes nothing on screen
     * until applyVisibility is called.
     */
    var visible = false

    /**
     * The three colors are copied into the paints at each onDraw. Assigning one does not
     * invalidate, so the change shows on the next redraw.
     */
    @JvmField
    var backgroundColor = Color.parseColor("#ffffff")
    var borderColor = Color.parseColor("#ffffff")
    var onlineColor = Color.parseColor("#5ad782")

    private val backgroundPaint = Paint()
    private val borderPaint = Paint()
    private val onlinePaint = Paint()

    private var defaultBorderColor : Int = ContextCompat.getColor(context, Colors.hc_color_white)
    private var statusColor = Color.parseColor("#5ad782")
    private var defaultBorderWidth = 0
    private var defaultOutlineWidth = 0
    var borderWidth = 0
    var outlineWidth = 0
    /**
     * True while a hide animation is running. A show clears it, so the pending end callback knows
     * not to set GONE.
     */
    private var hiding = false

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // The view starts hidden, and applyVisibility makes it visible.
        visibility = View.GONE
        // With null attrs (the one-argument constructor), the border color and widths keep their
        // defaults.
        attrs?.also { attributeSet ->
            val array = context.theme.obtainStyledAttributes(
                attributeSet, Styleables.HCOnlineView, 0, 0
            )
            // The finally block recycles the TypedArray even when a read throws.
            try {
                borderColor = array.getColor(
                    Styleables.HCOnlineView_hc_av_border_color,
                    defaultBorderColor
                )
                borderWidth = array.getDimensionPixelSize(
                    Styleables.HCOnlineView_hc_av_border_width,
                    defaultBorderWidth
                )
                outlineWidth = array.getDimensionPixelSize(
                    Styleables.HCOnlineView_hc_av_outline_width,
                    defaultOutlineWidth
                )
            } finally {
                array.recycle()
            }
        }
        // The colors set on these paints are overwritten from the color fields at every onDraw.
        borderPaint.isAntiAlias = true
        borderPaint.style = Paint.Style.FILL
        borderPaint.color = borderColor

        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = borderColor

        onlinePaint.isAntiAlias = true
        onlinePaint.style = Paint.Style.FILL
        onlinePaint.color = onlineColor
    }

    fun applyVisibility() {
        // Showing restarts from scale 0 only when the view is not already VISIBLE or is being
        // hidden, so repeated calls do not replay the pop-in.
        if (visible) {
            if (visibility != View.VISIBLE || hiding) {
                // Clearing hiding first makes a hide callback that is still pending leave the view
                // VISIBLE instead of setting it GONE.
                hiding = false
                this.visibility = View.VISIBLE
                scaleX = 0f
                scaleY = 0f
                this.animate().scaleY(1f).scaleX(1f).setDuration(200)
                    .setListener(ShowViewOnAnimationEnd(this)).start()
            }
        } else {
            hideAnimated()
        }
    }

    fun hideAnimated() {
        // A view that is already GONE has nothing to animate. An INVISIBLE view still runs the
        // scale-down and ends up GONE.
        if (visibility == View.GONE) {
            return
        }
        hiding = true
        this.animate().scaleY(0f).scaleX(0f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // A show may have run during this animation and cleared hiding. In that case the
                // view stays visible.
                if (hiding) {
                    hiding = false
                    this@HCOnlineView.visibility = View.GONE
                }
            }
        }).start()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Redraws whenever the drawable state changes.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val contentHeight = canvas.height
        val contentWidth = canvas.width
        // Worked example for a 40x30 canvas with borderWidth 3 and outlineWidth 2. The diameter is
        // 30, offsetX is 5 and offsetY is 0. That gives dotRadius (30-6-4)/2 = 10, a center at 15,
        // a background radius of 15, a border radius of 13 and a dot radius of 10.
        diameter = Math.min(contentWidth, contentHeight)

        offsetX = (contentWidth - diameter) / 2
        offsetY = (contentHeight - diameter) / 2

        dotRadius = (diameter - borderWidth * 2 - outlineWidth * 2) / 2

        @Suppress("UNUSED_VARIABLE")
        val outlineRect = Rect(0, 0, diameter, diameter)

        // The border is capped at a third of the diameter, and the cap is written back to the
        // public field, so it lasts for later draws. On this draw, dotRadius was already computed
        // with the width as it stood before the cap.
        val borderOuterRadius = diameter / 3
        if (borderOuterRadius < borderWidth) {
            borderWidth = borderOuterRadius
        }

        // A zero-size canvas draws nothing.
        if (diameter == 0) {
            return
        }

        var cx : Float

        borderPaint.color = this.borderColor
        backgroundPaint.color = this.backgroundColor
        onlinePaint.color = this.onlineColor

        // Moves the origin to the corner of the centered square, so the circle centers below are
        // measured within that square.
        canvas.translate(offsetX.toFloat(), offsetY.toFloat())

        cx = (dotRadius + this.borderWidth + this.outlineWidth).toFloat()
        val cy = (dotRadius + this.borderWidth + this.outlineWidth).toFloat()
        val backgroundRadius = (dotRadius + this.borderWidth + this.outlineWidth).toFloat()
        val borderRadius = (dotRadius + this.borderWidth).toFloat()
        val dotRadius = dotRadius.toFloat()

        // Order matters. Each smaller circle paints over the larger one, leaving an outline ring,
        // then a border ring, then the dot.
        canvas.drawCircle(cx, cy, backgroundRadius, backgroundPaint)
        canvas.drawCircle(cx, cy, borderRadius, borderPaint)
        canvas.drawCircle(cx, cy, dotRadius, onlinePaint)
    }

    public override fun onRestoreInstanceState(state: Parcelable) {
        // Any state that is not a SavedState fails this cast.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)

        // Only these fields are restored. The current border, background and online colors and the
        // current widths stay as they are.
        defaultBorderColor = savedState.defaultBorderColor
        statusColor = savedState.statusColor
        defaultBorderWidth = savedState.defaultBorderWidth
        defaultOutlineWidth = savedState.defaultOutlineWidth

        invalidate()
    }

    public override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        val savedState = SavedState(parcelable)

        savedState.defaultBorderColor = (defaultBorderColor)
        savedState.statusColor = (statusColor)
        savedState.defaultBorderWidth = (defaultBorderWidth)
        savedState.defaultOutlineWidth = (defaultOutlineWidth)
        return savedState
    }

    class SavedState : BaseSavedState {

        var defaultBorderColor: Int = 0
        var statusColor: Int = 0
        var defaultBorderWidth: Int = 0
        var defaultOutlineWidth: Int = 0

        /**
         * Reads the fields in the same order writeToParcel writes them. Both methods must change
         * together.
         */
        constructor(parcel: Parcel) : super(parcel) {
            this.defaultBorderColor = parcel.readInt()
            this.statusColor = parcel.readInt()
            this.defaultBorderWidth = parcel.readInt()
            this.defaultOutlineWidth = parcel.readInt()
        }

        /**
         * Used when saving; it wraps the parent state.
         */
        constructor(parcelable: Parcelable) : super(parcelable)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)

            parcel.writeInt(this.defaultBorderColor)
            parcel.writeInt(this.statusColor)
            parcel.writeInt(this.defaultBorderWidth)
            parcel.writeInt(this.defaultOutlineWidth)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR creates the static CREATOR field that Parcelable
         * unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
