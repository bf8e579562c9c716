/*
 * Shows payment methods as a single-choice list and picks each row's label and icon from the
 * method's key. A row tap only reports the method and its position to the PaymentActionListener.
 * The check mark moves when setSelectedPosition stores the index and rebinds the rows.
 */
package app.completeorder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.booking.model.PaymentMethodModel
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_payment_complete_orderr.view.*

internal class PaymentAdapter(
    private val listener: PaymentActionListener
) :
    ListAdapter<PaymentMethodModel, RecyclerView.ViewHolder>(
        PaymentDiffCallback
    ) {
    // -1 matches no adapter position, so no method appears checked until setSelectedPosition is
    // called.
    private var selectedPosition: Int = -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        val itemView = (holder as PaymentViewHolder).itemView

        // Only the four keys below set a label and an icon; any other key sets neither.
        when (item.key) {
            "STC-PAY" -> {
                itemView.payment_name.text = itemView.resources.getString(R.string.payment_stc_pay)
                itemView.payment_type_image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.img_stc))
            }
            "CASH" -> {
                itemView.payment_name.text = itemView.resources.getString(R.string.payment_cash)
                itemView.payment_type_image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_cash))
            }
            "INSTALLMENT" -> {
                itemView.payment_name.text = itemView.resources.getString(R.string.payment_installment)
                itemView.payment_type_image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_bill))
            }
            "CREDIT" -> {
                itemView.payment_name.text = itemView.resources.getString(R.string.payment_credit)
                itemView.payment_type_image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_credit_card))
            }
        }

        // The filled check icon goes only to the row whose adapterPosition equals
        // selectedPosition, and the empty radio icon to the rest.
        if (selectedPosition == holder.adapterPosition) {
            itemView.checkbox_payment.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_check_circle_black_24dp)
            )
        } else {
            itemView.checkbox_payment.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_baseline_radio_button_unchecked_24)
            )
        }
        // Hides the divider under the last row; with 3 methods, only position 2 hides it.
        if (holder.adapterPosition == currentList.size - 1) {
            itemView.divider.visibility = View.GONE
        } else {
            itemView.divider.visibility = View.VISIBLE
        }
        // The click passes the bound item, and the holder adds its current adapterPosition.
        itemView.setOnClickListener {
            holder.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_complete_orderr, parent, false)
        return PaymentViewHolder(view, listener)
    }

    /* ---------------------------------------------------------------------------------------------
     * VIEW HOLDERS
     * ------------------------------------------------------------------------------------------ */
    private inner class PaymentViewHolder(
        itemView: View,
        private val listener: PaymentActionListener
    ) : RecyclerView.ViewHolder(itemView) {
        fun onItemClick(item: PaymentMethodModel) {
            listener.onPaymentSelected(item, adapterPosition)
        }
    }

    // Rebinds every row because both the previously checked row and the newly checked row need
    // their icon swapped.
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
