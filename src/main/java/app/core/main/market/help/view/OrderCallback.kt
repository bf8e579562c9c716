/*
 * Implemented by the screen that opens the sheet, to learn how the sheet was closed.
 */
package app.core.main.market.help.view

/**
 * Answer of the help-order sheet: the order went through, or the sheet was left.
 */
interface OrderCallback {
    fun onOrderSucceeded()
    fun onOrderCancelled()
}
