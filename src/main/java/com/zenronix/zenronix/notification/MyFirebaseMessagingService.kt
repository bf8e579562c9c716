/*
 * Handles incoming push messages. A message carrying a chatId goes to the SyneVik library. Every
 * other message is routed by whether ZenronixApplication has a current activity. If it has one,
 * the payload's resourceId, resource, type and body are posted as an OrderEvent on the default
 * EventBus. If it has none, a high-priority system notification is built on the "orders" channel,
 * and tapping it opens SplashActivity with type, resource and resourceId as extras.
 */
package com.zenronix.zenronix.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.atlobha.atlobha.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.core.SyneVik
import com.zenronix.zenronix.application.ZenronixApplication
import com.zenronix.zenronix.splash.view.SplashActivity

import app.event.OrderEvent

import org.greenrobot.eventbus.EventBus

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.v("onMessage", remoteMessage.toString())
        // a chat push (it names its chat) is the chat library's to show
        if (remoteMessage.data.containsKey("chatId")) return SyneVik.showNotification(remoteMessage)
            // The builder is filled in and shown only in the branch below, where no activity is
            // present.
            val mBuilder = NotificationCompat.Builder(
                this,
                CHANNEL_ID
            )

        // A non-null current activity is taken to mean the app is on screen, so the message is
        // delivered in-app instead of as a system notification.
        if (ZenronixApplication.currentActivity != null) {
            EventBus.getDefault().post(OrderEvent(remoteMessage.data["resourceId"], remoteMessage.data["resource"], remoteMessage.data["type"], remoteMessage.data["body"]))
        } else {
            var intent = Intent(this, SplashActivity::class.java)

            intent.putExtra("type", remoteMessage.data["type"])
            intent.putExtra("resource", remoteMessage.data["resource"])
            intent.putExtra("resourceId", remoteMessage.data["resourceId"])

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The current time truncated to Int serves as the request code, so each message gets
            // its own PendingIntent instead of updating an earlier one that carries other extras.
            val id = System.currentTimeMillis().toInt()
            var pendingIntent: PendingIntent? = null
            // From Android 12 (S) a PendingIntent must declare its mutability, hence
            // FLAG_IMMUTABLE there, while older versions are given no flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(
                    this,
                    id,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                pendingIntent = PendingIntent.getActivity(this, id, intent, 0)
            }

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(remoteMessage.data["title"])
                .setContentText(remoteMessage.data["body"])
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    "Orders Notification", NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(channel)
            }

            // A fixed ID of 0 means each new notification replaces the one shown before instead of
            // stacking beside it.
            notificationManager.notify(0 /* ID of notification */, mBuilder.build())
        }
    }

    override fun onNewToken(s: String) {
    }

    companion object {
        private const val CHANNEL_ID = "orders"
    }
}
