/*
 * Gathers tasks the chat library shares: colors, sizes and the keyboard through DialogUtils,
 * upload addresses, fragment stacking, opening files, JSON reads, expand and collapse animations,
 * and chat push notifications. A push goes through showPush, which sends an ordered in-app
 * broadcast and only lets notify post when no receiver changed the result code.
 * cancelNotifications later removes those notifications by NOTIFICATION_TAG and chat id. The
 * object holds no mutable state.
 */
package o.j.a.d.e.q

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.bottommenu.popup.BottomMenu
import app.bottommenu.util.AnimationEndCallback
import app.bottommenu.util.CollapseAnimation
import app.bottommenu.util.DefaultUnitFunction
import app.bottommenu.util.ResizeAnimation
import app.bottommenu.util.convertToIntColor
import app.bottommenu.util.sendEvent
import app.bottommenu.util.withReferrer
import app.core.common.utils.text.extensions.buildAvatarUrl
import app.di.AppModules
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.synevik.library.core.SyneVik
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import common.util.DialogUtils

/**
 * Helper functions that the chat library's screens, models and services share.
 */
object ChatHelpers {

  /**
   * Action of the push broadcast and id of the notification channel made when the SDK starts.
   */
  private const val PUSH_CHANNEL = "com.synevik.sdk.ANDROID.customer"

  /**
   * Both notify and cancelNotifications use this tag. Together with the chat id it names one
   * notification, so a later push for the same chat replaces the earlier one.
   */
  private const val NOTIFICATION_TAG = "HC_CHAT"

  fun getColor(context: Context, @ColorRes color: Int) = DialogUtils.getColor(context, color)

  fun getContrastColor(color: Int) = DialogUtils.getContrastColor(color)

  fun dpToPx(context: Context, dp: Int) = DialogUtils.dpToPx(context, dp)

  fun getDimenPixelSize(context: Context, @DimenRes dimen: Int) = DialogUtils.getDimenPixelSize(context, dimen)

  fun hideKeyboard(context: Context) = DialogUtils.hideKeyboard(context)

  fun getMimeType(path: String) = DialogUtils.getMimeType(path)

  fun findMimeType(name: String) = DialogUtils.findMimeType(name)

  fun isAuthError(e: Exception) = DialogUtils.isAuthError(e)

  suspend fun <T> withRetry(times: Int = 3, block: suspend () -> T) = DialogUtils.withRetry(times, block)

  fun addReferrer(url: String?) = url?.withReferrer()

  fun avatarUrl(url: String) = buildAvatarUrl(0, url)

  /**
   * Address of a file in the chat service's upload store, where the library sends uploads; the
   * file's name is kept for the files that need their extension to open.
   */
  fun fileUrl(cdnName: String?, name: String? = null): String? = cdnName?.let {
    // A null cdnName returns null. appendEncodedPath keeps cdnName's slashes and escapes as given,
    // while appendPath encodes name as one segment. For example, cdnName "abc" and name "a b.pdf"
    // add "/uploadcare/abc/a%20b.pdf" to the path of apiBaseUrl.
    Uri.parse(AppModules.apiBaseUrl).buildUpon().appendPath("uploadcare").appendEncodedPath(it)
      .apply { name?.let { appendPath(it) } }.build().toString()
  }

  fun sendEvent(context: Context?, event: SyneVik.Event, screen: SyneVik.Screen? = null, data: Map<String, Any?>? = null) =
    context.sendEvent(event, screen, data)

  fun showBottomMenu(context: Context?, config: BottomMenu.Config, theme: HCTheme, listener: BottomMenu.Listener) =
    BottomMenu.show(context, config, theme, listener)

  fun showMessage(context: Context, message: Int, buttonTextColor: Int) =
    DialogUtils.showMessage(context, context.getString(message), textColor = buttonTextColor)

  fun setStatusBarColor(activity: Activity, color: Int) {
    activity.window.statusBarColor = color
  }

  /**
   * Adds [fragment] over the container's current one, on the back stack under [tag].
   */
  fun addFragment(manager: FragmentManager, containerId: Int, fragment: Fragment, tag: String, enterAnim: Int, exitAnim: Int) {
    // The four-argument setCustomAnimations uses the same pair for push and for pop. add keeps the
    // current fragment under the new one, and addToBackStack lets Back remove it. commit runs
    // later rather than at once, and it throws IllegalStateException once the activity has saved
    // its state.
    manager.beginTransaction()
      .setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
      .add(containerId, fragment, tag)
      .addToBackStack(tag)
      .commit()
  }

  /**
   * Opens the file at [uri] in an app that the user picks.
   */
  fun openFile(context: Context, uri: Uri, title: String? = null, mimeType: String) {
    // setDataAndType sets both values together, because setData and setType each clear the other.
    // The read grant lets the chosen app open a content uri.
    val intent = Intent(Intent.ACTION_VIEW)
      .setDataAndType(uri, mimeType)
      .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
  }

