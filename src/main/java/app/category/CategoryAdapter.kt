/*
 * Shows market categories in a RecyclerView and highlights one selected row. ListAdapter uses
 * CategoryDiffCallback to work out row changes when a new list is submitted. onCreateViewHolder
 * inflates each row, and onBindViewHolder styles it by comparing the row's adapter position with
 * selectedPosition. A tap stores the new position, reports the category to the listener, and then
 * rebinds every row.
 */
package app.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.ViewUtils
import app.home.market.model.MarketCategoriesResponse as MarketCategory
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_all_categories_list.view.*

class CategoryAdapter(val onCategoryClickedListener: OnCategoryClickListener,var selectedPosition:Int) :
ListAdapter<MarketCategory, CategoryAdapter.CategoryViewHolder>(
    CategoryDiffCallback
) {
    override fun onBindViewHolder(
        holder: CategoryViewHolder,
        position: Int
    ) {
        val category =  getItem(position)
        val listener = onCategoryClickedListener
        holder.itemView.apply {

            // The active drawable and primary color go only to the row whose position equals
            // selectedPosition. Every other row gets the plain circle and gray text, so a reused
            // row never keeps an old highlight.
            if(selectedPosition == holder.adapterPosition){
                circle_background.background = ContextCompat.getDrawable(context, R.drawable.circle_active_background)
                category_name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            }else{
                circle_background.background = ContextCompat.getDrawable(context, R.drawable.circle_background)
                category_name.setTextColor(ContextCompat.getColor(context, R.color.pastel_gray))
            }
            setOnClickListener {
                // Saving the position before the rebind lets onBindViewHolder find the new row.
                // For example, if row 0 was selected and row 3 is tapped, selectedPosition becomes
                // 3. The rebind then turns row 0 gray and row 3 active.
                selectedPosition = holder.adapterPosition
                listener.onCategoryClicked(category)
                // Rebinds all rows, not only the tapped one, because the previously highlighted
                // row also has to be reset.
                notifyDataSetChanged()
            }
            ViewUtils.loadImage(category_image,category.imageUrl,R.drawable.toolbar_logo)
            category_name.text = category.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_all_categories_list, parent, false)
        return CategoryViewHolder(view)
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
