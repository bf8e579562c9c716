// Stand-in for AvatarView (com.goodayapps, not served by any registry here): the round avatar image view; the chat's own
// loadAvatar/setAvatar extensions put the picture or the initials drawable into it.
package com.goodayapps.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr)
