/*
 * Holds a continue-button row and the theme it is styled with.
 */
package app.dorveno.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.core.options.design.HCTheme

internal class ButtonViewHolder(
    itemView: View,
    val theme: HCTheme,
) : RecyclerView.ViewHolder(itemView)
