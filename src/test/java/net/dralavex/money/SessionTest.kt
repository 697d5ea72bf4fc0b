/*
 * Checks two app-wide behaviours under Robolectric against the shared backend replacement. The
 * first checks that a token the server stops accepting ends the session back at StartActivity. The
 * second checks that start-up has created the "main" notification channel and planted a Timber
 * tree that sends warnings on to Crashlytics logging. The @After hook settles the network after
 * each test.
 */
package net.dralavex.money

import android.content.Context
import android.app.NotificationManager
import android.support.design.widget.NavigationView
import android.util.Log
import net.dralavex.money.screens.ProfileActivity
import net.dralavex.money.screens.StartActivity
import net.dralavex.money.utils.AuthManager
import net.dralavex.money.utils.CrashlyticsLogTree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import top.thehype.android.R

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /**
     * settle() runs the main looper until OkHttp has no running calls, so no late answer reaches
     * the next test while it is being set up.
     */
    @After
    fun settleNetwork() = settle()


    @Test
    fun refusedTokenEndsTheSessionAtTheStartScreen() {
        val server = backend()
        val user = server.user("known@example.com")!!
        val main = openMain(user).get()
        // Dropping the user only after MainActivity is open means the stored token is refused on
        // the next request, which is the profile load.
        server.users.remove(user)
        // Robolectric records a started activity but does not launch it, so ProfileActivity is
        // built by hand from the Intent taken off main's shadow.
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_profile, 0)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("logout") { profile.isFinishing }
        assertEquals("", AuthManager.token)
        // generateSequence stops at the first null, so this drains every activity the profile
        // started, and exactly StartActivity must be among them.
        val started = generateSequence { shadowOf(profile).nextStartedActivity }.toList()
        assertEquals(listOf(StartActivity::class.java.name), started.map { it.component?.className })
    }

    @Test
    fun startUpMakesTheChannelAndReportsLogsToCrashlytics() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("Уведомления", manager.getNotificationChannel("main").name)
        assertTrue(Timber.forest().any { it is CrashlyticsLogTree })
        Timber.w("card list failed")
        // A warning through Timber must appear under the "Crashlytics" tag as an ERROR entry whose
        // throwable carries the same message.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").any { it.type == Log.ERROR && it.throwable?.message == "card list failed" })
    }
}
