/*
 * Markwon plugin that renders each soft line break as a forced new line and takes link, code and
 * block-quote colors from a TextTheme, resolving each through DialogUtils with this context.
 */
package app.bottommenu.util

import android.content.Context
import common.util.DialogUtils
import app.text.debounce.TextTheme
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.MarkwonTheme
import org.commonmark.node.SoftLineBreak

/**
 * Custom plugin to apply a TextTheme to markdown text.
 */
class CompactTextPlugin(
  private val context: Context,
  private val theme: TextTheme,
) : AbstractMarkwonPlugin() {

  override fun configureVisitor(builder: MarkwonVisitor.Builder) {
    builder.let {
      // Without this handler, a soft break inside a paragraph would not start a new line.
      it.on(SoftLineBreak::class.java, CompactLineBreakHandler)
    }
  }

  override fun configureTheme(builder: MarkwonTheme.Builder) {
    // The lambda parameter is the builder and shadows the TextTheme field, so the TextTheme values
    // must be reached through this.theme.
    builder.let { theme ->
      theme.linkColor(DialogUtils.resolveAttr(context, this.theme.linkColor))
      theme.codeTextColor(DialogUtils.resolveAttr(context, this.theme.codeTextColor))
      theme.codeBackgroundColor(DialogUtils.resolveAttr(context, this.theme.codeBackgroundColor))
      theme.blockQuoteColor(DialogUtils.resolveAttr(context, this.theme.blockQuoteColor))
      // The width 6 is passed as given, with no dp-to-pixel conversion.
      theme.blockQuoteWidth(6)
    }
  }

  /**
   * Handles soft line breaks in markdown text.
   */
  private object CompactLineBreakHandler : MarkwonVisitor.NodeVisitor<SoftLineBreak> {
    override fun visit(visitor: MarkwonVisitor, node: SoftLineBreak) {
      // Starts a new line at the break position.
      visitor.forceNewLine()
    }
  }
}
