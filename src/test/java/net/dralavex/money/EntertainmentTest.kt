/*
 * Robolectric tests of the entertainment section reached from the main slider: quizzes, the space
 * game and link items, with the fake backend crediting awards. JUnit builds a new instance per
 * test, so each test gets a fresh server, user and main screen from the property initializers. The
 * started activities of that screen are cleared, so later nextStartedActivity checks see only what
 * the test causes. slideTo moves the slider and waits for the entertainment fragment to take the
 * main container. The other helpers read that fragment's list, cards and buttons, and playGame
 * drives a game screen to its end.
 */
package net.dralavex.money

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import net.dralavex.money.adapter.SliderAdapter
import net.dralavex.money.customGame.GameActivity
import net.dralavex.money.data.models.entertainment.GameItem
import net.dralavex.money.data.models.entertainment.QuizItem
import net.dralavex.money.data.models.tasks.LinkItem
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.TopEntertainmentItem
import net.dralavex.money.entertainment.EntertainmentAdapter
import net.dralavex.money.screens.QuizActivity
import net.dralavex.money.screens.fragments.EntertainmentFragment
import net.dralavex.money.utils.AuthManager
import net.dralavex.money.views.SliderViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import top.thehype.android.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EntertainmentTest {
    @After
    fun settleNetwork() = settle()

    private val server = backend()
    private val user = server.user("known@example.com")!!
    private val mainController = openMain(user)
    private val main = mainController.get().also { shadowOf(it).clearNextStartedActivities() }

    /** Moves the slider to the first item that matches; the entertainment fragment takes the main container. */
    private fun slideTo(match: (SliderItem) -> Boolean): SliderItem {
        val slider = main.findViewById<SliderViewPager>(R.id.slider)
        val items = (slider.adapter as SliderAdapter).items
        slider.currentItem = items.indexOfFirst(match)
        // Only the slider position is changed here. The fragment swap follows from that change,
        // hence the wait.
        waitFor("entertainment") { fragment() != null }
        // Returns the item at the position the slider actually shows.
        return items[slider.currentItem]
    }

    private fun fragment() = main.supportFragmentManager.findFragmentById(R.id.container_main) as? EntertainmentFragment

    private fun list() = fragment()!!.view!!.findViewById<RecyclerView>(R.id.rv_entertainment_items)

    private fun items() = (list().adapter as EntertainmentAdapter).items

    /**
     * The row must already be laid out, which is why tests idle the looper before reading a card.
     */
    private fun card(i: Int): View = list().findViewHolderForAdapterPosition(i)!!.itemView

    private fun button(id: Int) = fragment()!!.view!!.findViewById<Button>(id)

    private fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<Button>(id)

    /**
     * The game screen is built from the captured intent and tapped the given number of times. The
     * toast must then report exactly those taps as the score.
     */
    private fun playGame(intent: Intent, taps: Int): GameActivity {
        val game = Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        repeat(taps) { game.tap(game.findViewById<ImageView>(R.id.iv_game_alien)) }
        // Advancing the looper clock by 1.5 s, not real waiting, is what lets the game end and the
        // screen finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(game.isFinishing)
        assertEquals("Игра окончена. Очки: $taps", lastToast())
        return game
    }

    @Test
    fun quizFromTheSliderIsGradedCountedAndCredited() {
        slideTo { it is TopEntertainmentItem }
        // Two quizzes arrive, and card 1 is Science.
        waitFor("quizzes") { items().size == 2 && items().all { it is QuizItem } }
        shadowOf(Looper.getMainLooper()).idle()
        // Card 1 starts with nothing earned, nothing completed and a daily count of 0/1.
        assertEquals(listOf("Science", "Заработано: 0 ", "Пройдено: 0", "0/1"), texts(card(1)))
        assertEquals(R.drawable.bg_card_quiz_science,
                shadowOf(card(1).findViewById<ImageView>(R.id.iv_entertainment_card_bg).drawable).createdFromResId)

        card(1).performClick()
        // The quiz is started for a result, and a rewarded video is loaded at that point.
        val start = shadowOf(main).nextStartedActivityForResult
        assertEquals(15769, start.requestCode)
        assertTrue(main.rewardedVideo.isLoaded())
        val quiz = Robolectric.buildActivity(QuizActivity::class.java, start.intent).setup().get()
        fun answer(question: String, text: String) {
            waitFor(question) { quiz.texts().contains(question) }
            val answers = quiz.findViewById<ViewGroup>(R.id.ll_quiz_answers)
            (0 until answers.childCount).map { answers.getChildAt(it) as Button }.first { it.text == text }.performClick()
        }
        // The first answer is right and the second wrong, since iron's symbol is Fe.
        answer("Water boils at sea level at", "100 °C")
        answer("The chemical symbol of iron is", "Ir")
        assertTrue(quiz.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).resultCode)
        // one right answer of two, award 2 each
        waitFor("credit") { user.balance == 502.0 }

        // The result is handed back by hand. On receiving it, the main screen shows the loaded
        // video, so isLoaded turns false.
        shadowOf(main).receiveResult(start.intent, Activity.RESULT_OK, null)
        assertFalse("the loaded video was shown", main.rewardedVideo.isLoaded())
        // Pausing and resuming makes the list reload with today's completion.
        mainController.pause().resume()
        waitFor("counted") { items().size == 2 && (items()[1] as? QuizItem)?.todayCompleted == 1 }
        shadowOf(Looper.getMainLooper()).idle()
        // Earned 2, completed 1 and 1/1: the daily limit is reached, so the next click gives a
        // toast and starts nothing.
        assertEquals(listOf("Science", "Заработано: 2 ", "Пройдено: 1", "1/1"), texts(card(1)))
        card(1).performClick()
        assertEquals("Викторина недоступна", lastToast())
        assertNull(shadowOf(main).nextStartedActivityForResult)
        // Three seconds of looper time let the toolbar refresh its balance to 502.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor("toolbar balance") { main.texts().any { it.startsWith("502") } }
    }

    @Test
    fun tabsRestyleAndDropTheOtherTabsLateAnswer() {
        // A server best score of 4 that the games answer would carry. bestScore still being 0 at
        // the end shows that answer was dropped.
        user.bestScores[1] = 4
        slideTo { it is TopEntertainmentItem }
        waitFor("quizzes") { items().size == 2 }
        // The chosen tab's text turns white and the other tab's grey.
        val white = main.getColor(R.color.colorWhite)
        val grey = main.getColor(R.color.colorDisabled)
        button(R.id.btn_entertainment_games).performClick()
        assertEquals(listOf(white, grey), listOf(button(R.id.btn_entertainment_games).currentTextColor, button(R.id.btn_entertainment_quizzes).currentTextColor))
        // back to quizzes before the games answer comes: it must not join the quiz list
        button(R.id.btn_entertainment_quizzes).performClick()
        assertEquals(listOf(grey, white), listOf(button(R.id.btn_entertainment_games).currentTextColor, button(R.id.btn_entertainment_quizzes).currentTextColor))
        waitFor("quizzes again") { items().size == 2 }
        // The sleep and the idle give the late games answer time to arrive before the list is
        // checked.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("General knowledge", "Science"), items().map { (it as QuizItem).title })
        assertEquals("the dropped games answer sets no best score", 0, AuthManager.bestScore)
    }

    @Test
    fun noGamesShowAnEmptyList() {
        slideTo { it is TopEntertainmentItem }
        waitFor("quizzes") { items().size == 2 }
        // Inside the block the seeded games are cleared, so the games tab loads an empty list.
        server.seed.games.changedFor({ clear() }) {
            button(R.id.btn_entertainment_games).performClick()
            waitFor("no games") { items().isEmpty() }
        }
    }

    @Test
    fun spaceGameRatingScoreReachesBackendExperimentalSendsNothing() {
        // The server's best score of 2 is copied into AuthManager when the games load.
        user.bestScores[1] = 2
        slideTo { it is TopEntertainmentItem }
        button(R.id.btn_entertainment_games).performClick()
        waitFor("games") { items().singleOrNull() is GameItem }
        assertEquals("best score from the backend", 2, AuthManager.bestScore)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.bg_card_game_space_alient,
                shadowOf(card(0).findViewById<ImageView>(R.id.iv_entertainment_card_bg).drawable).createdFromResId)

        card(0).performClick()
        // Experimental mode: five taps still leave bestScore at 2, because this mode reports
        // nothing.
        dialogButton(R.id.btn_game_dialog_experimental).performClick()
        playGame(shadowOf(main).nextStartedActivity, 5)
        assertEquals(2, AuthManager.bestScore)
        card(0).performClick()
        dialogButton(R.id.btn_game_dialog_rating).performClick()
        // Rating mode carries space_game_mode true. Three taps beat the best of 2, so the server
        // and AuthManager both end at 3, and one game credit takes the balance from 500 to 501.
        val rating = shadowOf(main).nextStartedActivity
        assertTrue(rating.getBooleanExtra("space_game_mode", false))
        playGame(rating, 3)
        waitFor("game credit") { user.balance == 501.0 }
        assertEquals(listOf(1), user.entries("game").map { it.ref })
        assertEquals(3, user.bestScores[1])
        assertEquals(3, AuthManager.bestScore)

        // the daily limit (3) reached: rating mode warns, the experimental game still opens
        repeat(2) { server.credit(user, "game", 1, "Space game", 1.0) }
        // Two more credits make three games today, the daily limit, so the reload marks the game
        // unavailable. The local best of 9, above the server's 3, is kept.
        AuthManager.bestScore = 9
        mainController.pause().resume()
        waitFor("games reloaded") { (items().singleOrNull() as? GameItem)?.isAvailable == false }
        assertEquals("never lowered", 9, AuthManager.bestScore)
        card(0).performClick()
        dialogButton(R.id.btn_game_dialog_rating).performClick()
        assertEquals("Игра недоступна", lastToast())
        assertNull(shadowOf(main).nextStartedActivity)
        card(0).performClick()
        dialogButton(R.id.btn_game_dialog_experimental).performClick()
        // The experimental game still starts, with space_game_mode false.
        assertFalse(shadowOf(main).nextStartedActivity.getBooleanExtra("space_game_mode", true))
    }

    @Test
    fun sliderCardsShowDialogsAndALinkAwardIsClaimedOnce() {
        // The entertainment item of the slider opens an info dialog with the primary info text,
        // and its OK button closes it.
        main.onSliderClick(slideTo { it is TopEntertainmentItem })
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(main.getString(R.string.entertainment_btn_primary_info_text)))
        dialogButton(R.id.btn_info_simple_dialog_ok).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // open clicks the link item, confirms the dialog and expects a started intent whose data
        // is the item's link.
        val link = slideTo { it is LinkItem && it.award > 0 } as LinkItem
        fun open() {
            main.onSliderClick(link)
            dialogButton(R.id.btn_info_simple_dialog_ok).performClick()
            assertEquals(link.link, shadowOf(main).nextStartedActivity.dataString)
        }
        open()
        // Only the first open earns an entry. The second is refused by the server, and the balance
        // stays at 502.
        waitFor("award") { user.entries("link").size == 1 }
        open()
        waitFor("refusal") { lastToast() == "no award for this link" }
        assertEquals(502.0, user.balance, 0.0)

        // A LinkItem made in the test rather than taken from the slider is refused with the
        // invalid-link toast and starts nothing.
        main.onSliderClick(LinkItem(9, "", "group.invalid", 1f))
        dialogButton(R.id.btn_info_simple_dialog_ok).performClick()
        assertEquals("Неверная ссылка", lastToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
