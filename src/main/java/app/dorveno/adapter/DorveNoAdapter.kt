/*
 * Maps each DorveNoItem to one of four row kinds through its type's viewType, inflates the
 * matching layout and holder in onCreateViewHolder, and styles and wires the row in
 * onBindViewHolder from the theme stored on the holder. Input rows send typed text out through an
 * InputTextWatcher, the picker row opens a department menu through DepartmentClickListener, and
 * the button row validates the form through ContinueClickListener; the adapter hands its listener
 * to all three.
 */
package app.dorveno.adapter

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.resolveColor
import app.bottommenu.util.setVisible
import common.util.DialogUtils
import app.dorveno.holder.ButtonViewHolder
import app.dorveno.holder.ContinueClickListener
import app.dorveno.holder.DepartmentClickListener
import app.dorveno.holder.InputTextWatcher
import app.dorveno.holder.InputViewHolder
import app.dorveno.holder.PickerViewHolder
import app.dorveno.holder.WelcomeViewHolder
import com.synevik.library.R.layout as AppLayouts
import app.welcome.form.model.DorveNoItem
import app.welcome.form.model.DorveNoItem.DorveNoItemType
import app.resources.dimen2.ViewIds
import com.synevik.library.core.options.design.HCTheme

/**
 * Renders the pre-chat form as a list of welcome, input, picker and button rows. The listener is
 * always cast to DorveNoFragment by the row handlers, so any other implementation fails at click
 * or typing time.
 */
