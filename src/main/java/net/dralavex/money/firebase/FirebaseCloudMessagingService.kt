/*
 * Shows each incoming Firebase message that has a notification part as a system notification and
 * sends each new token to the server through ApiClient, with TokenCallback handling the reply. A
 * message with only a data payload produces nothing. The notification's title falls back to the
 * app name and its text to an empty string. If the data payload carries type "new_version",
 * tapping the notification opens the app's store listing. Each notification is posted under a
 * random id.
 */
package net.dralavex.money.firebase

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import net.dralavex.money.api.ApiClient
import net.dralavex.money.util.context
import top.thehype.android.BuildConfig
import top.thehype.android.R
import java.util.Random

class FirebaseCloudMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The channel id is passed to the builder only on Android O and later, because older
        // builders take no channel.
        val channelId = getString(R.string.notification_channel_id)

        // Debug messages are built here but never printed
        StringBuilder("FCM, From: ").append(remoteMessage.from)

        if (remoteMessage.notification != null) {
            StringBuilder("FCM, Message Notification Body: ").append(remoteMessage.notification?.body)

            val notificationBuilder = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder(context, channelId)
            } else {
                @Suppress("DEPRECATION")
                Notification.Builder(context)
            }

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.getNotificationChannel(channelId)
            }

            // A data payload without "type" reads as no type.
            if (remoteMessage.data.isNotEmpty()) {
                StringBuilder("FCM, Message data payload: ").append(remoteMessage.data["type"])

                // Only "new_version" messages get a content intent, and the store app's market URI
                // is preferred over the web page. Any other type shows the notification without a
                // tap action.
                if (remoteMessage.data["type"] == "new_version") {
                    // With no store app to take the market URI, the store's web page is used.
                    val intent = try {
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${BuildConfig.APPLICATION_ID}")
                        ).also { if (it.resolveActivity(packageManager) == null) throw ActivityNotFoundException() }
                    } catch (e: ActivityNotFoundException) {
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}")
                        )
                    }

                    // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
                    notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT))
                }
            }

            notificationBuilder.setSmallIcon(R.drawable.ic_logo_white)
            notificationBuilder.setColor(net.dralavex.money.util.getColor(R.color.colorPrimary))
            notificationBuilder.setAutoCancel(true)
            // A null notification title is replaced by the app name, and a null body by "", both
            // here and in the expanded BigTextStyle text.
            notificationBuilder.setContentTitle(
                remoteMessage.notification?.title ?: getString(R.string.app_name)
            )
            notificationBuilder.setContentText(remoteMessage.notification?.body ?: "")
            notificationBuilder.setStyle(Notification.BigTextStyle().bigText(remoteMessage.notification?.body ?: ""))

            // A random id keeps a new notification from replacing an earlier one, unless two
            // random ids happen to be equal.
            notificationManager.notify(Random().nextInt(), notificationBuilder.build())
        }
    }

    override fun onNewToken(token: String?) {
        // A null token returns without any request. A failed send is only logged by TokenCallback.
        token?.let {
            ApiClient.api.updateFcmToken(it).enqueue(TokenCallback())
        } ?: return
    }
}
