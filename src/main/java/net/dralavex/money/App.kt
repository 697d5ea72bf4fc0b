/*
 * Stores the running Application in a companion field, registers the app's notification channel on
 * Android 8.0 and later, then starts Crashlytics through Fabric and plants a Timber tree.
 * getContext reads the stored instance, so it works only after onCreate has run.
 */
package net.dralavex.money

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import net.dralavex.money.utils.CrashlyticsLogTree
import timber.log.Timber
import top.thehype.android.R

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else in onCreate, so code run during the rest of startup can
        // already call getContext.
        instance = this
        // NotificationChannel exists only from API 26, so older versions skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.notification_channel_name)
            val description = getString(R.string.notification_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(getString(R.string.notification_channel_id), name, importance)
            channel.setShowBadge(true)
            channel.enableLights(true)
            channel.lightColor = net.dralavex.money.util.getColor(R.color.colorPrimary)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.description = description
            // Register the channel with the system.
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        Fabric.with(this, Crashlytics())
        Timber.plant(CrashlyticsLogTree())
    }

    companion object {

        @Volatile var instance: App? = null
            private set

        fun getContext(): Context {
            // Throws NullPointerException if called before App.onCreate has assigned instance.
            return instance!!.applicationContext
        }
    }
}
