package app.chat

/**
 * A LinkTarget holding the screen. It overrides nothing itself.
 */
class WebLinkTarget(private val screen: LinkOpener) : LinkTarget()
