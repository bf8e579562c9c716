/*
 * Shows payment methods as rows, keeps one row highlighted and reports taps to the listener. Items
 * arrive through ListAdapter. onCreateViewHolder inflates the row layout, and onBindViewHolder
 * sets each row's label and icon from the item's key. It also reads the shared selectedPosition to
 * pick the row's background. A tap stores that row's position, redraws every row so only it
 * carries the highlight, and passes the item's key to the listener.
 */
package app.maintenance.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.booking.model.PaymentMethodModel
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_payment_services.view.*

class PaymentAdapter(private val listener: PaymentClickListener)
    : ListAdapter<PaymentMethodModel, PaymentAdapter.PaymentViewHolder>(PaymentDiffCallback) {
    // Index of the highlighted row. It starts at 0, so the first row is highlighted before any
    // tap, but the listener hears nothing until a row is tapped.
    private var selectedPosition = 0

    inner class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_services, parent, false)
        return PaymentViewHolder(view)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.run {
            // Only the key string decides the label and icon, and the four keys below must match
            // exactly, case included.
            when(item.key){
                "STC-PAY"->{
                    payment_name.setText(R.string.payment_stc_pay)
                    payment_type_image.setImageResource(R.drawable.img_stc)
                }
                "CASH"->{
                    payment_name.setText(R.string.payment_cash)
                    payment_type_image.setImageResource(R.drawable.ic_cash)
                }
                "INSTALLMENT"->{
                    payment_name.setText(R.string.payment_installment)
                    payment_type_image.setImageResource(R.drawable.ic_bill)
                }
                "CREDIT"->{
                    payment_name.setText(R.string.payment_credit)
                    payment_type_image.setImageResource(R.drawable.ic_credit_card)
                }
            }
            // adapterPosition is read at bind time; while a bind is in progress it matches
            // position.
            if(selectedPosition == holder.adapterPosition)
                payment_container.setBackgroundResource(R.drawable.service_center_rounded_background)
            else
                payment_container.setBackgroundResource(R.drawable.maintenance_rounded_background)
            // A new listener is attached on every bind and captures this bind's item, so a tap
            // reports the key of the item most recently bound to the row.
            setOnClickListener {
                selectedPosition = holder.adapterPosition
                // notifyDataSetChanged rebinds every row, which is how the previously highlighted
                // row gets its plain background back; without it two rows could stay highlighted.
                notifyDataSetChanged()
                listener.onPaymentSelected(item.key)
            }
        }
    }

    private object PaymentDiffCallback : DiffUtil.ItemCallback<PaymentMethodModel>() {
        override fun areItemsTheSame(oldItem: PaymentMethodModel, newItem: PaymentMethodModel) = oldItem == newItem
        override fun areContentsTheSame(oldItem: PaymentMethodModel, newItem: PaymentMethodModel) =
            oldItem.id == newItem.id
    }
}
