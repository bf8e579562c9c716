/*
 * Shows an editable list of spare parts, one row each, for up to five entries, and writes name and
 * quantity edits straight back into the shared parts list. Rows report remove and image-pick taps
 * to the PartActionListener by position. Each holder owns one PartNameWatcher, whose position
 * onBindViewHolder updates on every bind so that typing lands on the part now shown in that row.
 */
package app.carlist.sheet

import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R
import com.zenronix.zenronix.spareparts.entity.PartsModel
import kotlinx.android.synthetic.main.item_add_spare_part.view.*

class PartsAdapter(partsModel: PartsModel, val listener: PartActionListener) :
    RecyclerView.Adapter<PartsAdapter.PartViewHolder>() {
    // Backing list that both this adapter and the host can change; after any outside change, call
    // a notify method so rows rebind.
    val parts: MutableList<PartsModel> = mutableListOf()
    override fun getItemCount(): Int {
        return parts.size

    }
    init {
        parts.add(partsModel)
    }
    // Click handlers receive the model item captured at bind time and change it in place; they
    // update only the quantity text, not the whole row.
    inner class PartViewHolder(itemView: View, val nameWatcher: PartNameWatcher) :
        RecyclerView.ViewHolder(itemView){
        fun onCloseClick(v: View){
            listener.onRemovePart(adapterPosition)
        }
        fun onAddImageClick(v: View){
            listener.onPickImage(adapterPosition)
        }
        fun onIncreaseClick(item: PartsModel, thisWith: View, v: View){
            // The quantity stays within 1 to 99: a tap at 99 leaves it at 99, and a tap at 1 in
            // onDecreaseClick leaves it at 1.
            if (item.quantity < 99) item.quantity = item.quantity + 1
            thisWith.quantity_tv.text = "${item.quantity}"
        }

        fun onDecreaseClick(item: PartsModel, thisWith: View, v: View){
            if (item.quantity > 1) item.quantity = item.quantity - 1
            thisWith.quantity_tv.text = "${item.quantity}"
        }

    }

    override fun onBindViewHolder(holder: PartViewHolder, position: Int) {
        val item = parts[position]
        with(holder.itemView){
            // The position is set before setText below because setText fires the already attached
            // watcher; the order makes that write land on this row's part and not on the row's
            // previous one.
            holder.nameWatcher.position = holder.adapterPosition
            this.part_name_et.setText(item.name)
            close_btn.visibility = if (holder.adapterPosition == 0) View.GONE else View.VISIBLE
            close_btn.setOnClickListener { holder.onCloseClick(it) }
            add_new_car_iv.setOnClickListener { holder.onAddImageClick(it) }

            if (item.imageUri == null) {
                this.add_new_car_iv.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_add_img))
                // 12dp converted to pixels, falling back to the system density without a context
                val viewContext: Context? = this.context
                val densityDpi = if (viewContext != null) viewContext.resources.displayMetrics.densityDpi
                    else Resources.getSystem().displayMetrics.densityDpi
                // For example, at 480 dpi: 480 / 160 × 12 = 36 px on each side.
                val padding = (densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 12f).toInt()
                this.add_new_car_iv.setPadding(padding, padding, padding, padding)
            } else {
                this.add_new_car_iv.setImageURI(item.imageUri)
                this.add_new_car_iv.setPadding(0,0,0,0)
            }
            this.quantity_tv.text = "${item.quantity}"
            this.increase_count.setOnClickListener { holder.onIncreaseClick(item, this, it) }
            this.decrease_count.setOnClickListener { holder.onDecreaseClick(item, this, it) }
            // The same watcher instance is passed to addTextChangedListener on every bind of this
            // holder.
            this.part_name_et.addTextChangedListener(holder.nameWatcher)
        }
    }

    inner class PartNameWatcher: TextWatcher{
        /**
         * Stays -1 until onBindViewHolder first sets it.
         */
        var position = -1
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Copies the whole current text into the part on each change, so the model always
            // matches the field.
            parts[position].name = s.toString()
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartViewHolder {
        return PartViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_spare_part, parent, false), PartNameWatcher())
    }

    fun addPart(partsModel: PartsModel) {
        // At most five parts; any call past that is ignored without notice. notifyDataSetChanged
        // rebinds every row, which refreshes each watcher's position.
        if (parts.size < 5) {
            parts.add(partsModel)
            notifyDataSetChanged()
        }

    }
}
