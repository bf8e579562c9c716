/*
 * A card that asks for a rating through a centred title above three columns, each an icon over a
 * label, and reports the chosen rating of 1 to 3 through onRatingSelected. The init block builds
 * the CardView, its vertical content and the weighted row of items once. ItemTouchListener is
 * attached to that row. The item under the finger gets its label coloured and bolded and its icon
 * lifted. On release or cancel, the hovered item's rating is reported at most once, guarded by
 * notified, and the highlight is cleared again. onMeasure measures the content without the
 * incoming height limit.
 */
package rating.view

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import app.bottommenu.util.ViewUtils
import com.synevik.library.R.color as AppColors
import com.synevik.library.R.drawable as AppDrawables
import com.synevik.library.R.font as AppFonts
import com.synevik.library.R.string as AppStrings
import app.ui.ViewExtensions
import com.synevik.library.core.options.design.HCChatAreaTheme
import common.util.DialogUtils

class RatingCardView(
  context: Context, theme: HCChatAreaTheme, private val onRatingSelected: (Int) -> Unit
) : FrameLayout(
  context
) {


  private val backgroundColor = DialogUtils.getColor(context, theme.additionalMessagesBackgroundColor)
  private val titleColor = DialogUtils.getContrastColor(backgroundColor)
  /**
   * Labels of items that are not hovered use the same contrast colour as the title.
   */
  private val inactiveColor = DialogUtils.getContrastColor(backgroundColor)
  /**
   * The order matches the items: index 0 for poor, 1 for average, 2 for great. animateItem picks a
   * colour by the hovered item's position.
   */
  private val ratingColors =
    listOf(
      DialogUtils.getColor(context, AppColors.hc_color_rate_poor),
      DialogUtils.getColor(context, AppColors.hc_color_rate_average),
      DialogUtils.getColor(context, AppColors.hc_color_rate_grate)
    )
  var iconSize = 70
  var iconContainerSize = 80
  var titleMarginHorizontal = 30
  var titleContainerMarginVertical = 10
  var buttonsContainerPaddingHorizontal = 10
  var buttonsContainerPaddingVertical = 10
  var mainContainerPaddingHorizontal = 10
  var mainContainerPaddingVertical = 10
  var marginHorizontal = 10
  var marginVertical = 10
  var cardRadius = 4
  var debug = false

  init {
    setBackgroundColor(Color.TRANSPARENT)

    addView(
      CardView(context, null).apply {

        radius = DialogUtils.dpToPx(context, cardRadius).toFloat()
        val cardMarginHorizontal = DialogUtils.dpToPx(context, marginHorizontal)
        val cardMarginVertical = DialogUtils.dpToPx(context, marginVertical)
        layoutParams = FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
          setMargins(
            cardMarginHorizontal,
            cardMarginVertical,
            cardMarginHorizontal,
            cardMarginVertical
          )
        }
        setCardBackgroundColor(backgroundColor)
        addView(
          LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            val paddingHorizontal = DialogUtils.dpToPx(context, mainContainerPaddingHorizontal)
            val paddingVertical = DialogUtils.dpToPx(context, mainContainerPaddingVertical)
            setPadding(
              paddingHorizontal,
              paddingVertical,
              paddingHorizontal,
              paddingVertical
            )
            val horizontalMargin = DialogUtils.dpToPx(context, titleMarginHorizontal)
            val verticalMargin = DialogUtils.dpToPx(context, titleContainerMarginVertical)
            addView(
              AppCompatTextView(context, null).apply {
                layoutParams = FrameLayout.LayoutParams(
                  FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                  setMargins(
                    horizontalMargin, verticalMargin, horizontalMargin, verticalMargin
                  )

                }
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                typeface = ViewExtensions.getFont(context, AppFonts.avenir_demi)
                setText(AppStrings.hc_rating_title)
                setTextColor(titleColor)
              }

            )

            addView(
              LinearLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                  FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                )
                orientation = LinearLayout.HORIZONTAL
                setGravity(Gravity.CENTER)

                // One params object with width 0 and weight 1 is given to all three items, so each
                // gets an equal third of the row width.
                val itemParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                  weight = 1f
                }

                val buttonsPaddingHorizontal = DialogUtils.dpToPx(context, buttonsContainerPaddingHorizontal)
                setPadding(
                  buttonsPaddingHorizontal,
                  0,
                  buttonsPaddingHorizontal,
                  DialogUtils.dpToPx(context, buttonsContainerPaddingVertical)
                )
                addView(
                  createRatingItem(
                    itemParams, AppDrawables.ic_hc_rating_sad, AppStrings.hc_chat_rating_values_poor
                  )
                )
                addView(
                  createRatingItem(
                    itemParams, AppDrawables.ic_hc_rating_indifferent, AppStrings.hc_chat_rating_values_average
                  )
                )
                addView(
                  createRatingItem(
                    itemParams, AppDrawables.ic_hc_rating_happiness, AppStrings.hc_chat_rating_values_great
                  )
                )

                // The touch listener is on the row, so coordinates are compared with item bounds
                // in the row's space.
                setOnTouchListener(ItemTouchListener())
              }
            )
          }

        )
      }
    )

  }

  /**
   * Builds one column: an iconContainerSize dp square (80) holding an iconSize dp icon (70)
   * aligned bottom-centre, then a centred 12 sp label in the inactive colour.
   */
  fun createRatingItem(
    itemParams: LinearLayout.LayoutParams, iconResId: Int, titleResId: Int
  ): View {
    val layout = LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      layoutParams = itemParams
      setGravity(Gravity.CENTER_HORIZONTAL)
    }
    val iconSizePx = DialogUtils.dpToPx(layout.context, iconSize)
    val containerSize = DialogUtils.dpToPx(layout.context, iconContainerSize)
    val icon = AppCompatImageView(layout.context, null).apply {
      layoutParams = FrameLayout.LayoutParams(
        iconSizePx, iconSizePx
      ).apply { gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM }
      setImageResource(iconResId)
    }
    val iconContainer = FrameLayout(layout.context).apply {
      layoutParams = FrameLayout.LayoutParams(
        containerSize, containerSize
      )
      addView(icon)
    }
    val title = AppCompatTextView(layout.context, null).apply {
      setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
      typeface = ViewExtensions.getFont(context, AppFonts.avenir_regular)
      layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
      )
      setText(titleResId)
      gravity = Gravity.CENTER
      setTextColor(inactiveColor)
    }
    // The icon container is added first and the title below it. The title's 6 dp top margin is set
    // after adding, on the margin params the title then holds.
    layout.addView(iconContainer)
    layout.addView(title)
    (title.layoutParams as ViewGroup.MarginLayoutParams)
      .setMargins(0, DialogUtils.dpToPx(layout.context, 6), 0, 0)
    return layout
  }

  // The height is passed on without its mode, so the content is measured without a height limit
  public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    measureChildren(widthMeasureSpec, heightMeasureSpec)
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.getSize(heightMeasureSpec))
  }

  /**
   * Becomes true on the first release over an item. From then on releases only reset the highlight
   * without calling onRatingSelected again.
   */
  var notified = false

  inner class ItemTouchListener : View.OnTouchListener {

    var selectedView: View? = null
    /**
     * Selecting switches a label to the demi font and to ratingColors[position], and lifts the
     * icon 15 px over 300 ms. A position outside 0..2 leaves the label colour unchanged.
     * Deselecting restores the regular font and inactive colour and drops the icon back. In debug
     * mode the hovered item is also tinted.
     */
    fun animateItem(v: View?, select: Boolean, position: Int) {
      val view = v as? ViewGroup ?: return
      if (select) {
        if (debug) view.setBackgroundColor(Color.parseColor("#fffff000"))

        ViewExtensions.childrenOf(view).forEach {
          if (it is TextView) {
            it.typeface = ViewExtensions.getFont(view.context, AppFonts.avenir_demi)
            ratingColors.getOrNull(position)?.let { color ->
              it.setTextColor(color)
            }
          }
          (it as? ViewGroup)?.let { itemView ->
            if (itemView.childCount > 0)
              // Child 0 of the icon container is the icon image, so only the image moves and the
              // container keeps its place.
              itemView.getChildAt(0).animate().translationY(-15f)
                .setDuration(300).start()
          }


        }
      } else {
        if (debug) view.setBackgroundColor(Color.TRANSPARENT)

        ViewExtensions.childrenOf(view).forEach {
          if (it is TextView) {
            it.typeface = ViewExtensions.getFont(view.context, AppFonts.avenir_regular)
            it.setTextColor(inactiveColor)
          }
          (it as? ViewGroup)?.let { itemView ->
            if (itemView.childCount > 0) itemView.getChildAt(0).let { child ->
              child.animate().cancel()
              child.animate().translationY(0f)
                .setDuration(300)
                .start()
            }

          }
        }
      }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
      val parent = v as? ViewGroup ?: return false
      val x = event.x
      val y = event.y


      when (event.action) {
        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
          // The highlight is not recomputed while the finger stays inside the hovered item, and
          // the event is not consumed.
          val currentView: View? = selectedView
          if ((currentView != null && x >= currentView.left.toFloat() && x <= currentView.right.toFloat() && y >= currentView.top.toFloat() && y <= currentView.bottom.toFloat())
            && selectedView != null
          ) return false

          val newViewIndex: Int = ViewExtensions.childrenOf(parent).indexOfFirst {
            x >= it.left.toFloat() && x <= it.right.toFloat() && y >= it.top.toFloat() && y <= it.bottom.toFloat()
          }
          // The old hover is reset before the new one is set. Touching the middle third gives
          // index 1, so that item takes the average colour. An index of -1 means getChildAt
          // returns null and no item is highlighted.
          animateItem(selectedView, false, newViewIndex)
          selectedView = parent.getChildAt(newViewIndex)
          animateItem(selectedView, true, newViewIndex)
          // Consuming the event keeps the rest of the gesture coming to this listener.
          return true
        }
        // A cancel is handled like a release, so a cancelled gesture over an item still reports
        // that item's rating.
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
          val selectedViewIndex = parent.indexOfChild(selectedView)
          if (selectedViewIndex >= 0) {
            if (!notified) {
              onRatingSelected(selectedViewIndex + 1)
              notified = true
            }
          }
          animateItem(selectedView, false, -1)
          selectedView = null
          // The click is performed on the card view itself, not on the item that was released.
          this@RatingCardView.performClick()
        }
        else -> {
          return false
        }
      }
      return false
    }
  }
}
