/*
 * Single-method callback; as a fun interface, callers can pass a lambda.
 */
package o.q.a.p.bill

fun interface DismissListener {
    fun onDismiss()
}
