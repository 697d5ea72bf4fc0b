/*
 * Sends every Timber log, at any priority, to Crashlytics as an exception; when no throwable is
 * given, the message is wrapped in a new Exception.
 */
package net.dralavex.money.utils

import timber.log.Timber
import com.crashlytics.android.Crashlytics

class CrashlyticsLogTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        t?.let {
            Crashlytics.logException(it)
        } ?: Crashlytics.logException(Exception(message))
    }
}
