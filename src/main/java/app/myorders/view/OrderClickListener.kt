/*
 * Receives a tapped order and its row position from the list.
 */
package app.myorders.view

import app.client.core.myorders.model.MyOrdersResponse as MyOrderResponse

interface OrderClickListener {
  open fun onOrderClick(product: MyOrderResponse, position:Int )
}
