/*
 * Gives any Fragment typed getters, built on the library's R ids, for the chat layout's toolbar,
 * message list, placeholder, containers and message input row. Each read calls requireView and
 * then findViewById over the whole fragment view, so it throws IllegalStateException while the
 * fragment has no view, and it searches again every time. Getter names copy their ids exactly,
 * camel-case ones included.
 */
package kotlinx.android.synthetic.main.fragment_hc_chat

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.utils.views.HCBrandingView
import com.synevik.library.utils.views.edit_text.RichEditText
import com.synevik.library.utils.views.fab_down.FabDownView
import com.synevik.library.utils.views.placeholder.PlaceholderView
import com.synevik.library.utils.views.toolbar.HCToolbarView

// Views of layout fragment_hc_chat, looked up in the fragment's view.

val Fragment.toolbar_view: HCToolbarView get() = requireView().findViewById(R.id.toolbar_view)
val Fragment.chat_container: FrameLayout get() = requireView().findViewById(R.id.chat_container)
val Fragment.messages_list: RecyclerView get() = requireView().findViewById(R.id.messages_list)
val Fragment.hc_branding_view: HCBrandingView get() = requireView().findViewById(R.id.hc_branding_view)
val Fragment.fab_down: FabDownView get() = requireView().findViewById(R.id.fab_down)
val Fragment.placeholder: PlaceholderView get() = requireView().findViewById(R.id.placeholder)
/**
 * A FrameLayout, so its id can serve as the containerId of a fragment transaction such as
 * ChatHelpers.addFragment.
 */
val Fragment.child_fragments: FrameLayout get() = requireView().findViewById(R.id.child_fragments)
val Fragment.hc_additional_widgets_container: LinearLayout get() = requireView().findViewById(R.id.hc_additional_widgets_container)
/**
 * Typed as plain View, so only View members such as visibility and background are available.
 */
val Fragment.bottomOutline: View get() = requireView().findViewById(R.id.bottomOutline)
val Fragment.message_area_container: FrameLayout get() = requireView().findViewById(R.id.message_area_container)
val Fragment.message_area: LinearLayout get() = requireView().findViewById(R.id.message_area)
val Fragment.buttonAttachments: AppCompatImageButton get() = requireView().findViewById(R.id.buttonAttachments)
val Fragment.edtMsg: RichEditText get() = requireView().findViewById(R.id.edtMsg)
/**
 * The send icon and the send text are separate ids and separate views, so each needs its own
 * visibility and click handling.
 */
val Fragment.btnSendIcon: AppCompatImageButton get() = requireView().findViewById(R.id.btnSendIcon)
val Fragment.btnSendText: TextView get() = requireView().findViewById(R.id.btnSendText)
