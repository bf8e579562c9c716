/*
 * Inflates a payment method row into itself and shows it in one of two modes: a single image on
 * its own, or an icon with a text label.
 */
package com.zenronix.zenronix.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.atlobha.atlobha.R

class PaymentMethodView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    init {
        // Because attachToRoot is true, the inflated views become children of this FrameLayout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_payment_method, this, true)
    }

    /**
     * The single flag picks the mode. The text is only used when single is false. The icon is a
     * drawable resource id that goes to whichever image is visible.
     */
    fun bindPaymentMethod(text: String?, icon: Int, single: Boolean) {
        // Each branch sets the visibility of all three views, so calling again with the other mode
        // switches the row fully, leaving nothing from an earlier call.
        if (single) {
            findViewById<ImageView>(R.id.payment_method_iv).visibility = View.GONE
            findViewById<TextView>(R.id.payment_method_tv).visibility = View.GONE
            findViewById<ImageView>(R.id.payment_method_single_iv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.payment_method_single_iv).setImageDrawable(
                ContextCompat.getDrawable(
                context, icon
            )
            )
        } else {
            findViewById<ImageView>(R.id.payment_method_iv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.payment_method_tv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.payment_method_single_iv).visibility = View.GONE
            // A null text leaves the label empty.
            findViewById<TextView>(R.id.payment_method_tv).text = text
            findViewById<ImageView>(R.id.payment_method_iv).setImageDrawable(
                ContextCompat.getDrawable(
                context, icon
            )
            )
        }
    }

}