internal class DorveNoAdapter(private val listener: Listener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Declares no members; the adapter only passes it unchanged to each handler it creates.
     */
    interface Listener

    /**
     * Every holder created receives the theme set here when it is created; the fragment sets it
     * when it applies its theme.
     */
    var theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()

    /**
     * Row data in display order; the last-input check in binding counts from the end, so it
     * expects the continue button as the final entry. Assigning a new list does not by itself
     * notify the RecyclerView.
     */
    var items: MutableList<DorveNoItem> = ArrayList()

    override fun getItemCount(): Int = items.size

    /**
     * onCreateViewHolder and onBindViewHolder receive this same number and match it against
     * DorveNoItemType values.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The kind comes from the holder, not from items[position], so it always agrees with the
        // holder onCreateViewHolder built; an unknown viewType falls back to INPUT at both places,
        // keeping the cast valid.
        when (DorveNoItemType.values().find { it.viewType == holder.itemViewType }
            ?: DorveNoItemType.INPUT) {
            DorveNoItemType.TITLE -> {
                holder as WelcomeViewHolder

                val itemView = holder.itemView
                // Colors come from the theme the holder captured when it was created, not from the
                // adapter's current theme.
                val dorveNoTheme = holder.theme.dorveNoTheme

                itemView.findViewById<CardView>(ViewIds.welcome_card)
                    .setCardBackgroundColor(itemView.resolveColor(dorveNoTheme.messageBackgroundColor))
                itemView.findViewById<AppCompatTextView>(ViewIds.welcome_message)
                    .setTextColor(itemView.resolveColor(dorveNoTheme.messageTextColor))
            }
            DorveNoItemType.INPUT -> {
                holder as InputViewHolder

                val item = items[position]
                // the last input field sits right above the continue button
                val isLast = position == itemCount - 2
                val itemView = holder.itemView
                val dorveNoTheme = holder.theme.dorveNoTheme

                // A string resource, when present, wins over the plain label; validation messages
                // pick the label by the same rule.
                val hint = item.labelRes?.let {
                    itemView.context.getString(it)
                } ?: item.label

                itemView.findViewById<AppCompatEditText>(ViewIds.field).apply {
                    this.hint = hint
                    this.inputType = item.inputType ?: InputType.TYPE_CLASS_TEXT
                    // Example: with a welcome row, three inputs and the button, itemCount is 5, so
                    // only position 3 gets Done and closes the keyboard, while positions 1 and 2
                    // get Next and move focus on.
                    this.imeOptions = if (isLast) {
                        EditorInfo.IME_ACTION_DONE
                    } else {
                        EditorInfo.IME_ACTION_NEXT
                    }

                    this.setTextColor(itemView.resolveColor(dorveNoTheme.inputFieldTextColor))
                    this.setBackgroundResource(dorveNoTheme.inputFieldBackgroundDrawableRes)
                    this.setHintTextColor(itemView.resolveColor(dorveNoTheme.inputFieldTextHintColor))

                    // A recycled view drops the watcher of the item that it showed before, so
                    // the field writes only its current item's key.
                    this.removeTextChangedListener(holder.textWatcher)
                    holder.textWatcher = InputTextWatcher(item, listener)
                    this.addTextChangedListener(holder.textWatcher)
                }

                itemView.findViewById<AppCompatTextView>(ViewIds.required_indicator).apply {
                    // Set on every bind from item.required, so a recycled row reflects its current
                    // item.
                    this.setVisible(item.required)
                }
            }
            DorveNoItemType.PICKER -> {
                holder as PickerViewHolder

                val item = items[position]
                val itemView = holder.itemView
                val dorveNoTheme = holder.theme.dorveNoTheme

                val hint = item.labelRes?.let {
                    itemView.context.getString(it)
                } ?: item.label

                itemView.findViewById<AppCompatTextView>(ViewIds.field).apply {
                    // The label is set as the text itself, since nothing is typed into this row.
                    this.text = hint
                    this.setTextColor(itemView.resolveColor(dorveNoTheme.inputFieldTextColor))
                    this.setBackgroundResource(dorveNoTheme.inputFieldBackgroundDrawableRes)
                    this.setHintTextColor(itemView.resolveColor(dorveNoTheme.inputFieldTextHintColor))

                    // A new listener per bind ties the row to its current item.
                    this.setOnClickListener(DepartmentClickListener(item, listener))
                }

                itemView.findViewById<AppCompatImageView>(ViewIds.picker_indicator).apply {
                    // SRC_IN keeps the indicator's shape and replaces its color with the field
                    // text color.
                    this.setColorFilter(
                        PorterDuffColorFilter(
                            DialogUtils.getColor(itemView.context, dorveNoTheme.inputFieldTextColor),
                            PorterDuff.Mode.SRC_IN,
                        )
                    )
                }
            }
            DorveNoItemType.BUTTON -> {
                holder as ButtonViewHolder
                val itemView = holder.itemView

                // With a custom main color, the drawable the background currently shows is tinted
                // in place; otherwise the theme's selector resource replaces the background.
                if (holder.theme.usesCustomMainColor()) {
                    itemView.background.current.setColorFilter(
                        PorterDuffColorFilter(
                            DialogUtils.getColor(
                                itemView.context,
                                holder.theme.mainColor,
                            ),
                            PorterDuff.Mode.SRC_IN,
                        )
                    )
                } else {
                    itemView.setBackgroundResource(holder.theme.dorveNoTheme.buttonContinueBackgroundSelector)
                }

                // Tapping runs whole-form validation and, if it passes, user creation.
                itemView.setOnClickListener(ContinueClickListener(listener))
            }
        }
    }

    /**
     * A holder keeps the theme it gets here, so a later theme change does not reach holders
     * already created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // attachToRoot is false because RecyclerView attaches row views itself.
        return when (DorveNoItemType.values().find { it.viewType == viewType } ?: DorveNoItemType.INPUT) {
            DorveNoItemType.TITLE -> {
                WelcomeViewHolder(
                    itemView = inflater.inflate(
                        AppLayouts.layout_hc_pre_chat_welcome_message,
                        parent,
                        false,
                    ),
                    theme = theme,
                )
            }
            DorveNoItemType.INPUT -> {
                InputViewHolder(
                    itemView = inflater.inflate(AppLayouts.layout_hc_pre_chat_input, parent, false),
                    theme = theme,
                )
            }
            DorveNoItemType.PICKER -> {
                PickerViewHolder(
                    itemView = inflater.inflate(AppLayouts.layout_hc_pre_chat_picker, parent, false),
                    theme = theme,
                )
            }
            DorveNoItemType.BUTTON -> {
                ButtonViewHolder(
                    itemView = inflater.inflate(AppLayouts.layout_hc_pre_chat_button, parent, false),
                    theme = theme,
                )
            }
        }
    }
}
