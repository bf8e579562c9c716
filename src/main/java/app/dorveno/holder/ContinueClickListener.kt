/*
 * Validates each form item against the values typed so far and, when all pass, builds an HCUser
 * from those values and hands it to the fragment's listener. Items are checked in the view model's
 * order, and the first failure shows one message and ends the loop, so one error appears at a
 * time.
 */
package app.dorveno.holder

import android.view.View
import common.util.DialogUtils
import o.k.a.u.b.b.dorveno.DorveNoFragment
import app.dorveno.adapter.DorveNoAdapter
import com.synevik.library.R.string as AppStrings
import app.view.ViewHelper
import com.synevik.library.core.models.user.HCUser

internal class ContinueClickListener(
    private val listener: DorveNoAdapter.Listener,
): View.OnClickListener {

    override fun onClick(view: View?) {
        val fragment = listener as DorveNoFragment

        var isFormValid = true
        for (dorvenoItem in fragment.viewModel.dorveNoItems) {
            val value = fragment.fieldValues[dorvenoItem.key]
            // Without a context the click is dropped before any check or callback.
            val context = fragment.context ?: return

            // Example: a blank required name shows the required message and stops; a blank
            // optional email passes without its pattern being checked; an email "x" failing its
            // pattern shows the pattern message.
            isFormValid = when {
                value.isNullOrBlank() -> {
                    val labelRes = dorvenoItem.labelRes

                    if (!dorvenoItem.required) {
                        true
                    } else {
                        val label = labelRes?.let { context.getString(it) } ?: dorvenoItem.label
                        val message = context.getString(AppStrings.hc_pre_chat_error_required, label)
                        DialogUtils.showMessage(
                            context = context,
                            message = message,
                            backgroundColor = fragment.theme.dorveNoTheme.backgroundColor?.let {
                                DialogUtils.getColor(context, it)
                            },
                        )

                        false
                    }
                }
                // Reached only for non-blank values; an item with no pattern passes.
                dorvenoItem.pattern.run {
                    this != null && !ViewHelper.matchesPattern(
                        this,
                        value
                    )
                } -> {
                    val labelRes = dorvenoItem.labelRes

                    val label = labelRes?.let { context.getString(it) } ?: dorvenoItem.label
                    val message =
                        context.getString(AppStrings.hc_pre_chat_error_pattern, label)
                    DialogUtils.showMessage(
                        context = context,
                        message = message,
                        backgroundColor = fragment.theme.dorveNoTheme.backgroundColor?.let {
                            DialogUtils.getColor(context, it)
                        },
                    )
                    false
                }
                else -> {
                    true
                }
            }

            if (!isFormValid) {
                break
            }
        }

        // Also true when there are no items; a null fragment listener makes this do nothing.
        if (isFormValid) {
            fragment.listener?.onUserCreated(user = HCUser.from(fragment.fieldValues))
        }
    }
}
