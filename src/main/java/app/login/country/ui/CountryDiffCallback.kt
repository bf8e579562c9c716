/*
 * Compares country entries when lists are diffed. Items count as the same when they are equal, and
 * contents count as the same when their ids match.
 */
package app.login.country.ui

import androidx.recyclerview.widget.DiffUtil
import app.auth.model.CountryCodeList

object CountryDiffCallback : DiffUtil.ItemCallback<CountryCodeList>() {

    override fun areItemsTheSame(
        oldItem: CountryCodeList,
        newItem: CountryCodeList
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: CountryCodeList,
        newItem: CountryCodeList
    ): Boolean = oldItem.id == newItem.id

}
