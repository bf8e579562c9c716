/*
 * Subclass of LinkTarget that only keeps the chat fragment as its context property.
 */
package app.chat

import app.ui.video.VideoDialogConfig.LinkTarget
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class WebLinkTarget(val context: LinkOpener) : LinkTarget()
