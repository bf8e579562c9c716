/*
 * Matches payment methods by id to detect moves, and rebinds a row only when equals reports
 * changed content.
 */
package app.completeorder.adapter

import androidx.recyclerview.widget.DiffUtil
import app.booking.model.PaymentMethodModel

internal object PaymentDiffCallback : DiffUtil.ItemCallback<PaymentMethodModel>() {
    override fun areItemsTheSame(oldItem: PaymentMethodModel, newItem: PaymentMethodModel) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PaymentMethodModel, newItem: PaymentMethodModel) = oldItem == newItem
}
