/*
 * Holds an integer width and height that are compared by value.
 */
package calendar.model

data class Size(val width: Int, val height: Int)
