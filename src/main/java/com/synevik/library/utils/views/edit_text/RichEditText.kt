/*
 * An EditText that tells the keyboard it accepts image content and passes whatever the keyboard
 * commits to the enclosing ChatFragment's viewModel. onCreateInputConnection advertises the MIME
 * types and wraps the connection with a commit callback. That callback asks for read permission
 * when the keyboard grants it, then calls handleInputContent. Links are sent as text, and other
 * content is first copied into the cache directory and sent as a file URI. Nothing is sent unless
 * setListener has been called; Listener has no members and only acts as that gate.
 */
package com.synevik.library.utils.views.edit_text

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentManager
import com.synevik.library.ui.screens.chat.ChatFragment
import java.io.File
import java.io.FileOutputStream

class RichEditText(
  context: Context,
  attrs: AttributeSet?
) : AppCompatEditText(context, attrs), TextWatcher {

  @JvmField
  val stopTypingDelay = 1000L
  var listener: Listener? = null
    private set

  init {
    addTextChangedListener(this)
  }

  override fun onCreateInputConnection(editorInfo: EditorInfo?): InputConnection? {
    val inputConnection = super.onCreateInputConnection(editorInfo)

    try {
      val mimeTypes = arrayOf("image/gif", "image/*", "image/jpg", "image/png")

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        // From API 25 the platform field exists; older versions read the types from extras, so
        // they are written under both the androidx and the support-library key so either compat
        // reader finds them.
        editorInfo!!.contentMimeTypes = mimeTypes
      } else {
        if (editorInfo!!.extras == null) {
          editorInfo.extras = Bundle()
        }
        editorInfo.extras.putStringArray(
            "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES",
            mimeTypes
        )
        editorInfo.extras.putStringArray(
            "android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES",
            mimeTypes
        )
      }

      // The returned wrapper sends keyboard commits to the listener below; if anything in this
      // block throws, the plain connection from super is returned instead.
      return InputConnectionCompat.createWrapper(
          inputConnection!!, editorInfo,
          InputConnectionCompat.OnCommitContentListener { inputContentInfo, flags, _ ->
            val imageFormatMatch = flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && imageFormatMatch) {
              try {
                inputContentInfo.requestPermission()
              } catch (e: Exception) {
                // Returning false tells the keyboard the content was refused, so nothing is read
                // or sent.
                return@OnCommitContentListener false
              }
            }

            handleInputContent(this, inputContentInfo)

            return@OnCommitContentListener true
          }
      )
    } catch (ignored: Exception) {
    }

    return inputConnection
  }

  interface Listener

  fun setListener(listener: Listener) {
    this.listener = listener
  }

  override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter)
  }

  override fun afterTextChanged(s: Editable?) {
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

  fun setStopTypingDelay(delay: Long) {
  }

  companion object {
    /**
     * findFragment walks up from this view to its fragment and throws if the view is not inside a
     * ChatFragment.
     */
    private fun chatControllerOf(text: RichEditText) = FragmentManager.findFragment<ChatFragment>(text).viewModel

    @JvmStatic
    fun handleInputContent(text: RichEditText, inputContentInfo: InputContentInfoCompat) {
      val userName = inputContentInfo.linkUri
      val userNameString = userName?.toString()

      // A committed link is sent as text; any other content is copied to the cache and sent as an image.
      if (userNameString != null && !userNameString.isBlank()) {
        text.listener?.let {
          // Content goes to the chat screen that set the listener and holds this field.
          val chatController = chatControllerOf(text)

          chatController.sendMessage(userNameString)
        }
      } else {
        val description = inputContentInfo.description

        val file = File(text.context.cacheDir, inputContentInfo.contentUri.toString().substringAfterLast("/"))

        // If the resolver returns null no copy is made, yet the file URI is still sent below.
        text.context.contentResolver.openInputStream(inputContentInfo.contentUri)?.use { `is` ->
          FileOutputStream(file).use { out -> `is`.copyTo(out, DEFAULT_BUFFER_SIZE) }
        }

        // Both branches send the cached file the same way.
        if (description.hasMimeType("image/gif")) {
          text.listener?.let {
            val chatController = chatControllerOf(text)
            // Uri.parse of a plain path gives a URI with no scheme, only that path.
            val uri = Uri.parse(file.path)

            chatController.sendMessage(fileUri = uri)
          }
        } else {
          text.listener?.let {
            val chatController = chatControllerOf(text)
            val uri = Uri.parse(file.path)

            chatController.sendMessage(fileUri = uri)
          }
        }
      }
    }
  }

}
