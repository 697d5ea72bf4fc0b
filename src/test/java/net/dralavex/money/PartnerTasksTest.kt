/*
 * Tests the partner offer-wall zone, opened from the slider, against the backend replacement. The
 * first tap shows an intro dialog. Each tap then leads to an ad screen answered by recording
 * completions in the ledger, and what was earned lands as "partner" entries on the user and in the
 * balance. A currency query with nothing recorded must end in an error toast and leave the entries
 * unchanged.
 */
package net.dralavex.money

import com.fyber.Fyber
import com.fyber.network.CurrencyLedger
import net.dralavex.money.data.models.tasks.PartnerItem
import net.dralavex.money.utils.AuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import top.thehype.android.R

@RunWith(RobolectricTestRunner::class)
class PartnerTasksTest {
    @After
    fun settleNetwork() = settle()


    @Test
    fun offerWallRewardReachesTheBalance() {
        val server = backend()
        val user = server.user("known@example.com")!!
        val main = openMain(user).get()
        val zone = main.openZone { it is PartnerItem }
        assertTrue(texts(zone.view!!).contains("Задания партнёров"))

        zone.card("Offer wall").performClick()
        val intro = ShadowDialog.getLatestDialog()
        assertTrue(texts(intro.window!!.decorView).contains("Выполняйте задания партнёров и получайте монеты"))
        intro.findViewById<android.view.View>(R.id.btn_info_simple_dialog_ok).performClick()
        // The ad screen is answered with 40.0 completed. The expected balance is then 500.0 + 40.0
        // = 540.0.
        main.answerAdScreen(53234, tap = true) { CurrencyLedger.recordOfferCompletion(AuthManager.token, 40.0) }
        waitFor("partner reward") { user.entries("partner", ref = 1).sumOf { it.amount } == 40.0 }
        assertEquals(540.0, user.balance, 0.0)
    }

    @Test
    fun offerWallRulesAndFailures() {
        val server = backend()
        val user = server.user("known@example.com")!!
        // Two earlier partner credits mean more than one task is done, which is the condition for
        // skipping the intro.
        repeat(2) { server.credit(user, "partner", 1, "Offer wall", 1.0) }
        val main = openMain(user).get()
        main.openZone { it is PartnerItem }

        // More than one task done: the slider's card opens the wall without the intro; the query
        // answers only what was earned since the last one.
        CurrencyLedger.recordOfferCompletion(AuthManager.token, 25.0)
        main.sliderButton("Offer wall").performClick()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        // 25.0 recorded before the first query plus 15.0 here is answered as one entry of 40.0.
        main.answerAdScreen(53234, tap = true) { CurrencyLedger.recordOfferCompletion(AuthManager.token, 15.0) }
        waitFor("partner reward") { user.entries("partner").size == 3 }
        main.sliderButton("Offer wall").performClick()
        main.answerAdScreen(53234, tap = true) { CurrencyLedger.recordOfferCompletion(AuthManager.token, 5.0) }
        waitFor("second reward") { user.entries("partner").size == 4 }
        // The second query counts only the 5.0 recorded since the first, giving 1.0, 1.0, 40.0,
        // 5.0.
        assertEquals(listOf(1.0, 1.0, 40.0, 5.0), user.entries("partner").map { it.amount })

        // A currency query the ad network refuses shows its error.
        main.sliderButton("Offer wall").performClick()
        // Starting the wall with nothing recorded makes the currency query fail. The count
        // therefore stays at 4.
        main.answerAdScreen(53234, tap = true) { Fyber.with("app", main).withUserId(AuthManager.token).start() }
        waitFor("query error") { lastToast() == "Не удалось получить награду" }
        assertEquals(4, user.entries("partner").size)
    }
}
