/*
 * Holds the welcome message row and the theme whose colors it is bound with.
 */
package app.dorveno.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.core.options.design.HCTheme

internal class WelcomeViewHolder(
    itemView: View,
    val theme: HCTheme,
) : RecyclerView.ViewHolder(itemView) {

}
