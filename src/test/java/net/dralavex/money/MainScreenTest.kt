/*
 * Drives MainActivity under Robolectric against the backend replacement: the toolbar balance and
 * its colours, the order of the slider's cards, drawer items that scroll the slider and swap the
 * two fragment containers, the privacy link and the push token. Each test gets a server from
 * backend(), picks or signs up a user and opens the main screen with openMain. The pick and shown
 * helpers work on that activity's views by id. A drawer action's effects are read only after the
 * main looper has been idled, so pick always idles before returning.
 */
package net.dralavex.money

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.widget.AppBarLayout
import android.support.design.widget.NavigationView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.firebase.iid.FirebaseInstanceId
import net.dralavex.money.adapter.SliderAdapter
import net.dralavex.money.backend.Backend
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.screens.MainActivity
import net.dralavex.money.screens.ProfileActivity
import net.dralavex.money.screens.TaskActivity
import net.dralavex.money.views.SliderViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import top.thehype.android.R
import java.util.concurrent.TimeUnit

/** Job 3: MainActivity's toolbar, slider, drawer, privacy link and push token. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * JUnit runs this after every test, including failed ones, so the shared settle() always
     * follows the test's work.
     */
    @After
    fun settleNetwork() = settle()

    /**
     * Both properties call findViewById on every read, so they return whatever view holds the id
     * at that moment.
     */
    private val MainActivity.slider get() = findViewById<SliderViewPager>(R.id.slider)
    private val MainActivity.balance get() = findViewById<TextView>(R.id.tv_toolbar_balance)

    /**
     * Flags 0 fire the drawer item's action without further options. The looper is idled
     * afterwards so work the action posted to the main thread (slider scroll, fragment swap) has
     * run before the caller asserts.
     */
    private fun MainActivity.pick(item: Int) {
        findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The main and secondary fragments shown, by class name. */
    private fun MainActivity.shown() = supportFragmentManager.run {
        // The main container must hold a fragment, or the `!!` throws. The secondary one may be
        // empty, which puts null in the pair's second slot.
        findFragmentById(R.id.container_main)!!.javaClass.simpleName to findFragmentById(R.id.container_secondary)?.javaClass?.simpleName
    }

    @Test
    fun mainScreenShowsBalanceSliderAndRegistersToken() {
        // The known user's balance starts at 500.0, the baseline the later assertions add to.
        val server = backend()
        val user = server.user("known@example.com")!!
        val main = openMain(user).get()
        // A prefix match, so anything the view appends after the number does not matter.
        waitFor("balance") { main.balance.text.startsWith("500.0") }
        // Cards are compared by class name without the "Item" suffix, which fixes both their order
        // and their count. There are twelve: three tasks at 0–2, three videos at 3–5, then
        // partner, top referral, top balance, two links and top entertainment at 11.
        val items = (main.slider.adapter as SliderAdapter).items
        assertEquals(listOf("Task", "Task", "Task", "Video", "Video", "Video", "Partner", "TopReferral", "TopBalance", "Link", "Link", "TopEntertainment"),
                items.map { it.javaClass.simpleName.removeSuffix("Item") })
        // The token stored on the user must equal the one FirebaseInstanceId reports.
        // getResult(Exception::class.java) throws if that task failed instead of returning a
        // token.
        waitFor("token") { user.fcmToken == FirebaseInstanceId.getInstance().instanceId.getResult(Exception::class.java).token }

        // A tap on the first card reaches the tasks fragment, which opens the task.
        val card = (0 until main.slider.childCount).map { main.slider.getChildAt(it) }.first { texts(it).contains("Quick Maps") }
        // The card is found by its "Quick Maps" text, not by position, because the pager's
        // children need not be in adapter order.
        card.findViewById<Button>(R.id.btn_slider_primary).performClick()
        val opened = shadowOf(main).nextStartedActivityForResult
        // The task screen must be started for a result with this request code. The same code is
        // fed back later to trigger a slider reload.
        assertEquals(7458, opened.requestCode)
        // The parcelled extra is compared with equals against the first slider item, the card that
        // was tapped.
        assertEquals(items[0], opened.intent.getParcelableExtra<TaskItem>("opened_task"))

        // The privacy link must start a plain ACTION_VIEW on the agreement page rather than an
        // in-app screen.
        main.findViewById<TextView>(R.id.tv_nav_privacy_policy).performClick()
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://app.example/agreement.html", browser.dataString)
    }

    /**
     * Each drawer item maps to a slider index from the list in the first test. Video goes to 3
     * (first video), partners to 6, balance to 8, playground to 11 and tasks to 0. Profile opens
     * ProfileActivity instead of moving the slider.
     */
    @Test
    fun drawerScrollsTheSliderWhichSwapsFragments() {
        val main = openMain(backend().user("known@example.com")!!).get()
        assertEquals("TasksFragment" to "MarathonsFragment", main.shown())
        main.pick(R.id.nav_video)
        assertEquals(3, main.slider.currentItem)
        assertEquals("AddsFragment" to "MarathonsFragment", main.shown())
        main.pick(R.id.nav_partners)
        assertEquals(6, main.slider.currentItem)
        // The partners page shares its fragment class with the video zone, told apart only by this
        // argument. The `!!` also requires that arguments were set.
        assertFalse(main.supportFragmentManager.findFragmentById(R.id.container_main)!!.arguments!!.getBoolean("is_video_zone"))
        main.pick(R.id.nav_referral)
        assertEquals("ReferralFragment" to "BonusFragment", main.shown())
        main.pick(R.id.nav_balance)
        assertEquals(8, main.slider.currentItem)
        assertEquals("BalanceFragment" to "BonusFragment", main.shown())
        main.pick(R.id.nav_playground)
        assertEquals(11, main.slider.currentItem)
        assertEquals("EntertainmentFragment" to "MarathonsFragment", main.shown())
        main.pick(R.id.nav_tasks)
        assertEquals(0, main.slider.currentItem)
        assertEquals("TasksFragment" to "MarathonsFragment", main.shown())
        main.pick(R.id.nav_profile)
        assertEquals(ProfileActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** MainActivity for a user who has started every task, so the slider holds no task cards. */
    private fun openBusyMain(server: Backend): MainActivity {
        val user = server.signUp("Busy User", "busy@example.com", 1)
        server.seed.tasks.forEach { user.taskRuns[it.id] = mutableListOf(server.now()) }
        return openMain(user).get()
    }

    @Test
    fun tasksItemWithoutTopTasksWarnsAndShowsEntertainment() {
        val main = openBusyMain(backend())
        assertEquals("AddsFragment" to "MarathonsFragment", main.shown())
        main.pick(R.id.nav_tasks)
        // With no task cards, the tasks item falls back to a toast and jumps to the last card,
        // count − 1.
        assertEquals(main.getString(R.string.top_tasks_missing), lastToast())
        assertEquals(main.slider.adapter!!.count - 1, main.slider.currentItem)
        assertEquals("EntertainmentFragment" to "MarathonsFragment", main.shown())
    }

    @Test
    fun shorterReloadedSliderStillSwapsFragments() {
        // The busy user's slider has 12 − 3 = 9 cards, so playground sits at 11 − 3 = 8.
        val server = backend()
        val main = openBusyMain(server)
        main.pick(R.id.nav_playground)
        assertEquals(8, main.slider.currentItem)
        // A finished task reloads the slider; without the links it is two items shorter.
        server.seed.links.changedFor({ clear() }) {
            val task = Intent(main, TaskActivity::class.java)
            // Returning RESULT_OK for the task request code is what makes the screen reload its
            // slider. The wait ends once the disabled overlay is no longer visible.
            main.startActivityForResult(task, 7458)
            shadowOf(main).receiveResult(task, Activity.RESULT_OK, null)
            waitFor("slider") { main.findViewById<View>(R.id.main_disabled_background).visibility != View.VISIBLE }
        }
        // The reload happens while the links are cleared, so 9 − 2 = 7 cards remain: three videos,
        // partner, top referral, top balance, top entertainment.
        assertEquals(7, main.slider.adapter!!.count)
        // Index 1 is now the second video, so the video zone's fragment must come back.
        main.slider.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("AddsFragment" to "MarathonsFragment", main.shown())
    }

    @Test
    fun collapseRecoloursToolbarAndResumeReloadsBalance() {
        val server = backend()
        val user = server.user("known@example.com")!!
        val controller = openMain(user)
        val main = controller.get()
        val appBar = main.findViewById<AppBarLayout>(R.id.app_bar_main)
        // The second argument false skips the animation, so the offset changes at once. The
        // balance colour must follow both collapse and expansion.
        appBar.setExpanded(false, false)
        waitFor("collapsed") { main.balance.currentTextColor == main.getColor(R.color.colorPrimaryText) }
        appBar.setExpanded(true, false)
        waitFor("expanded") { main.balance.currentTextColor == main.getColor(R.color.colorWhite) }

        // A bonus of 25.0 makes the expected balance 500.0 + 25.0 = 525.0, which the app shows
        // only after reloading.
        server.credit(user, "bonus", 0, "Bonus", 25.0)
        // Pausing and resuming drives onPause and onResume, the path on which the balance is
        // fetched again.
        controller.pause().resume()
        // Advances the main looper's clock by three seconds, so posts delayed by up to that long
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        waitFor("new balance") { main.balance.text.startsWith("525.0") }
    }
}
