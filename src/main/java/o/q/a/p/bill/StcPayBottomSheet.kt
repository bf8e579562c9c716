/*
 * Bottom sheet that runs a two-step STC Pay confirmation: first it sends the entered phone number,
 * then a one-time code, both through StcPayListener. The host drives the sheet from outside by
 * calling showConfirmationField, resetAgreeButton and showError. It also watches the host view
 * model's errors and, for a Forbidden HTTP failure, shows the message and restores the button. The
 * amount passed in at construction is displayed with the currency label.
 */
package o.q.a.p.bill

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.platform.BaseActivity
import base.platform.BaseBottomSheetDialogFragment
import app.common.ui.Event2
import app.common.ui.Failure
import com.atlobha.atlobha.R
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.utils.Result
import kotlinx.android.synthetic.main.bottom_sheet_stc.*

class StcPayBottomSheet(
    private val onAgreePaymentClicked: StcPayListener, private val totalAmount: Double
) : BaseBottomSheetDialogFragment<BaseViewModel>() {

    // The host screen's view model (bill, receipt, subscription, estimation, quote payment),
    // whose errors reach the sheet.
    override val viewModel: BaseViewModel get() = (requireActivity() as BaseActivity<*>).viewModel

    // Implemented by the host, which receives the phone number and then the code.
    interface StcPayListener {
        fun onAgreePayment(phoneNumber: String)
        fun onConfirmPayment(code: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_stc, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // First tap sends the phone number; once the code field is shown, the tap confirms with the code.
    private fun onAgreeClick(view: View) {
        // The code field's visibility is the only record of which step the sheet is in.
        if (confirmation_code_et.visibility == View.GONE) {
            agree_payment.startAnimation()
            onAgreePaymentClicked.onAgreePayment(phone_number_tv.text.toString())
        } else {
            val confirmationCode = confirmation_code_et.text
            // An empty code shows an error and sends nothing, so no request goes out for a blank
            // OTP.
            if (confirmationCode.isNullOrEmpty()) {
                showError(getString(R.string.please_enter_otp))
            } else {
                onAgreePaymentClicked.onConfirmPayment(confirmation_code_et.text.toString())
                agree_payment.startAnimation()
            }
        }
    }

    // Expects each error event to carry a Result.ErrorResult. Failures other than Forbidden are
    // ignored here.
    private fun onPaymentStateChanged(e: Event2<*>) {
        (e.content as Result.ErrorResult).error.run {
            if (failure is Failure.HttpError.Forbidden) {
                showError(message)
                resetAgreeButton()
            }
        }
    }

    // Returns the agree button from its progress animation so the user can tap it again.
    fun resetAgreeButton() {
        agree_payment.revertAnimation()
    }

    // Called by the host once a phone number is accepted. From then on, taps confirm with the
    // code.
    fun showConfirmationField() {
        confirmation_code_et.visibility = View.VISIBLE
    }

    fun showError(message: String?) {
        with(error_msg) {
            text = message
            visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        agree_payment
            .setOnClickListener { onAgreeClick(it) }
        // Shows the Double as Kotlin prints it; for example, 99.5 appears as "99.5" followed by
        // the currency string.
        total_amount.text =
            "$totalAmount ${getString(R.string.app_currency)}"
        // Observing with viewLifecycleOwner delivers errors only while this sheet's view exists.
        viewModel.errors.observe(viewLifecycleOwner) { onPaymentStateChanged(it) }
    }
}
