/*
 * Diff rules for nearest-center items: areItemsTheSame always returns false, so DiffUtil treats
 * every entry as removed and reinserted and never consults areContentsTheSame.
 */
package app.completeorder.adapter

import androidx.recyclerview.widget.DiffUtil
import app.booking.model.NearestCenterResponse

internal object CartItemDiffCallback : DiffUtil.ItemCallback<NearestCenterResponse>() {
    override fun areItemsTheSame(oldItem: NearestCenterResponse, newItem: NearestCenterResponse) = false

    override fun areContentsTheSame(oldItem: NearestCenterResponse, newItem: NearestCenterResponse) = oldItem == newItem
}
