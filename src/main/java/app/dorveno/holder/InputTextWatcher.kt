/*
 * Copies one input field's text into the fragment's fieldValues under its item's key after every
 * change; ContinueClickListener reads the values from there.
 */
package app.dorveno.holder

import android.text.Editable
import android.text.TextWatcher
import o.k.a.u.b.b.dorveno.DorveNoFragment
import app.dorveno.adapter.DorveNoAdapter
import app.welcome.form.model.DorveNoItem

internal class InputTextWatcher(
    private val item: DorveNoItem,
    private val listener: DorveNoAdapter.Listener,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no op
    }

    override fun afterTextChanged(s: Editable?) {
        val key = item.key
        // A null Editable is stored as an empty string, which validation treats as blank.
        val value = s?.toString().orEmpty()
        (listener as DorveNoFragment).fieldValues[key] = value
    }
}
