package net.dralavex.money

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fyber.SdkCore
import com.fyber.config.SdkConfig
import com.fyber.ui.AdActivity
import net.dralavex.money.adapter.SliderAdapter
import net.dralavex.money.backend.Backend
import net.dralavex.money.data.models.tasks.PartnerItem
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.VideoItem
import net.dralavex.money.screens.MainActivity
import net.dralavex.money.screens.fragments.AddsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import top.thehype.android.R

/** Lays the view out at a phone's size, so lists and pagers make their children. */
fun View.layoutNow() {
    // Exact 1080x1920 specs force a full measure and layout; until then RecyclerView and ViewPager
    // have no children to search.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** Moves the slider to the first item the test picks; answers the fragment MainActivity shows for it. */
fun MainActivity.openZone(pick: (SliderItem) -> Boolean): AddsFragment {
    val slider = findViewById<ViewPager>(R.id.slider)
    // If no slider item matches, indexOfFirst gives -1.
    slider.currentItem = (slider.adapter as SliderAdapter).items.indexOfFirst(pick)
    var zone: AddsFragment? = null
    // Polls until MainActivity has swapped in the zone fragment and it has a view.
    waitFor("zone") { zone = supportFragmentManager.findFragmentById(R.id.container_main) as? AddsFragment; zone?.view != null }
    return zone!!
}

/** The card of the zone's list whose texts start with the given words. */
fun AddsFragment.card(title: String): View {
    val list = view!!.findViewById<RecyclerView>(R.id.rv_adds_items)
    var found: View? = null
    waitFor("card $title") {
        // Lays out again on every try, so items bound since the last try become children.
        list.layoutNow()
        // Newlines become spaces, so a title wrapped onto two lines still matches.
        found = (0 until list.childCount).map { list.getChildAt(it) }.find { c -> texts(c).any { it.replace('\n', ' ').startsWith(title) } }
        found != null
    }
    return found!!
}

/** The button of the slider's card with this title, scrolled to. */
fun MainActivity.sliderButton(title: String): View {
    val slider = findViewById<ViewPager>(R.id.slider)
    slider.currentItem = (slider.adapter as SliderAdapter).items.indexOfFirst { (it as? VideoItem)?.title == title || (it as? PartnerItem)?.title == title }
    slider.layoutNow()
    // Only pages near the current item are children after layout; first throws if none has this
    // title.
    val page = (0 until slider.childCount).map { slider.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_card_title)?.text == title }
    return page.findViewById(R.id.btn_slider_primary)
}

/** The ad screen the app started for this request code. */
fun MainActivity.adScreenFor(code: Int): Intent {
    var started: ShadowActivity.IntentForResult? = null
    // Reading the next started intent takes it off the queue, so a match from an earlier poll is
    // kept with ?: and intents for other codes are dropped.
    waitFor("ad screen $code") { started = shadowOf(this).nextStartedActivityForResult?.takeIf { it.requestCode == code } ?: started; started != null }
    return started!!.intent
}

/** Plays the ad screen: a tap (or none) and its answer back to MainActivity, which pauses meanwhile. */
fun MainActivity.answerAdScreen(code: Int, tap: Boolean, before: () -> Unit = {}) {
    val started = adScreenFor(code)
    val screen = Robolectric.buildActivity(AdActivity::class.java, started).setup().get()
    before()
    if (tap) screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
    // The result is read only after the screen finishes.
    if (!screen.isFinishing) screen.finish()
    shadowOf(this).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
}

@RunWith(RobolectricTestRunner::class)
class VideoZoneTest {
    @After
    fun settleNetwork() = settle()


    /**
     * Counts this user's "video" entries for one ad id, across all days.
     */
    private fun Backend.User.views(id: Int) = entries("video", ref = id).size

    @Test
    fun videosPlayAndTheirRewardsReachTheBalance() {
        val server = backend()
        val user = server.user("known@example.com")!!
        val main = openMain(user).get()
        val zone = main.openZone { it is VideoItem }
        waitFor("limit title") { texts(zone.view!!).contains("Видеозона: 0/5") }

        zone.card("AdMob video").performClick()
        // The balance rises by each award in turn: 500.5, then 501, then 502.
        waitFor("AdMob reward") { user.views(1) == 1 && main.texts().any { it.startsWith("500.5") } }

        zone.card("AdColony video").performClick()
        waitFor("AdColony reward") { user.views(2) == 1 && main.texts().any { it.startsWith("501") } }

        zone.card("Partner video").performClick()
        main.answerAdScreen(23154, tap = true)
        waitFor("SDK video reward") { user.views(3) == 1 && main.texts().any { it.startsWith("502") } }
        assertEquals(502.0, user.balance, 0.0)
    }

    @Test
    fun oneWordTitleShowsOnItsCard() {
        val server = backend()
        server.seed.videos.changedFor({ this[0] = this[0].run { Backend.Ad(id, "Videos", description, limit, award) } }) {
            val zone = openMain(server.user("known@example.com")!!).get().openZone { it is VideoItem }
            assertTrue(texts(zone.card("Videos")).contains("Videos"))
        }
    }

    @Test
    fun videoRulesAndFailures() {
        val server = backend()
        val user = server.user("known@example.com")!!
        // This view is credited before the clock moves a day ahead, so it falls on yesterday.
        server.credit(user, "video", 1, "AdMob video", 0.5)
        // 24 * 3600 * 1000 = 86,400,000 ms, one day.
        server.shiftMillis = 24 * 3600 * 1000L
        // With every task started the slider begins with the videos, and MainActivity opens on them.
        server.seed.tasks.forEach { user.taskRuns[it.id] = mutableListOf(server.now()) }
        val controller = openMain(user)
        val main = controller.get()
        val zone = main.supportFragmentManager.findFragmentById(R.id.container_main) as AddsFragment
        // Yesterday's view counts for all time, not for today.
        val card = zone.card("AdMob video")
        // Today's count reads 0 while the all-time count still shows the earlier view.
        assertTrue(texts(card).containsAll(listOf("0/3", "Просмотрено: 1")))

        // The ad SDK's video: from the slider's card; leaving early or an error claims nothing.
        main.sliderButton("Partner video").performClick()
        // Without a tap the ad screen ends without engagement.
        main.answerAdScreen(23154, tap = false)
        assertEquals("Досмотрите видео до конца, чтобы получить награду", lastToast())
        zone.card("Partner video").performClick()
        shadowOf(main).receiveResult(main.adScreenFor(23154), android.app.Activity.RESULT_OK, Intent().putExtra("ENGAGEMENT_STATUS", "ERROR"))
        assertEquals("Что-то пошло не так", lastToast())
        // A new SdkConfig is not started, so the next request fails to load.
        SdkCore.getInstance().config = SdkConfig()
        zone.card("Partner video").performClick()
        waitFor("load error") { lastToast() == "Не удалось получить награду" }
        assertEquals(0, user.views(3))

        // A video at its daily limit only warns.
        repeat(2) { server.credit(user, "video", 3, "Partner video", 1.0) }
        // Pausing and resuming makes the zone load its data again.
        controller.pause().resume()
        waitFor("reloaded") { texts(zone.view!!).contains("Видеозона: 2/5") }
        zone.card("Partner video").performClick()
        assertEquals("Видео недоступно", lastToast())
        assertEquals(2, user.views(3))
    }
}
