// Stand-in for Google Play services' instance-id service on the device, which firebase-iid's FirebaseInstanceId
// (getInstanceId, token, deleteInstanceId) asks through this class (com.google.android.gms.cloudmessaging.Rpc, from
// play-services-cloud-messaging) and which can't be had here: it issues a push token for the app instance and sender
// that asks, and keeps it on the device until that token or the whole instance is deleted.
package com.google.android.gms.cloudmessaging

import android.content.Context
import android.os.Bundle
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

class Rpc(context: Context) {

    private val tokens = context.getSharedPreferences("com.google.android.gms.cloudmessaging.tokens", Context.MODE_PRIVATE)

    /** A request of firebase-iid's GmsRpc: a token for (appid, sender, scope), or with "delete" its removal
     *  ("iid-operation" = "delete": every token of the instance). */
    @Synchronized
    fun send(data: Bundle): Task<Bundle> {
        val instance = data.getString("appid").orEmpty()
        val key = "$instance/${data.getString("sender")}/${data.getString("scope")}"
        val reply = Bundle()
        when {
            data.getString("iid-operation") == "delete" -> {
                tokens.edit().apply { tokens.all.keys.filter { it.startsWith("$instance/") }.forEach { remove(it) } }.apply()
                reply.putString("unregistered", instance)
            }
            data.getString("delete") != null -> {
                tokens.edit().remove(key).apply()
                reply.putString("unregistered", instance)
            }
            else -> reply.putString("registration_id", tokens.getString(key, null) ?: newToken(instance).also {
                tokens.edit().putString(key, it).apply()
            })
        }
        // The reply is ready at once, whereas the real Rpc's task completes only when Play
        // services answers.
        return Tasks.forResult(reply)
    }

    private fun newToken(instance: String): String {
        val bytes = ByteArray(105).also { SecureRandom().nextBytes(it) }
        return "$instance:" + Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
