package net.dralavex.money.utils

import b.a.a_2.a_3
import com.crashlytics.android.Crashlytics

class CrashlyticsLogTree : a_3() {
    /**
     * With no throwable, the message is wrapped in a new Exception so that it is still reported as
     * an exception.
     */
    override fun a(priority: Int, message: String, t: Throwable?) {
        t?.let {
            Crashlytics.logException(it)
        } ?: Crashlytics.logException(Exception(message))
    }
}
