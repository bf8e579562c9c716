package app.bottommenu.util

import android.content.Context
import common.util.DialogUtils
import app.text.debounce.TextTheme
import s.a.a.a_2
import s.a.a.m_2
import s.a.a.p_2
import s.a.a.v.r_2
import x.a.b.u_2
import x.a.c.c.b

/**
 * Custom plugin to apply a TextTheme to markdown text.
 */
class StyledTextPlugin(
  private val context: Context,
  private val theme: TextTheme,
) : a_2() {

  /**
   * Soft line breaks are routed to LineBreakHandler, which replaces the default handling of that
   * node type.
   */
  override fun i(builder: m_2.b) {
    builder.let {
      it as p_2.a_2
      it.a.put(u_2::class.java, LineBreakHandler)
    }
  }

  /**
   * Theme values are resolved from attributes against the given context, so they follow that
   * context's current theme.
   */
  override fun e(builder: r_2.a_2) {
    builder.let { theme ->
      theme.g = DialogUtils.resolveAttr(context, this.theme.linkColor)
      theme.h = DialogUtils.resolveAttr(context, this.theme.codeTextColor)
      theme.a = DialogUtils.resolveAttr(context, this.theme.codeBackgroundColor)
      theme.e = DialogUtils.resolveAttr(context, this.theme.blockQuoteColor)
      // This width is converted from 2dp, so it scales with screen density.
      theme.d = DialogUtils.dpToPx(context, 2)
    }
  }

  override fun j(builder: b) = Unit

  /**
   * Handles soft line breaks in markdown text.
   */
  private object LineBreakHandler : m_2.c<u_2> {
    /**
     * Every soft break is rendered through the visitor's c() call.
     */
    override fun a(visitor: m_2, node: u_2) {
      (visitor as p_2).c()
    }
  }
}
