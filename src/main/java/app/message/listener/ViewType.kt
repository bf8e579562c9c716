/*
 * Wraps a view type integer so that equal values compare and hash alike.
 */
package app.message.listener

data class ViewType(val viewType: Int)
