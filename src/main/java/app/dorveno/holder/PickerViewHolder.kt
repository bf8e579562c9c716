/*
 * Holds a department picker row and the theme used when binding it.
 */
package app.dorveno.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.core.options.design.HCTheme

internal class PickerViewHolder(
    itemView: View,
    val theme: HCTheme,
) : RecyclerView.ViewHolder(itemView)
