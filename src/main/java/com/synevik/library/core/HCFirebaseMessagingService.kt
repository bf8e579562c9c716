package com.synevik.library.core

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.repository.models.push.HCPushDataModel
import app.bottommenu.util.log
import o.j.a.d.e.q.d

open class HCFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // Only stores the token in the SDK's private preferences; nothing is sent from here.
        getSharedPreferences("hc.sdk.sp", Context.MODE_PRIVATE)
            .edit()
            .putString("firebase_key_token", token)
            .apply()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Any exception from logging, parsing or handling the push is printed and swallowed, so a
        // malformed push does not crash the service.
        try {
            log("HCDLog", "got push: ${remoteMessage.data}")
            // passes the parsed push data on for handling
            d.v(this, HCPushDataModel(remoteMessage))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
