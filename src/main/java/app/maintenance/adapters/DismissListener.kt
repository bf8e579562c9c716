/*
 * PaymentSuccessDialog calls this after its orders button closes the sheet.
 */
package app.maintenance.adapters

interface DismissListener {
    fun onDismiss()

}
