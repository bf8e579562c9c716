package app.bottommenu.util

import android.content.Context
import common.util.DialogUtils
import app.text.debounce.TextTheme
import s.a.a.a_2
import s.a.a.m_2
import s.a.a.p_2
import s.a.a.v.r_2
import x.a.b.u_2

/**
 * Custom plugin to apply a TextTheme to markdown text.
 */
class CompactTextPlugin(
  private val context: Context,
  private val theme: TextTheme,
) : a_2() {

  /**
   * Soft line breaks are routed to CompactLineBreakHandler, which replaces the default handling.
   */
  override fun i(builder: m_2.b) {
    builder.let {
      it as p_2.a_2
      it.a.put(u_2::class.java, CompactLineBreakHandler)
    }
  }

  override fun e(builder: r_2.a_2) {
    builder.let { theme ->
      theme.g = DialogUtils.resolveAttr(context, this.theme.linkColor)
      theme.h = DialogUtils.resolveAttr(context, this.theme.codeTextColor)
      theme.a = DialogUtils.resolveAttr(context, this.theme.codeBackgroundColor)
      theme.e = DialogUtils.resolveAttr(context, this.theme.blockQuoteColor)
      // Unlike the styled plugin, this value is 6 raw pixels with no density conversion.
      theme.d = 6
    }
  }

  /**
   * Handles soft line breaks in markdown text.
   */
  private object CompactLineBreakHandler : m_2.c<u_2> {
    override fun a(visitor: m_2, node: u_2) {
      (visitor as p_2).c()
    }
  }
}
