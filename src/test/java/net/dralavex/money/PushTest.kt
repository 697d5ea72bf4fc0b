/*
 * Feeds RemoteMessage objects to FirebaseCloudMessagingService and reads what the
 * NotificationManager shadow records. It also checks that a new token reaches the backend. The
 * service and manager fields are created again for each test, because JUnit makes a new instance
 * of the class for every test method.
 */
package net.dralavex.money

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import net.dralavex.money.firebase.FirebaseCloudMessagingService
import net.dralavex.money.utils.AuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @After
    fun settleNetwork() = settle()


    private val service = Robolectric.setupService(FirebaseCloudMessagingService::class.java)
    private val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun messagesPostNotificationsOnTheAppChannel() {
        // The device has a store app that takes market links.
        shadowOf(service.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=top.thehype.android")),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store.app"; name = "Store" } })
        // Four messages go in, and only those with a notification part post one. The data-only one
        // leaves no notification, so three are posted.
        service.onMessageReceived(RemoteMessage("server", mapOf("type" to "new_version"), RemoteMessage.Notification("Update", "Version 3.2 is out")))
        service.onMessageReceived(RemoteMessage("server", null, RemoteMessage.Notification(null, "New tasks")))
        service.onMessageReceived(RemoteMessage("server", mapOf("type" to "new_version"), null))
        service.onMessageReceived(RemoteMessage("server", mapOf("task" to "8"), RemoteMessage.Notification("Tasks", "Task 8 is open")))

        val posted = shadowOf(manager).allNotifications
        assertEquals(3, posted.size)
        // Sorting by title gives "Tasks", then the fallback title, then "Update", which fixes the
        // order of the destructured names.
        val (tasks, plain, update) = posted.sortedBy { it.extras.getString(Notification.EXTRA_TITLE) }
        assertEquals(listOf("main", "TheHype", "New tasks"), listOf(plain.channelId,
                plain.extras.getString(Notification.EXTRA_TITLE), plain.extras.getCharSequence(Notification.EXTRA_TEXT).toString()))
        // Neither the plain message nor the "task" data message gets a content intent.
        assertNull(plain.contentIntent)
        assertEquals("Task 8 is open", tasks.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNull(tasks.contentIntent)
        assertEquals(listOf("main", "Update", "Version 3.2 is out"), listOf(update.channelId,
                update.extras.getString(Notification.EXTRA_TITLE), update.extras.getCharSequence(Notification.EXTRA_TEXT).toString()))
        // Only the "new_version" message opens the store link the resolver registered above.
        val store = shadowOf(update.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=top.thehype.android"), store.data)
    }

    @Test
    fun newTokenIsSentToTheBackend() {
        val user = backend().user("known@example.com")!!
        // The backend's token is saved first so the service can send the new FCM token for this
        // user.
        AuthManager.saveToken(user.token)
        service.onNewToken("fcm-token-1")
        waitFor("token on the backend") { user.fcmToken == "fcm-token-1" }
    }
}
