/*
 * Shows a paged list of orders, one row per order, from MyOrderResponse items that the paging
 * library delivers and that MyOrdersDiffCallback compares to work out row changes.
 * onCreateViewHolder inflates item_my_orders. onBindViewHolder fills in the reference code, the
 * reformatted creation time, the price, the status badge and the order type label, then sends row
 * clicks to the OrderClickListener given to the constructor. Status badges go through
 * OrderViewHolder.bindStatus. The price view is reset first on every bind, and the status and
 * order type branches then override it, so each bind rewrites state left behind by a recycled row.
 */
package app.myorders.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_my_orders.view.*
import app.client.core.myorders.model.MyOrdersResponse as MyOrderResponse
import app.client.core.myorders.view.MyOrdersDiffCallback
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * onOrderClicked receives the clicked order and its adapter position, and the diff callback lets
 * each submitted page list rebind only the rows whose items changed.
 */
class MyOrdersAdapter(
    private val onOrderClicked: OrderClickListener,
) : PagedListAdapter<MyOrderResponse, MyOrdersAdapter.OrderViewHolder>(
    MyOrdersDiffCallback
) {
    // init paged adapter class
    // provide Diff object to calculate the changes in adapter.

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OrderViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so that the layout params declared in item_my_orders are applied.
        return OrderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_my_orders, parent, false)
        )
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // Expects the item at this position to be loaded: the !! throws if the paged list holds
        // null there.
        val selectedOrder = getItem(position)!!
        val listener = onOrderClicked
        holder.apply {
            with(itemView) {
                order_number.text =
                    "${this.resources.getString(R.string.order_number)} ${selectedOrder.referenceCode}"
                // createdAt is parsed with the input pattern and written again without seconds,
                // with the month as a short name in the default locale; inputFormat is built
                // without a Locale, so it also uses the default one, and parse throws
                // ParseException if createdAt does not start with text matching the input pattern.
                val inputPattern = "yyyy-MM-dd HH:mm:ss"
                val outputPattern = "dd-MMM-yyyy HH:mm"
                val inputFormat = SimpleDateFormat(inputPattern)
                val outputFormat = SimpleDateFormat(outputPattern, Locale.getDefault())
                val date = selectedOrder.createdAt
                val dateFormatted = outputFormat.format(inputFormat.parse(date))
                order_date.text = dateFormatted
                // views are recycled, so a price hidden for an earlier item must be shown again
                total_price_value.visibility = View.VISIBLE
                // Default price text and color, set for every row before the status branches.
                // Those branches may replace them, but because the color is rewritten here on each
                // bind, an override such as coral red does not carry over to the next item bound
                // to this holder.
                total_price_value.text = "${selectedOrder.receipt?.totalPrice} ${
                    this.resources.getString(
                        R.string.app_currency
                    )
                }"
                total_price_value.setTextColor(
                    ContextCompat.getColor(context, R.color.colorPrimary)
                )
                // Each listed status sets the badge through bindStatus. A status not listed here
                // skips bindStatus, so the badge keeps whatever this holder showed for its
                // previous item.
                when (selectedOrder.status) {
                    "new" -> {

                        holder.bindStatus(
                            context,
                            R.string.status_new,
                            R.drawable.ic_new,
                            R.drawable.status_new_background,
                            R.color.medium_jungel_green
                        )

                        // For a new order the price depends on the order type: three types repeat
                        // the default price text, MideastOrder hides the price, and any other type
                        // shows the pricing_title text in coral red in place of an amount.
                        when {
                            selectedOrder.orderType.equals("MarketplaceOrder")
                                    || selectedOrder.orderType.equals("MaintenanceReservation")
                                    || selectedOrder.orderType.equals("EstimationRequest")
                            -> {
                                total_price_value.text = "${selectedOrder.receipt?.totalPrice} ${
                                    this.resources.getString(
                                        R.string.app_currency
                                    )
                                }"
                                total_price_value.setTextColor(
                                    ContextCompat.getColor(context, R.color.colorPrimary)
                                )
                            }

                            selectedOrder.orderType.equals("MideastOrder") ->
                            {
                                total_price_value.visibility = View.GONE
                            }

                            else -> {
                                total_price_value.text = this.resources.getString(R.string.pricing_title)
                                total_price_value.setTextColor(ContextCompat.getColor(context, R.color.coralred))
                            }
                        }
                    }
                    "shipping" -> {
                        holder.bindStatus(
                            context,
                            R.string.status_shipping,
                            R.drawable.ic_package_delivering,
                            R.drawable.status_shipping_background,
                            R.color.chorme_yellow
                        )
                    }
                    "in-progress" -> {
                        holder.bindStatus(
                            context,
                            R.string.status_in_progress,
                            R.drawable.ic_prepared,
                            R.drawable.status_confirmed_background,
                            R.color.dark_cyen
                        )
                    }
                    "cancelled" -> {
                        // A cancelled order with no receipt total shows price_not_available; if a
                        // total exists, the default price set above stays.
                        if (selectedOrder.receipt?.totalPrice == null) {
                            total_price_value.text = this.resources.getString(R.string.price_not_available)
                            total_price_value.setTextColor(ContextCompat.getColor(context, R.color.sunset_orange))
                        }
                        holder.bindStatus(
                            context,
                            R.string.status_cancelled,
                            R.drawable.ic_canceled,
                            R.drawable.status_cancelled_background,
                            R.color.sunset_orange
                        )
                    }
                    "estimated" -> {
                        holder.bindStatus(
                            context,
                            R.string.status_estimated,
                            R.drawable.ic_delivered,
                            R.drawable.status_delivered_background,
                            R.color.jungle_green
                        )
                    }
                    "delivered" -> {
                        holder.bindStatus(
                            context,
                            R.string.status_delivered,
                            R.drawable.ic_delivered,
                            R.drawable.status_delivered_background,
                            R.color.jungle_green
                        )
                    }
                    "pricing-unavailable" -> {
                        holder.bindStatus(
                            context,
                            R.string.pricing_unavailable,
                            R.drawable.ic_under_preparation,
                            R.drawable.status_pending_background,
                            R.color.lion
                        )
                        // The same no-total fallback as for cancelled orders, but colored lion to
                        // match this status's badge.
                        if (selectedOrder.receipt?.totalPrice == null) {
                            total_price_value.text = this.resources.getString(R.string.price_not_available)
                            total_price_value.setTextColor(ContextCompat.getColor(context, R.color.lion))
                        }
                    }

                    "confirmed" -> {
                        holder.bindStatus(
                            context,
                            R.string.status_confirmed,
                            R.drawable.ic_prepared,
                            R.drawable.status_confirmed_background,
                            R.color.dark_cyen
                        )
                    }
                    "incomplete" -> {
                        // The same no-total fallback as for cancelled orders, in the same color.
                        if (selectedOrder.receipt?.totalPrice == null) {
                            total_price_value.text = this.resources.getString(R.string.price_not_available)
                            total_price_value.setTextColor(ContextCompat.getColor(context, R.color.sunset_orange))
                        }
                        holder.bindStatus(
                            context,
                            R.string.status_incomplete,
                            R.drawable.ic_canceled,
                            R.drawable.status_cancelled_background,
                            R.color.sunset_orange
                        )
                    }
                    "payment-pending" -> {
                        holder.bindStatus(
                            context,
                            R.string.status_pending,
                            R.drawable.ic_under_preparation,
                            R.drawable.status_pending_background,
                            R.color.lion
                        )
                    }
                    "priced" -> {
                        holder.bindStatus(
                            context,
                            R.string.status_priced,
                            R.drawable.ic_price,
                            R.drawable.status_priced_background,
                            R.color.medium_purple
                        )
                    }
                    "ready-to-ship" -> {
                        holder.bindStatus(
                            context,
                            R.string.status_ready_to_ship,
                            R.drawable.ic_package_delivering,
                            R.drawable.status_shipping_background,
                            R.color.chorme_yellow
                        )
                    }
                }
                // Every label starts with the order_type string. Any orderType other than the four
                // listed, including unexpected values, is labeled as a spare part order.
                order_type.text = when (selectedOrder.orderType) {
                    "MarketplaceOrder" -> this.resources.getString(R.string.order_type) + " " + this.resources.getString(
                        R.string.market_place_order
                    )
                    "MaintenanceReservation" -> this.resources.getString(R.string.order_type) + " " + this.resources.getString(
                        R.string.maintenance_order
                    )
                    "EstimationRequest" -> this.resources.getString(R.string.order_type) + " " + this.resources.getString(
                        R.string.estimation_order
                    )
                    "MideastOrder" -> this.resources.getString(R.string.order_type) + " " + this.resources.getString(
                        R.string.help_on_the_road
                    )
                    else -> this.resources.getString(R.string.order_type) + " " + this.resources.getString(
                        R.string.spare_part_order
                    )
                }
                // The click reads holder.adapterPosition at click time, not the position used for
                // binding, so it follows any moves since the bind. RecyclerView gives NO_POSITION
                // (-1) when the row no longer maps to a position in the adapter's current data.
                this.setOnClickListener {
                    listener.onOrderClick(selectedOrder, holder.adapterPosition)
                }
            }
        }
    }

    /**
     * Holds one inflated item_my_orders row; its views are reached through the synthetic
     * properties on itemView.
     */
    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * Sets the status badge on order_status_value from resource ids: the label text, the icon
         * drawn at the left at its intrinsic size, the background and the text color. All four are
         * set on every call, so a badge left over from a recycled row is fully replaced.
         */
        fun bindStatus(
            context: Context,
            stringId: Int,
            drawableId: Int,
            orderBackgroundID: Int,
            colorId: Int
        ) {
            itemView.order_status_value.text = context.resources.getString(stringId)
            itemView.order_status_value.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, drawableId),
                null,
                null,
                null
            )
            itemView.order_status_value.background = context.getDrawable(orderBackgroundID)
            itemView.order_status_value.setTextColor(ContextCompat.getColor(context, colorId))
        }
    }

}
