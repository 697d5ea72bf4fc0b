/*
 * Tests ProfileActivity against the backend replacement: balance, level, stars, the goal bar and
 * hero progress bars, and the card tint. It then edits gender, phone and birth date, and checks
 * that back either saves, discards or closes at once. The helpers read views by id, and loaded()
 * waits until the level and email texts are filled, which every test needs before it edits. Edits
 * go to the backend only when back is confirmed with the positive button.
 */
package net.dralavex.money

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.support.design.widget.NavigationView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialsApi
import net.dralavex.money.goalprogressbar.GoalProgressBar
import net.dralavex.money.screens.ProfileActivity
import net.dralavex.money.utils.AuthManager
import net.dralavex.money.utils.SimpleProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import top.thehype.android.R
import java.text.DateFormat
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @After
    fun settleNetwork() = settle()


    private fun ProfileActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun ProfileActivity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Returns (current, max), with the current value cut to an int.
     */
    private fun ProfileActivity.bar(id: Int) = findViewById<SimpleProgressBar>(id).let { it.currentProgressValue.toInt() to it.maxProgress }
    private fun ProfileActivity.loaded() = waitFor("profile") { text(R.id.tv_profile_card_lvl).isNotEmpty() && text(R.id.tv_profile_details_email).isNotEmpty() }

    /** The conditions panel's tint is the card's colour (Palette keeps 5 bits a channel). */
    private fun ProfileActivity.assertTint(card: Int) {
        click(R.id.btn_profile_card_hero)
        val panel = findViewById<View>(R.id.bg_profile_hero_conditions)
        assertEquals(View.VISIBLE, panel.visibility)
        val tint = panel.backgroundTintList!!.defaultColor
        val pixel = BitmapFactory.decodeResource(resources, card).getPixel(0, 0)
        // Checks the blue, green and red bytes (shifts 0, 8 and 16) against the card's top-left
        // pixel, allowing a difference of up to 7. Alpha is not compared.
        for (shift in listOf(0, 8, 16)) assertTrue(Math.abs((tint shr shift and 255) - (pixel shr shift and 255)) < 8)
    }

    @Test
    fun profileFromDrawerShowsProgressAndSavesEdits() {
        val server = backend()
        val user = server.user("known@example.com")!!
        // 137 video credits of 0.5 add 68.5, so the balance becomes 500.0 + 68.5 = 568.5 and the
        // stars count is 137.
        repeat(137) { server.credit(user, "video", 1, "AdMob video", 0.5) }
        val main = openMain(user).get()
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_profile, 0)
        // The profile is built from the intent the drawer's profile item started.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        profile.loaded()

        assertTrue(profile.text(R.id.tv_profile_toolbar_balance).startsWith("568.5"))
        assertEquals("Уровень 1", profile.text(R.id.tv_profile_card_lvl))
        assertEquals("137", profile.text(R.id.tv_profile_stars))
        // 137 stars: seven of the next ten
        assertEquals(70, GoalProgressBar::class.java.getDeclaredField("progress").apply { isAccessible = true }
                .getInt(profile.findViewById<GoalProgressBar>(R.id.gpb_profile)))
        assertEquals("Known User", profile.text(R.id.tv_profile_details_name))
        profile.assertTint(R.drawable.bg_newbie_card_f)
        // The bars in order are tasks, videos, partners and referrals, each as (current, max).
        assertEquals(listOf(0 to 10, 68 to 2, 0 to 5, 0 to 1), listOf(R.id.spb_profile_hero_tasks,
                R.id.spb_profile_hero_videos, R.id.spb_profile_hero_partners, R.id.spb_profile_hero_referrals).map { profile.bar(it) })

        profile.click(R.id.ic_profile_hero_back)
        profile.click(R.id.btn_profile_progress)
        // Gives the progress list a second of looper time to lay out its rows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf("Запуски", "Уровень 1", "0", "Видео", "Уровень 4", "137"), profile.texts().takeLast(6))
        // Scrolling to position 3 makes the list bind its later rows, whose titles are then read.
        profile.findViewById<RecyclerView>(R.id.rv_profile_progress).scrollToPosition(3)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf("Задания", "Рефералы"), profile.texts().filter { it == "Задания" || it == "Рефералы" })
        profile.click(R.id.btn_profile_data)

        // gender toggles and redraws the card
        profile.click(R.id.tv_profile_details_gender)
        assertEquals("male", profile.text(R.id.tv_profile_details_gender))
        // Changing gender must also redraw the card, which the tint check proves against the other
        // card image.
        profile.assertTint(R.drawable.bg_newbie_card)

        // phone: the hint picker's chosen number comes back into the field
        profile.click(R.id.tv_profile_details_phone)
        // The phone field opens the credential hint picker. The result is fed back under the
        // request code of the last intent-sender request.
        assertEquals(CredentialsApi.ACTION_HINT_PICKER, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        shadowOf(profile).callOnActivityResult(shadowOf(profile).lastIntentSenderRequest.requestCode, Activity.RESULT_OK,
                Intent().putExtra(Credential.EXTRA_KEY, Credential("+79001234567")))
        assertEquals("+79001234567", profile.text(R.id.tv_profile_details_phone))

        // year: the date dialog's pick fills the field when the selector dialog is closed
        profile.click(R.id.tv_profile_details_year)
        // The selector is the last AlertDialog shown; the date picker is the latest dialog
        // overall. The date is picked and confirmed first, then the selector's button copies it
        // into the field.
        val selector = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.datePicker.updateDate(1990, 4, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        selector.findViewById<View>(R.id.btn_dialog_date_selector)!!.performClick()
        // Month 4 is May in Calendar's zero-based months. The expected text uses the default
        // DateFormat, matching what the field shows.
        val date = DateFormat.getDateInstance().format(GregorianCalendar(1990, 4, 17).time)
        assertEquals(date, profile.text(R.id.tv_profile_details_year))

        // Back with unsaved edits opens a confirmation dialog. Its positive button saves, finishes
        // the activity and shows the toast.
        profile.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("saved") { profile.isFinishing }
        assertEquals("Профиль сохранён", lastToast())
        assertEquals(listOf("+79001234567", date, "male"), listOf(user.phone, user.age, user.gender))
    }

    @Test
    fun backClosesAtOnceWithoutChangesAndDropsChangesOnRequest() {
        val user = backend().user("known@example.com")!!
        AuthManager.saveToken(user.token)
        // No intent is passed; the activity uses the token saved just above.
        val unchanged = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        unchanged.loaded()
        // Unchanged data lets back finish at once without any dialog.
        unchanged.onBackPressed()
        assertTrue(unchanged.isFinishing)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })

        val edited = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        edited.loaded()
        edited.click(R.id.tv_profile_details_gender)
        edited.onBackPressed()
        // One edit is enough to hold back. The negative button then closes without saving, so the
        // backend gender stays empty.
        assertFalse(edited.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor("closed") { edited.isFinishing }
        assertEquals("", user.gender)
    }
}
