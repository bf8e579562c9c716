package app.text.debounce

import androidx.annotation.AttrRes

/**
 * The theme attributes that the markdown plugins resolve for links, code and block quotes.
 */
class TextTheme(
    @AttrRes val linkColor: Int = android.R.attr.textColorLink,
    @AttrRes val codeTextColor: Int = android.R.attr.textColorPrimary,
    @AttrRes val codeBackgroundColor: Int = android.R.attr.colorBackground,
    @AttrRes val blockQuoteColor: Int = android.R.attr.textColorSecondary,
)
