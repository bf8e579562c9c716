/*
 * Tracks who is typing and builds the text shown for them. agentTypingText delegates to
 * TypingText. Each read rebuilds the string from users and typingIds, and each write stores a
 * colored string. A TypingRemover drops its user and pushes the rebuilt text to the toolbar.
 */
package app.text.debounce

import android.content.Context
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import app.chat.ChatScreenListener
import com.synevik.library.R
import app.resources.dimen2.ViewIds
import com.synevik.library.repository.models.socket.TypingUser
import com.synevik.library.utils.views.toolbar.HCToolbarView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class TypingIndicator(
	private val context: Context,
	val listener: TypingListener,
	val timeout: Long = 2000,
	private val color: Int? = null
) {

	val removals = SparseArray<Runnable>()
	val users = mutableListOf<TypingUser>()
	private val userIds: List<Int> = mutableListOf()
	val handler = Handler()
	private val pluralsRes: Int = R.plurals.hc_typing
	private val typingText = TypingText()
	val typingIds: MutableList<Int> = mutableListOf()
	var agentTypingText: SpannableString? by typingText

	inner class TypingRemover(private val user: TypingUser) : Runnable {

		override fun run() {
			users.remove(user)
			removals.remove(user.id)
			// Read after the removals, so the toolbar shows only the remaining typers, or null
			// once none remain.
			val st = agentTypingText

			(listener as ChatScreenListener).screen.let { s ->
				s.view?.findViewById<HCToolbarView>(ViewIds.toolbar_view)?.setTypingStatus(st)
			}
		}
	}

	inner class TypingText : ReadWriteProperty<Any?, SpannableString?> {

		var value: SpannableString? = null

		override fun setValue(thisRef: Any?, property: KProperty<*>, value: SpannableString?) {
			// Sets the color span on the given string itself and stores that same instance. A null
			// value is stored as null.
			this.value = value?.let {
				color?.let { c ->
					it.setSpan(
						ForegroundColorSpan(c),
						0,
						it.length,
						Spanned.SPAN_COMPOSING
					)
				}
				it
			}
		}

		private fun buildText(property: KProperty<*>): SpannableString? {
			if (users.isEmpty()) return null

			var name = ""

			// A single user whose id is in typingIds gets the plural for count 0 with no name.
			// Otherwise first names are listed: users "X Y" and "Z" give "X, Z " followed by the
			// plural for 2.
			val typingText = if (users.size == 1 && typingIds.contains(users[0].id)) {
				val size = 0
				context.resources.getQuantityString(pluralsRes, size)
			} else {
				users.forEachIndexed { index, user ->
					user.name.split(" ").firstOrNull()?.let {
						name += it
						if (index != users.size - 1) name += ","
						name += " "
					}
				}
				val maybeSize = users.size
				context.resources.getQuantityString(pluralsRes, maybeSize).let {
					"$name$it"
				}
			}

			return SpannableString(typingText).also { spannableString ->
				color?.let { c ->
					spannableString.setSpan(
						ForegroundColorSpan(c),
						0,
						typingText.length,
						Spanned.SPAN_COMPOSING
					)
				}
				// Each read also stores the built string in value, replacing whatever setValue
				// stored.
				value = spannableString
			}
		}

		override fun getValue(thisRef: Any?, property: KProperty<*>): SpannableString? =
			buildText(property)
	}

	interface TypingListener
}
