/*
 * Declares five constants, NONE through SINGLE, with no attached data.
 */
package app.chat.message.model

enum class Position {
    NONE,
    FIRST,
    MIDDLE,
    LAST,
    SINGLE,
}
