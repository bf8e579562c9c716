/*
 * Shows country codes in a RecyclerView list and diffs each submitted list with
 * CountryDiffCallback. Each row is inflated from item_country_login. On bind, the row gets a flag
 * chosen by its phone code and shows the name and code as text. Its click handler passes that
 * row's item to the given CountryClickListener.
 */
package app.login.country.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.model.CountryCodeList
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_country_login.view.*

class CountryCodeAdapter(private val onCountryClicked: CountryClickListener) :
    ListAdapter<CountryCodeList, CountryCodeAdapter.CountryViewHolder>(CountryDiffCallback) {

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_country_login, parent, false)
        return CountryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val item = getItem(position)

        with(holder.itemView) {
            // Each of six exact phone-code strings picks its own drawable, and any other code sets
            // no image on this bind.
            when (item.phoneCode) {
                "+965" -> this.flag_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.kuw))
                "+966" -> this.flag_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sa))
                "+968" -> this.flag_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.om))
                "+971" -> this.flag_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.uae))
                "+973" -> this.flag_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bah))
                "+974" -> this.flag_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.qa))
            }

            this.country_name_tv.text = item.name
            this.country_code_tv.text = item.phoneCode

            // The handler is set again on every bind, so a recycled row reports the item it shows
            // now.
            this.setOnClickListener {
                onCountryClicked.onCountryClicked(item)
            }
        }
    }

}
