/*
 * Receives the plus and minus taps for one cart row.
 */
package app.cart.list

import app.cart.data.LocalCartModel

interface CartItemListener {
    fun onIncrease(item: LocalCartModel)
    fun onDecrease(item: LocalCartModel)
}
