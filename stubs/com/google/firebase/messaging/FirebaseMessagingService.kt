// Stand-in for Firebase Cloud Messaging: a Service that hands each started intent on as a RemoteMessage.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { handleIntent(it) }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    open fun handleIntent(intent: Intent) {
        onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
    }

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}
}

/**
 * A push as its extras: "gcm.notification.title" / "gcm.notification.body" make the notification,
 * "google.priority" = "high" the priority, other string extras the data.
 */
class RemoteMessage(private val bundle: Bundle) {
    val data: Map<String, String>
        get() = bundle.keySet().filterNot { it.startsWith("gcm.") || it.startsWith("google.") }
            .mapNotNull { k -> bundle.getString(k)?.let { k to it } }.toMap()

    val priority: Int
        get() = if (bundle.getString("google.priority") == "high") PRIORITY_HIGH else PRIORITY_NORMAL

    val notification: Notification?
        get() {
            val title = bundle.getString("gcm.notification.title")
            val body = bundle.getString("gcm.notification.body")
            return if (title == null && body == null) null else Notification(title, body)
        }

    class Notification(val title: String?, val body: String?)

    companion object {
        const val PRIORITY_HIGH = 1
        const val PRIORITY_NORMAL = 2
    }
}
