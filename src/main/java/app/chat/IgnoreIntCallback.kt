/*
 * Provides one shared callback that takes an Int and does nothing with it.
 */
package app.chat

object IgnoreIntCallback : (Int) -> Unit {
    override fun invoke(p1: Int) {

    }

}
