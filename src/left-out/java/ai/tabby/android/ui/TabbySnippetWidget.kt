/*
 * Shows a bordered, clickable widget whose title gives an amount split into four installments,
 * followed by a currency label. The layout is inflated in init. After that, each assignment to
 * amount or currency runs its setter, and the setter rebuilds the title at once. The property
 * initializers set the backing fields directly, so they never run the setters.
 */
package ai.tabby.android.ui

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.atlobha.atlobha.R
import g.Currency
import q.ClickListener
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

class TabbySnippetWidget(
    ctx: Context, attrs: AttributeSet?
) : ConstraintLayout(ctx, attrs, 0, 0) {
    var amount : BigDecimal = BigDecimal.ZERO
        set(value) {
            field = value
            // Every new amount is reformatted right away, so the title always matches the last
            // value assigned.
            refreshTitle()
        }

    var currency : Currency = Currency.AED
    set(value) {
        field = value
        refreshTitle()
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.snippet_widget, this)
        rootView.background = resources.getDrawable(R.drawable.snippet_border, context.theme)
        rootView.setOnClickListener(ClickListener(0, this))
    }

    fun refreshTitle(){
        // The title shows the amount split into four installments
        val installment = amount.divide(BigDecimal(4), maxOf(amount.scale(), 2), RoundingMode.HALF_EVEN)
        val currencyValue = Locale.getDefault().let {
            // This rounds again to two decimals in the device locale, so the decimal separator can
            // be a comma.
            String.format(it, "%.2f", installment)
        }
        // Each currency maps to its own label resource, which is then resolved through the
        // context.
        val currencyString = when (currency) {
            Currency.AED -> R.string.widget__currency__aed
            Currency.SAR -> R.string.widget__currency__sar
            Currency.BHD -> R.string.widget__currency__bhd
            Currency.EGP -> R.string.widget__currency__egp
            Currency.KWD -> R.string.widget__currency__kwd
        }.run { context.getString(this) }
        val title = resources.getString(R.string.snippet_widget__title, currencyValue, currencyString)
        // The title string goes through Html.fromHtml so that any markup in the resource renders
        // instead of showing as text.
        findViewById<AppCompatTextView>(R.id.widgetTitle).text = Html.fromHtml(title)
        requestLayout()
    }
}
