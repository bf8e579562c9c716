/*
 * Lets a dialog hand back its result without a fixed result type.
 */
package app.callback

/**
 * Receives the result of a dialog; null when the dialog gives none.
 */
interface ResultCallback {
    fun onResult(result: Any?)
}
