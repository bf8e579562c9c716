/*
 * Holds an input row, its theme, and the text watcher currently attached to its field.
 */
package app.dorveno.holder

import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.core.options.design.HCTheme

internal class InputViewHolder(
    itemView: View,
    val theme: HCTheme,
) : RecyclerView.ViewHolder(itemView) {
    var textWatcher: TextWatcher? = null
}
