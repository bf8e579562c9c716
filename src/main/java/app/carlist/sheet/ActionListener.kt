/*
 * Declares one no-argument callback, onAction, for implementers to handle.
 */
package app.carlist.sheet

interface ActionListener {
    fun onAction()
}
