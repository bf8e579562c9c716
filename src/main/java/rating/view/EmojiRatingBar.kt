/*
 * A pill-shaped horizontal rating bar that shows a caps title on the left and three face icons on
 * the right, and reports a rating of 1 to 3 through onRatingSelected. The init block builds the
 * background, title and icon row once, reading the size fields at their defaults.
 * SelectionTouchListener is attached to the icon row. While the finger moves it enlarges the icon
 * under it, and on release it commits selectedIndex, calls back and dims the other icons.
 * setCheckedId restores a selection from outside without calling the callback.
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
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import app.bottommenu.util.ViewUtils
import com.synevik.library.R.drawable as AppDrawables
import com.synevik.library.R.font as AppFonts
import com.synevik.library.R.string as AppStrings
import app.ui.ViewExtensions
import com.synevik.library.core.options.design.HCChatAreaTheme
import common.util.DialogUtils
import top.defaults.drawabletoolbox.DrawableBuilder

class EmojiRatingBar(
  context: Context,
  theme: HCChatAreaTheme,
  private val onRatingSelected: (Int) -> Unit
) : LinearLayout(context) {

  /**
   * The title colour is derived from this background so the title text contrasts with it.
   */
  private val backgroundColor = DialogUtils.getColor(context, theme.additionalMessagesBackgroundColor)
  private val titleColor = DialogUtils.getContrastColor(backgroundColor)
  private lateinit var contentView: View
  var selectedIndex: Int = -1
    private set
  var iconSize = 34
  var iconContainerSize = 45
  var titleMarginHorizontal = 18
  var titleContainerMarginVertical = 10
  var buttonsContainerPaddingHorizontal = 4
  var buttonsContainerPaddingVertical = 10
  var mainContainerPaddingHorizontal = 10
  var mainContainerPaddingVertical = 10
  var marginHorizontal = 10
  var marginVertical = 10
  var cardRadius = 4
  private val touchListener = SelectionTouchListener()
  /**
   * Set to true on each release that commits a rating.
   */
  var selectionNotified = false

  init {
    setBackgroundColor(Color.TRANSPARENT)
    layoutParams = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )

    orientation = HORIZONTAL
    setGravity(Gravity.CENTER)
    minimumHeight = DialogUtils.dpToPx(context, 56)
    // The stroke is the shaded background at 10% opacity, so the alpha component is (255 *
    // 0.10f).toInt() = 25.
    val alphaColor = ColorUtils.setAlphaComponent(
      DialogUtils.shadeColor(backgroundColor),
      (255 * 0.10f).toInt()
    )
    background = DrawableBuilder()
      .rectangle()
      .cornerRadius(DialogUtils.dpToPx(context, 26))
      .solidColor(backgroundColor)
      .strokeColor(alphaColor)
      .strokeWidth(DialogUtils.dpToPx(context, 1))
      .build()

    // Icon containers are added in sad, indifferent, happiness order, so a child index plus one is
    // the rating value used by selectedIndex and setCheckedId.
    contentView = LinearLayout(context).apply {
      layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      ).apply { gravity = Gravity.CENTER }
      orientation = LinearLayout.HORIZONTAL
      val paddingHorizontal = DialogUtils.dpToPx(context, buttonsContainerPaddingHorizontal)
      setPadding(
        paddingHorizontal,
        0,
        paddingHorizontal,
        0
      )

      addView(createIcon(AppDrawables.ic_hc_rating_sad))
      addView(createIcon(AppDrawables.ic_hc_rating_indifferent))
      addView(createIcon(AppDrawables.ic_hc_rating_happiness))
      // The listener sits on the row, so event coordinates are in the row's space and are compared
      // directly with each child's left/right/top/bottom.
      setOnTouchListener(touchListener)
    }

    val horizontalMargin = DialogUtils.dpToPx(context, titleMarginHorizontal)
    val verticalMargin = DialogUtils.dpToPx(context, titleContainerMarginVertical)
    // The title is added before contentView and takes weight 1, so it fills the width left over
    // after the fixed-width icon containers.
    addView(
      AppCompatTextView(context, null).apply {
        layoutParams = LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
          weight = 1f
          setMargins(
            horizontalMargin,
            verticalMargin,
            horizontalMargin,
            verticalMargin
          )
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
        typeface = ViewExtensions.getFont(context, AppFonts.avenir_demi)
        setAllCaps(true)
        setText(AppStrings.hc_rating_title_block)
        setTextColor(titleColor)
      }
    )

    addView(contentView)
  }

  /**
   * Wraps a square icon of iconSize dp (34) in a FrameLayout that is iconContainerSize dp (45)
   * wide and full row height, so the touch target is wider than the image.
   */
  fun createIcon(iconDrawableResId: Int): View {
    val iconSizePx = DialogUtils.dpToPx(context, iconSize)
    val containerSizePx = DialogUtils.dpToPx(context, iconContainerSize)
    val icon = AppCompatImageView(context, null).apply {
      layoutParams = FrameLayout.LayoutParams(
        iconSizePx,
        iconSizePx,
        Gravity.CENTER
      )
      setImageResource(iconDrawableResId)
    }
    return FrameLayout(context).apply {
      layoutParams = LinearLayout.LayoutParams(
        containerSizePx,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
      addView(icon)
    }
  }

  /**
   * id is 1-based, so id 2 selects child 1. A null id, or an id for which no child is returned,
   * leaves selection and visuals unchanged. Only the container is scaled and the others are
   * dimmed, and onRatingSelected is not called.
   */
  fun setCheckedId(id: Int?) {
    if (id == null) return
    val group = contentView as? ViewGroup ?: return
    ViewUtils.childAtOrNull(group, id - 1)
      ?.let {
        selectedIndex = id
        touchListener.enlarge(it)
        touchListener.dimUnselected(group, it)
      }
  }

  /**
   * selectedView is the container currently under the finger, while the outer selectedIndex holds
   * the committed rating. The two can differ during a drag.
   */
  inner class SelectionTouchListener : View.OnTouchListener {

    var selectedView: View? = null

    // Zero-based index of the currently selected rating, -1 when nothing is selected
    val previousIndex: Int
      get() = selectedIndex - 1

    /**
     * Scales the ImageView children of a container: to 1.15 when selected, otherwise back to 1
     * over 220 ms. A non-ViewGroup or null view is ignored.
     */
    fun animateSelection(view: View?, select: Boolean) {
      val viewGroup = view as? ViewGroup ?: return
      if (select) {
        ViewExtensions.childrenOf(viewGroup).forEach {
          when (it) {
            is ImageView -> enlarge(it)
          }
        }
      } else {
        ViewExtensions.childrenOf(viewGroup).forEach {
          when (it) {
            is ImageView -> {
              it.animate().cancel()
              it.animate().scaleX(1f).scaleY(1f).setDuration(220).start()
            }
          }
        }
      }
    }

    /**
     * The selected view becomes fully opaque at once, while every other child fades to 50% opacity
     * over 220 ms.
     */
    fun dimUnselected(parent: ViewGroup, selected: View?) {
      selected?.alpha = 1f
      for (index in 0 until parent.childCount) {
        val item = parent.getChildAt(index)
        if (item != selected)
          item.animate().alpha(0.5f).setDuration(220).start()
      }
    }

    fun enlarge(view: View) {
      view.animate().scaleX(1.15f).scaleY(1.15f).setDuration(220).start()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
      val parent = v as? ViewGroup ?: return false
      val x = event.x
      val y = event.y


      when (event.action) {
        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
          // While the finger stays within the hovered container nothing changes and the event is
          // not consumed.
          val currentView: View? = selectedView
          if ((currentView != null && x >= currentView.left.toFloat() && x <= currentView.right.toFloat() && y >= currentView.top.toFloat() && y <= currentView.bottom.toFloat())
            && selectedView != null
          ) return false

          // The hit test returns -1 when the point is over no child, for example over the row
          // padding.
          val newViewIndex: Int = ViewExtensions.childrenOf(parent).indexOfFirst {
            x >= it.left.toFloat() && x <= it.right.toFloat() && y >= it.top.toFloat() && y <= it.bottom.toFloat()
          }
          // The committed rating's container stays enlarged while the finger passes over it. Only
          // a hovered container that is not the committed one shrinks back.
          if (parent.indexOfChild(selectedView) != previousIndex)
            animateSelection(selectedView, false)

          // With index -1, getChildAt returns null, so the hover is cleared and the following
          // animateSelection does nothing.
          selectedView = parent.getChildAt(newViewIndex)
          animateSelection(selectedView, true)
          // Consuming the down/move keeps later move and up events of the gesture coming to this
          // listener.
          return true
        }

        MotionEvent.ACTION_UP -> {
          val selectedViewIndex = parent.indexOfChild(selectedView)
          if (selectedViewIndex >= 0) {
            // The old committed index must be read before selectedIndex changes, because
            // previousIndex is derived from selectedIndex.
            val prevIndex = previousIndex
            selectedIndex = selectedViewIndex + 1
            onRatingSelected(selectedIndex)
            animateSelection(selectedView, true)
            animateSelection(ViewUtils.childAtOrNull(parent, prevIndex), false)
            selectionNotified = true
            dimUnselected(parent, selectedView)
            selectedView?.performClick()
          }
        }

        MotionEvent.ACTION_CANCEL -> {
          // On cancel, an existing committed rating is re-enlarged. With none, the hovered icon
          // shrinks and the hover is dropped.
          if (previousIndex >= 0) {
            animateSelection(ViewUtils.childAtOrNull(parent, previousIndex), true)
          } else {
            animateSelection(selectedView, false)
            selectedView = null
          }
        }

        else -> {
          return false
        }
      }
      return false
    }
  }
}
