/*
 * UI model of a customer built from NCustomer, deriving a display name, initials, avatar color and
 * email. The no-arg constructor keeps placeholders such as id -1 and "?" initials.
 */
package app.chat.model

import android.graphics.Color
import android.graphics.drawable.Drawable
import app.bottommenu.util.convertToIntColor
import app.bottommenu.util.getInitials
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer

class CustomerModel {
    var id: Int = -1
    var avatarUrl: String? = null
    var avatar: Drawable? = null
    var initials = DEF_INITIALS
    var displayName = ""
    var isOnline = true
    var isVisible = true
    var isSelected = false
    var color = 0
    var email: String? = null

    constructor()

    constructor(customer: NCustomer) {
        id = customer.id
        // Uses the real name when present, otherwise the generated name, and the initials are
        // computed from whichever name was chosen.
        displayName = when {
            customer.name != null -> customer.name
            else -> customer.generatedName
        }
        initials = displayName.getInitials()
        // A customer-supplied color string wins; only when it or its conversion is null does the
        // id pick a palette color.
        color = (customer.color
                ?.convertToIntColor()
                ?: pickAvatarColor(customer.id))
        email = customer.email
    }

    companion object {

        val DEF_INITIALS = "?"

        fun pickAvatarColor(customerId: Int): Int {
            // Example: id 25 with 12 colors gives index 1. A negative id yields a negative
            // remainder, which fails the range check and returns 0.
            val index = customerId % AVATAR_COLORS.size
            return if (index in 0..AVATAR_COLORS.lastIndex) AVATAR_COLORS[index] else 0
        }

        private val AVATAR_COLORS = arrayOf(
                Color.parseColor("#1abc9c"),
                Color.parseColor("#2ecc71"),
                Color.parseColor("#3d9cdc"),
                Color.parseColor("#f1c516"),
                Color.parseColor("#e68127"),
                Color.parseColor("#e75142"),
                Color.parseColor("#374c61"),
                Color.parseColor("#17b8ee"),
                Color.parseColor("#ec6988"),
                Color.parseColor("#9e5eb8"),
                Color.parseColor("#6a67ce"),
                Color.parseColor("#e03030")
        )
    }
}
