package com.synevik.library.core

import app.auth.token.SecureRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.repository.models.push.HCPushDataModel
import app.bottommenu.util.log
import o.j.a.d.e.q.ChatHelpers

open class HCFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // Only stores the token where device registration reads it; nothing is sent from here.
        SyneVik.koinApp.koin.get<SecureRepository>().setFirebaseToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Any exception from logging, parsing or handling the push is printed and swallowed, so a
        // malformed push does not crash the service.
        try {
            log("HCDLog", "got push: ${remoteMessage.data}")
            // passes the parsed push data on for handling
            ChatHelpers.showPush(this, HCPushDataModel(remoteMessage))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
