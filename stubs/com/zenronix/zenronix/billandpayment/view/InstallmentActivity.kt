// Stand-in for the instalment provider's checkout (not in the tree and not served by any registry here): no instalment plan
// can be taken out, so each order handed over is answered as not paid: the user is told, and the screen closes cancelled.
package com.zenronix.zenronix.billandpayment.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.atlobha.atlobha.R

class InstallmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        AlertDialog.Builder(this)
            .setMessage(R.string.cancelled_operation_msg)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { finish() }
            .show()
    }

    companion object {
        fun openInstallmentActivity(context: Context, orderId: Int, amount: Double) {
            context.startActivity(Intent(context, InstallmentActivity::class.java)
                .putExtra("order_id", orderId)
                .putExtra("amount", amount))
        }

        fun open(context: Context, orderId: Int, amount: Double) = openInstallmentActivity(context, orderId, amount)
    }
}
