/*
 * Markwon plugin that forces a new line at each soft break and styles links, code and block quotes
 * from a TextTheme, resolving each color through DialogUtils with this context.
 */
package app.bottommenu.util

import android.content.Context
import common.util.DialogUtils
import app.text.debounce.TextTheme
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.MarkwonTheme
import org.commonmark.node.SoftLineBreak
import org.commonmark.parser.Parser

/**
 * Custom plugin to apply a TextTheme to markdown text.
 */
class StyledTextPlugin(
  private val context: Context,
  private val theme: TextTheme,
) : AbstractMarkwonPlugin() {

  override fun configureVisitor(builder: MarkwonVisitor.Builder) {
    builder.let {
      // Replaces the default soft-break rendering with LineBreakHandler.
      it.on(SoftLineBreak::class.java, LineBreakHandler)
    }
  }

  override fun configureTheme(builder: MarkwonTheme.Builder) {
    // The lambda parameter is the builder and shadows the TextTheme field, so TextTheme values are
    // read through this.theme.
    builder.let { theme ->
      theme.linkColor(DialogUtils.resolveAttr(context, this.theme.linkColor))
      theme.codeTextColor(DialogUtils.resolveAttr(context, this.theme.codeTextColor))
      theme.codeBackgroundColor(DialogUtils.resolveAttr(context, this.theme.codeBackgroundColor))
      theme.blockQuoteColor(DialogUtils.resolveAttr(context, this.theme.blockQuoteColor))
      // The stripe width is converted from 2dp into pixels for this context.
      theme.blockQuoteWidth(DialogUtils.dpToPx(context, 2))
    }
  }

  /**
   * Leaves the parser builder unchanged.
   */
  override fun configureParser(builder: Parser.Builder) = Unit

  /**
   * Handles soft line breaks in markdown text.
   */
  private object LineBreakHandler : MarkwonVisitor.NodeVisitor<SoftLineBreak> {
    /**
     * Every soft break is rendered through the visitor's forceNewLine() call.
     */
    override fun visit(visitor: MarkwonVisitor, node: SoftLineBreak) {
      visitor.forceNewLine()
    }
  }
}
