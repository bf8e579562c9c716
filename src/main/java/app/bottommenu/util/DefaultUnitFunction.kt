/*
 * A shared no-op callback for anywhere a () -> Unit is required.
 */
package app.bottommenu.util

object DefaultUnitFunction : () -> Unit {
  override fun invoke() {} // do nothing
}