  /**
   * A missing key and a JSON null both give null. Any other value goes to asInt, which throws when
   * the value is not a number.
   */
  fun getInt(json: JsonObject, key: String): Int? = json.get(key)?.takeUnless { it.isJsonNull }?.asInt

  @JvmStatic
  fun parseJson(json: String): JsonElement = JsonParser.parseString(json)

  /**
   * Unfolds the view from no height to its natural height, at one dp per millisecond.
   */
  fun expand(view: View) {
    // Measures at the parent's current width with unlimited height to get the height the content
    // wants. The parent must be a View that is already laid out; otherwise the cast fails or the
    // width is zero.
    view.measure(
      View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val height = view.measuredHeight
    // The height is set to 0 before the view turns visible, so the view never shows at full size
    // before the animation grows it.
    view.layoutParams.height = 0
    view.visibility = View.VISIBLE
    view.startAnimation(ResizeAnimation(view, ViewGroup.LayoutParams.WRAP_CONTENT, height).apply {
      // Pixels divided by density give dp, used as milliseconds and truncated. For example, 300 px
      // at density 2.0 takes 150 ms, 100 px at 3.0 takes 33 ms, and a zero-height view takes 0 ms.
      duration = (height / view.resources.displayMetrics.density).toLong()
    })
  }

  /**
   * Folds the view away at one dp per millisecond, then runs [onEnd].
   */
  fun collapse(view: View, onEnd: () -> Unit = DefaultUnitFunction) {
    // Uses the last measured height. A view that was never measured has 0, so the animation lasts
    // 0 ms.
    val height = view.measuredHeight
    view.startAnimation(CollapseAnimation(view, height).apply {
      duration = (height / view.resources.displayMetrics.density).toLong()
      setAnimationListener(AnimationEndCallback(onEnd))
    })
  }

  /**
   * Offers the push to the open chat screen first, as an ordered broadcast that the screen cancels
   * when it shows that chat; otherwise the push becomes a notification that opens the chat.
   */
  fun showPush(context: Context, data: HCPushDataModel) {
    val intent = Intent(PUSH_CHANNEL).setPackage(context.packageName).putExtra("data", data)
    val notifier = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        // The code starts as RESULT_OK. To stop the notification, a receiver must change the code,
        // because this result receiver runs last even after abortBroadcast and also runs when no
        // receiver is registered.
        if (resultCode == Activity.RESULT_OK) notify(context, data)
      }
    }
    // No permission is required. The null scheduler makes notifier run on the main thread,
    // RESULT_OK is the starting code, and there is no initial data or extras.
    context.sendOrderedBroadcast(intent, null, notifier, null, Activity.RESULT_OK, null, null)
  }

  private fun notify(context: Context, data: HCPushDataModel) {
    val open = Intent(context, SyneVikMainActivity::class.java)
      .putExtra("id", data.chatId)
      .putExtra("isBroadcast", data.isBroadcast)
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // FLAG_UPDATE_CURRENT replaces the extras of a pending intent that already uses this request
    // code. FLAG_IMMUTABLE keeps the sender from filling it in.
    val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    // Built on the PUSH_CHANNEL channel with the app's icon. The request code chatId gives each
    // chat its own pending intent, and auto-cancel removes the notification when it is tapped.
    val builder = NotificationCompat.Builder(context, PUSH_CHANNEL)
      .setSmallIcon(context.applicationInfo.icon)
      .setContentTitle(data.authorName)
      .setContentText(data.text)
      .setNumber(data.badge)
      .setAutoCancel(true)
      .setContentIntent(PendingIntent.getActivity(context, data.chatId, open, flags))
    data.color.convertToIntColor()?.let { builder.setColor(it) }
    NotificationManagerCompat.from(context).notify(NOTIFICATION_TAG, data.chatId, builder.build())
  }

  /**
   * Removes the chat's notification; with no chat and [all] set, every chat notification.
   */
  fun cancelNotifications(context: Context?, chatId: Int?, all: Boolean) {
    val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
    if (chatId != null) return manager.cancel(NOTIFICATION_TAG, chatId)
    // activeNotifications exists only from API 23, so nothing is removed on older devices or when
    // all is false.
    if (!all || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
    // Only notifications carrying NOTIFICATION_TAG are removed; the app's other notifications
    // stay.
    manager.activeNotifications.filter { it.tag == NOTIFICATION_TAG }.forEach { manager.cancel(it.tag, it.id) }
  }
}

/**
 * The MIME type of a file by its name.
 */
fun String.mimeType() = DialogUtils.getMimeType(this)
