/*
 * Drives StartActivity through sign-in under Robolectric, against the shared backend reset to its
 * seed. start() launches from the launcher Intent and grants the storage permission. signIn()
 * fakes the Google account picker's result, and mainIntent() polls until an Intent for
 * MainActivity appears. Between those steps, new accounts pass through a country dialog and a
 * promo-code dialog. Each test then checks both the backend's user record and the token
 * AuthManager keeps, which decides whether a later start skips sign-in.
 */
package net.dralavex.money

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import com.google.android.gms.auth.api.signin.GoogleSignIn
import net.dralavex.money.screens.MainActivity
import net.dralavex.money.screens.StartActivity
import net.dralavex.money.utils.AuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import top.thehype.android.R

/** Job 1: start and sign in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun settleNetwork() = settle()


    /**
     * backend() resets the shared Backend, and JUnit makes a new instance for each test, so each
     * test begins from the seed data.
     */
    private val server = backend()

    /** The launcher's Intent, the storage permission answered and the IP fetched. */
    private fun start(): StartActivity {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        // single() fails the test if the activity asked for no permission or for more than one.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
        // A result of 0 is PERMISSION_GRANTED for the one requested permission, so the activity
        // goes on as if the user allowed it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        return activity
    }

    /** The user taps sign in and picks an account (or cancels with no result). */
    private fun StartActivity.signIn(email: String?) {
        val button = findViewById<Button>(R.id.btn_sign_in)
        // The listener is only set once the IP answer has arrived, so a click before that would do
        // nothing.
        waitFor("the IP") { shadowOf(button).onClickListener != null }
        button.performClick()
        val signIn = shadowOf(this).nextStartedActivityForResult
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.intent.action)
        // A null email gives no data Intent and RESULT_CANCELED, as when the user backs out of the
        // account picker.
        val answer = email?.let { Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, it).putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "New User") }
        shadowOf(this).receiveResult(signIn.intent, if (email == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, answer)
    }

    /** The next Intent for MainActivity this screen started, skipping the sign-in ones. */
    private fun StartActivity.startedMain(): Intent? {
        var next = shadowOf(this).nextStartedActivity
        // Each nextStartedActivity call removes one Intent from the queue, so the skipped sign-in
        // Intents are gone for later calls.
        while (next != null && next.component?.className != MainActivity::class.java.name) next = shadowOf(this).nextStartedActivity
        return next
    }

    private fun StartActivity.mainIntent(): Intent {
        var next: Intent? = null
        // The condition both stores and tests the Intent, so the loop ends with it already taken
        // off the queue and next!! cannot fail.
        waitFor("MainActivity") { next = startedMain(); next != null }
        return next!!
    }

    @Test
    fun newAccountChoosesCountryAppliesPromoCodeAndOpensMain() {
        val activity = start()
        activity.signIn("new@example.com")

        waitFor("the country dialog") { ShadowDialog.getLatestDialog()?.findViewById<Spinner>(R.id.spinner_auth_countries) != null }
        val countries = ShadowDialog.getLatestDialog()
        val spinner = countries.findViewById<Spinner>(R.id.spinner_auth_countries)
        assertEquals(server.seed.countries.size, spinner.adapter.count)
        spinner.setSelection(1)
        // The selection listener is called by hand with the same position, so the dialog sees the
        // choice without a layout pass; index 1 is the second seed country.
        shadowOf(spinner).itemSelectedListener.onItemSelected(spinner, null, 1, 1)
        countries.findViewById<Button>(R.id.btn_auth_select_country).performClick()

        waitFor("the promo dialog") { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.et_promo) != null }
        val promo = ShadowDialog.getLatestDialog()
        val user = server.user("new@example.com")!!
        // The country is already saved on the server and the token stored before the promo dialog
        // shows.
        assertEquals(server.seed.countries[1].id, user.countryId)
        assertEquals(user.token, AuthManager.token)
        val ok = promo.findViewById<Button>(R.id.btn_promo_ok)
        // Entering another user's first promo code should make that user the new account's
        // referrer, which is checked once MainActivity's Intent arrives.
        promo.findViewById<EditText>(R.id.et_promo).setText(server.user("known@example.com")!!.promoFirst)
        // With text in the field the button reads all_accept; with the field empty it reads
        // promo_skip, as the last test shows.
        assertEquals(activity.getString(R.string.all_accept), ok.text)
        ok.performClick()

        val main = activity.mainIntent()
        assertEquals(server.user("known@example.com"), user.referrer)
        // The false default means the assertion fails if the extra is missing.
        assertTrue(main.getBooleanExtra("is_it_first_launch", false))
        assertFalse(main.getParcelableArrayListExtra<android.os.Parcelable>("top_tasks").isNullOrEmpty())
        assertNotNull(main.getParcelableArrayListExtra<android.os.Parcelable>("events"))
        assertNotNull(main.getParcelableArrayListExtra<android.os.Parcelable>("active_tasks"))
    }

    @Test
    fun knownAccountAndStoredTokenSkipToLoading() {
        val known = server.user("known@example.com")!!
        val activity = start()
        activity.signIn(known.email)
        // The default here is true, so a missing extra fails rather than passing for a known
        // account.
        assertFalse(activity.mainIntent().getBooleanExtra("is_it_first_launch", true))
        assertEquals(known.token, AuthManager.token)

        // A stored token loads at once, with no sign-in.
        val again = start()
        // The token saved by the first sign-in is still held by AuthManager, so this start goes
        // straight to loading.
        again.mainIntent()
        // No click listener means the button was never wired, showing the screen never waited for
        // the IP or a sign-in.
        assertNull(shadowOf(again.findViewById<Button>(R.id.btn_sign_in)).onClickListener)
    }

    @Test
    fun homeLoadedAgainComesOnceMore() {
        // A token saved before start makes StartActivity load the home data without any sign-in.
        AuthManager.saveToken(server.user("known@example.com")!!.token)
        val activity = start()
        val first = activity.mainIntent().getParcelableArrayListExtra<android.os.Parcelable>("top_tasks")!!.size
        // Loading a second time must start MainActivity with the same number of top tasks, not
        // with the first load's list added to again.
        StartActivity.getPresenter(activity).loadHome()
        assertEquals(first, activity.mainIntent().getParcelableArrayListExtra<android.os.Parcelable>("top_tasks")!!.size)
    }

    @Test
    fun cancelledSignInAndRefusedPromoCodeAreShown() {
        val activity = start()
        activity.signIn(null)
        // A cancelled pick shows the all_cancel toast and stores no token.
        assertEquals(activity.getString(R.string.all_cancel), lastToast())
        assertEquals("", AuthManager.token)

        activity.signIn("other@example.com")
        waitFor("the country dialog") { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btn_auth_select_country) != null }
        // Pressing select without touching the spinner accepts its default country.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_auth_select_country).performClick()
        waitFor("the promo dialog") { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.et_promo) != null }
        val promo = ShadowDialog.getLatestDialog()
        val ok = promo.findViewById<Button>(R.id.btn_promo_ok)
        assertEquals(activity.getString(R.string.promo_skip), ok.text)
        promo.findViewById<EditText>(R.id.et_promo).setText("NOPE")
        ok.performClick()
        // The toast text moving off the cancel message shows the server's refusal has been shown.
        waitFor("the refusal") { lastToast() != activity.getString(R.string.all_cancel) }
        // A refused code keeps the promo dialog open, and no MainActivity has been started.
        assertTrue(promo.isShowing)
        assertNull(activity.startedMain())

        // An empty code skips to loading.
        promo.findViewById<EditText>(R.id.et_promo).setText("")
        // With the field cleared, the same button acts as skip and loading goes on to
        // MainActivity.
        ok.performClick()
        activity.mainIntent()
    }
}
