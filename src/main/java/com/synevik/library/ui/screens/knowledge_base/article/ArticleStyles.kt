/*
 * Builds the article stylesheet with the app's main colour filled in at call time, then encodes
 * it.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.Context
import android.util.Base64
import androidx.core.content.ContextCompat
import com.synevik.library.R

/**
 * The article page's stylesheet, base64-encoded for the injected script; links take the main
 * colour and the dark-theme class lightens the text.
 */
internal object ArticleStyles {

    fun encoded(context: Context): String {
        // Masking drops the alpha byte, so 0xFF1E88E5 becomes "#1E88E5".
        val linkColor = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, R.color.hc_main_color))
        val css = "body{margin:0;padding:0 16px;word-wrap:break-word;}" +
            "img,video,iframe{max-width:100%;height:auto;}" +
            "a{color:$linkColor;}" +
            "body.dark-theme{color:#FFFFFF;}"
        // NO_WRAP keeps the output on one line.
        return Base64.encodeToString(css.toByteArray(), Base64.NO_WRAP)
    }
}
