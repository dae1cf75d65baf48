/*
 * Receives Firebase Cloud Messaging traffic. Each incoming message can start
 * CleanerNotificationsService and registers the restorer broadcast receiver. If the message
 * carries a notification title and body, it is shown with a custom layout. When the token changes,
 * the token is posted to a server together with the timezone and project id. handleIntent runs
 * before Firebase's default handling and clears this app's notifications when the intent has a
 * button extra.
 */
package io.github.galmelia.cleaner.notifications.service.restorer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.icu.text.TimeZoneFormat
import android.icu.util.TimeZone
import android.icu.util.ULocale
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.github.galmelia.cleaner.notifications.CleanerApplication
import io.github.galmelia.cleaner.notifications.IntentActionData
import io.github.galmelia.cleaner.notifications.NotificationType
import io.github.galmelia.cleaner.notifications.broadcast.restorer.CleanerRestorerBroadcastReceiver
import io.github.galmelia.cleaner.notifications.extensions.resolveColorizedBackground
import io.github.galmelia.cleaner.notifications.service.notifications.CleanerNotificationsService

import java.util.Date

class CleanerRestorerFirebaseService : FirebaseMessagingService() {
    companion object {
        const val TAG = "CleanerRestorerFirebaseService"

        const val HYRTT_CREATE_ENDPOINT = "https://api.push-tokens.example/token/create"
        /**
         * Form field names for the token registration request.
         */
        const val HYRTT_CREATE_PROJECT_ID = "project_id"
        const val HYRTT_CREATE_TOKEN = "token"
        const val HYRTT_CREATE_TIMEZONE = "timezone"

        /**
         * Used both as an intent extra key and as a message data key.
         */
        const val KEY_BUTTON = "BUTTON"
        const val KEY_ACTION = "ACTION"
    }

  /**
   * The getter fetches the service again on every access. The nullable cast lets calls be skipped
   * when no manager is returned.
   */
  private val notificationManager: NotificationManager? get() =
    CleanerApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    override fun handleIntent(intent: Intent) {
        Log.d(TAG, "handleIntent")
        // A missing or empty button extra fails this check, so notifications are cleared only for
        // a non-empty value.
        if (intent.extras?.getString(KEY_BUTTON)?.isNotEmpty() == true) {
            notificationManager?.cancelAll()
        }
        super.handleIntent(intent)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "onMessageReceived priority=${remoteMessage.priority}")
        Log.d("CleanerNotificationsService", "onMessageReceived priority=${remoteMessage.priority}")

        remoteMessage.priority.also { priority ->
            CleanerApplication.instance.logFcmMessage(priority)
            // High-priority messages always start the service. Normal-priority ones start it only
            // below Android 12 (API 31), where background service starts are less restricted.
            if (priority == RemoteMessage.PRIORITY_HIGH) {
                Log.d("CleanerNotificationsService", "tryStartService FROM FCM high priority message")
                CleanerNotificationsService.tryStartService(CleanerApplication.appContext)
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) { // only for Android 11-
                Log.d("CleanerNotificationsService", "tryStartService FROM FCM normal priority message, but android 12-")
                CleanerNotificationsService.tryStartService(CleanerApplication.appContext)
            }
        }

        CleanerRestorerBroadcastReceiver.register(CleanerApplication.appContext)

        // Data-only messages have no notification part, so nothing is shown. The service start and
        // receiver registration above still happen for them.
        remoteMessage.notification?.let { notification ->
            val defaultButton = remoteMessage.data[KEY_BUTTON]
            val needAction = remoteMessage.data[KEY_ACTION]

            // Both title and body must be non-null and non-empty.
            if (notification.title.isNullOrEmpty().not() && notification.body.isNullOrEmpty().not()) {
                sendNotification(notification.title, notification.body, defaultButton, needAction)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "onNewToken=$token")
        sendTokenToServer(CleanerApplication.appContext, token)
    }

    private fun sendNotification(
        title: String?,
        body: String?,
        buttonText: String?,
        action: String?
    ) {
        // The action comes from the message data and may be null; it is parsed into the
        // notification type.
        val systemNotificationAction = NotificationType.parseServerSystemNotification(action)

        if (CleanerApplication.isNeedCreateNotificationChannel) {
            // The channel id and name are both the package name. The builder below uses the same
            // id, so the two must stay equal.
            val channel = NotificationChannel(
                packageName,
                packageName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = packageName
            notificationManager?.createNotificationChannel(channel)
        }

        val notificationBuilder = NotificationCompat.Builder(application, packageName)

        val notificationLayout: RemoteViews = CleanerApplication.instance.generateFcmNotificationLayout(
            title.orEmpty(),
            body.orEmpty(),
            buttonText
                ?: CleanerApplication.appContext.getString(CleanerApplication.instance.fcmDefaultButtonRes),
            systemNotificationAction
        )

        val data = IntentActionData(
            systemNotificationAction,
            true,
            false,
            true,
            false,
            false
        )
        // Request code 0 is used for every push.
        val pendingIntent: PendingIntent = CleanerNotificationsService.createPendingIntent(
            CleanerApplication.appContext,
            0,
            data
        )

        notificationBuilder
            .setCustomContentView(notificationLayout)
            .setContentIntent(pendingIntent)
            .setSmallIcon(CleanerApplication.instance.fcmNotificationSmallIconRes)
            .setOngoing(false)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        // The colorized background is applied to the builder before build(), so it is part of the
        // posted notification.
        notificationBuilder.resolveColorizedBackground()
        val notification = notificationBuilder.build()

        // The id is always 0, so a new push replaces the previous one instead of stacking.
        notificationManager?.notify(0, notification)
        CleanerApplication.instance.logInteractionSystemNotifications()
        CleanerApplication.instance.logShowServerPush(systemNotificationAction)
    }

    private fun sendTokenToServer(context: Context, token: String) {
        Log.d(TAG, "sendTokenToServer=${token}")
        // A new request queue is created for every token sent, and stopped once it is answered.
        val queue: RequestQueue = Volley.newRequestQueue(context)

        // Both success and failure stop the queue, so its threads end after this single request.
        val responseListener = Response.Listener<String> { response ->
            queue.stop()
        }

        val errorListener = Response.ErrorListener {
            queue.stop()
        }

        val request: StringRequest = object : StringRequest(
            Method.POST,
            HYRTT_CREATE_ENDPOINT,
            responseListener,
            errorListener
        ) {
          // The returned map becomes the form-encoded body of the POST.
          override fun getParams(): Map<String, String> {
                return HashMap<String, String>().apply {
            put(HYRTT_CREATE_TOKEN, token)
            put(HYRTT_CREATE_TIMEZONE, getTimeZone())
            put(HYRTT_CREATE_PROJECT_ID, CleanerApplication.instance.hyrttProjectId)
          }
            }
        }

        queue.add(request)
    }

    internal fun getTimeZone(): String {
      val timeZone: TimeZone? = TimeZone.getDefault()
      // Gives the current fixed offset in ISO basic form with hours and minutes, such as "+0530"
      // for UTC+5:30 or "+0000" for UTC. It is computed for the present moment, so daylight saving
      // time changes the value. If there is no default zone, an empty string is returned.
      return timeZone?.let {
        TimeZoneFormat.getInstance(ULocale.getDefault())
          .format(TimeZoneFormat.Style.ISO_BASIC_LOCAL_FIXED, it, Date().time)
      }.orEmpty()
    }
}
