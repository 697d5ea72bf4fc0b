/*
 * Robolectric tests of the balance flow, run against a local fake backend: the funds figures, the
 * payment history, the card shop, buying cards and filling in card forms. Each test seeds payments
 * or cards on the server objects and drives the screens through the shared helpers. Because
 * answers arrive later through the main looper, the tests poll with waitFor. Each test checks both
 * what the screens show and what the server and AuthManager hold afterwards.
 */
package net.dralavex.money

import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import net.dralavex.money.FundsScreens.fragment
import net.dralavex.money.FundsScreens.goalProgress
import net.dralavex.money.FundsScreens.navigate
import net.dralavex.money.FundsScreens.sliderPage
import net.dralavex.money.backend.Backend
import net.dralavex.money.base.TransactionAdapter
import net.dralavex.money.data.models.referrals.FundsItem
import net.dralavex.money.data.models.transactions.TransactionCardItem
import net.dralavex.money.screens.BalanceActivity
import net.dralavex.money.screens.fragments.FundsFragment
import net.dralavex.money.utils.AuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import top.thehype.android.R

@RunWith(RobolectricTestRunner::class)
class BalanceTest {
    /**
     * After every test, settle idles the main looper 30 times with 10 ms sleeps, about 300 ms in
     * all.
     */
    @After
    fun settleNetwork() = settle()


    private fun BalanceActivity.list() = findViewById<RecyclerView>(R.id.rv_balance_items)

    /** The titles the card list holds; null for its loading row. */
    private fun BalanceActivity.titles() = (list().adapter as TransactionAdapter).items.map { (it as? TransactionCardItem)?.title }

    /** Taps the card row with this title once the list holds it. */
    private fun BalanceActivity.tapCard(title: String) {
        // The row is found in the adapter first and only then scrolled into view and waited for.
        // findViewHolderForAdapterPosition gives null for positions that are not laid out.
        val l = list()
        var i = -1
        waitFor("card $title") { i = titles().indexOf(title); i >= 0 }
        l.scrollToPosition(i)
        waitFor("row $title") { l.findViewHolderForAdapterPosition(i) != null }
        l.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    /** Lets answers that may still come (a further page) arrive. */
    private fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    /**
     * Always reads from the most recently shown dialog, which is the form or buy dialog opened by
     * the last tap.
     */
    private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    /** Types into the open card form and confirms it (toasts before it are dropped). */
    private fun enter(text: String?) {
        // A null text keeps what the field already holds, so a test can type into the field itself
        // and only confirm here.
        text?.let { (dialogView(R.id.dialog_et_bought_card) as EditText).setText(it) }
        // Clearing toasts right before the click makes lastToast report only the answer to this
        // confirm.
        ShadowToast.reset()
        dialogView(R.id.dialog_btn_bought_card_ok).performClick()
    }

    @Test
    fun balanceJobFromTheSlider() {
        val server = backend()
        val me = server.user("known@example.com")!!
        // Five payments with rising times and amounts 100 to 500. Their states are the index
        // capped at 3: Qiwi 0, WebMoney 1, Steam 2, PayPal 3, МТС 3. By the expected figures,
        // Ожидается 1000 is Qiwi 100 + PayPal 400 + МТС 500, and Выплачено 200 is WebMoney alone.
        listOf("Qiwi", "WebMoney", "Steam", "PayPal", "МТС").forEachIndexed { i, m ->
            me.payments += Backend.Payment(server.now() + i, m, 100 * (i + 1), "x", minOf(i, 3))
        }
        val main = openMain(me).get()
        // 500.0 is the starting balance; it falls to 100.0 after the 400 spent below.
        waitFor("figures") { main.texts().contains("500.0\nмонет") }
        main.navigate(R.id.nav_balance)

        // Details: the figures MainActivity holds; bonus: the card goal.
        waitFor("details") { main.texts().contains("500.0\nБаланс ¤") }
        assertTrue(main.texts().containsAll(listOf("0.0\nОт рефералов ¤", "1000.0\nОжидается ¤", "200.0\nВыплачено ¤")))
        waitFor("bonus") { main.texts().any { it.startsWith("Заработайте 2") } }

        // History: every payment once, newest first, each with its state.
        val funds = main.fragment(R.id.container_main) as FundsFragment
        funds.view!!.findViewById<View>(R.id.btn_fund_items).performClick()
        waitFor("history") { main.texts().contains("Вывод МТС: ожидает") }
        // Scrolling to the last of the five rows can trigger a further page. Settling lets it
        // land, so the list read below is final.
        funds.view!!.findViewById<RecyclerView>(R.id.rv_fund_items).scrollToPosition(4)
        settle()
        // Rows that are not FundsItem map to null, so a loading row left in the list would break
        // the equality.
        val rows = funds.adapter.items.map { (it as? FundsItem)?.email }
        assertEquals(listOf("Вывод МТС: ожидает", "Вывод PayPal: ожидает", "Вывод Steam: отменён",
                "Вывод WebMoney: выполнен", "Вывод Qiwi: в обработке"), rows)

        // The balance card opens the shop with the rate and both card lists.
        main.sliderPage(R.id.tv_balance_card_title).findViewById<View>(R.id.btn_slider_primary).performClick()
        // The balance card only fires an intent. The shop activity is built from that captured
        // intent by hand.
        val intent = shadowOf(main).nextStartedActivity
        val shop = Robolectric.buildActivity(BalanceActivity::class.java, intent).setup().get()
        assertTrue(shop.texts().contains("500.0\nмонет"))
        val pager = shop.findViewById<ViewPager>(R.id.balance_slider)
        assertEquals(2, pager.adapter!!.count)
        waitFor("cards") { shop.titles() == listOf("Qiwi", "WebMoney", "Steam", "PayPal", "МТС") }

        // Buying from the pager while the inventory shows: 800 at the rate 0.5 costs 400; the
        // balance, the inventory and the bonus follow, and a toast confirms.
        shop.findViewById<View>(R.id.btn_balance_inventory).performClick()
        // The inventory holds nothing before a purchase, while the pager still shows shop cards.
        // Qiwi is therefore bought from the pager page whose texts contain it.
        waitFor("empty inventory") { shop.titles().isEmpty() }
        (0 until pager.childCount).map { pager.getChildAt(it) }
                .first { texts(it).contains("Qiwi") }.findViewById<View>(R.id.btn_balance_slider_primary).performClick()
        dialogView(R.id.dialog_btn_balance_slider_100).performClick()
        assertEquals("800", (dialogView(R.id.dialog_tv_balance_card_amount) as TextView).text.toString())
        assertEquals("Получить за 400 ", (dialogView(R.id.dialog_btn_balance_slider_primary) as TextView).text.toString())
        dialogView(R.id.dialog_btn_balance_slider_primary).performClick()
        waitFor("bought") { shop.texts().contains("100.0\nмонет") }
        // The server holds one Qiwi card of 800, with no data until the card is used.
        assertEquals(listOf("Qiwi" to 800), me.cards.map { it.system.title to it.amount })
        assertEquals(100.0, me.balance, 0.001)
        assertEquals("Карта куплена. Она в инвентаре.", lastToast())
        waitFor("inventory") { shop.titles() == listOf("Qiwi") }
        // goalProgress reads the card goal in the secondary container, and one bought card moves
        // it to 1.
        waitFor("card bonus") { goalProgress(shop.findViewById(R.id.balance_container_secondary)) == 1 }

        // Using it: a phone keeps its plus and needs 12 characters; the inventory reloads.
        shop.tapCard("Qiwi")
        // Four digits are refused with a toast and nothing is sent, so the card's data stays null.
        enter("7999")
        assertEquals("Заполните поле", lastToast())
        assertNull(me.cards[0].data)
        // Eleven digits pass. The stored value gains a leading plus, 12 characters in all, and
        // using the card adds a sixth payment.
        enter("79991234567")
        waitFor("used") { me.payments.size == 6 }
        assertEquals("+79991234567", me.cards[0].data)
        // The number is also kept locally through AuthManager for the next time the form opens.
        assertEquals("+79991234567", AuthManager.phoneText())
        waitFor("inventory reloaded") { shop.titles().isEmpty() }

        // An unknown payment state refuses the whole history.
        me.payments += Backend.Payment(server.now(), "Qiwi", 1, "x", 9)
        // Going to details and back makes the history load again, this time including the unknown
        // state.
        funds.view!!.findViewById<View>(R.id.btn_funds_details).performClick()
        funds.view!!.findViewById<View>(R.id.btn_fund_items).performClick()
        // waitFor is given a condition that never holds, so the test expects it to end only with
        // the exception raised by the history load.
        assertEquals("Wrong payment status", assertThrows(IllegalArgumentException::class.java) { waitFor { false } }.message)
    }

    @Test
    fun cardFormsAndRefusals() {
        val server = backend()
        // A new user who cannot afford a card, so the PayPal buy below is refused.
        val me = server.signUp("Poor", "poor@example.com", 1)
        val systems = server.seed.card_systems.associateBy { it.title }
        // Four owned cards of 700 with ids 900 to 903, in the order WebMoney, YandexMoney, Steam,
        // Bitcoin. Two systems come from the seed and two are made here.
        listOf(systems["WebMoney"]!!, Backend.CardSystem(6, "YandexMoney", false), systems["Steam"]!!,
                Backend.CardSystem(7, "Bitcoin", false)).forEachIndexed { i, s -> me.cards += Backend.Card(900 + i, s, 700) }
        // The shop is opened directly, with a saved token and empty card lists in the intent, so
        // it has to load both lists itself.
        AuthManager.saveToken(me.token)
        val empty = arrayListOf<TransactionCardItem>()
        val shop = Robolectric.buildActivity(BalanceActivity::class.java, Intent()
                .putParcelableArrayListExtra("top_transactions", empty)
                .putParcelableArrayListExtra("card_transactions", empty)).setup().get()

        // Empty lists from the caller: the shop loads them; a buy beyond the balance is refused.
        waitFor("pager") { shop.findViewById<ViewPager>(R.id.balance_slider).adapter?.count == 2 }
        // PayPal is taken from the shop list because the inventory is not shown yet.
        shop.tapCard("PayPal")
        dialogView(R.id.dialog_btn_balance_slider_primary).performClick()
        waitFor("refusal") { lastToast() == "balance too low" }
        // Still four cards: the refused buy added none.
        assertEquals(4, me.cards.size)

        shop.findViewById<View>(R.id.btn_balance_inventory).performClick()
        // WebMoney: the letter is upper-cased as the digits follow; 13 characters.
        shop.tapCard("WebMoney")
        val et = dialogView(R.id.dialog_et_bought_card) as EditText
        // Typing z and then digits: the form upper-cases the letter. Z plus 11 digits is 12
        // characters and is refused; one more digit makes the 13 that pass.
        et.setText("z")
        et.append("12345678901")
        enter(null)
        assertEquals("Заполните поле", lastToast())
        et.append("2")
        enter(null)
        // Each accepted form removes its card from the inventory, so the list shrinks by one.
        waitFor("webmoney") { shop.titles() == listOf("YandexMoney", "Steam", "Bitcoin") }
        assertEquals("Z123456789012", me.cards[0].data)
        assertEquals("Z123456789012", AuthManager.webMoneyText())

        // Yandex: 15 digits.
        shop.tapCard("YandexMoney")
        // Fourteen digits are refused and fifteen accepted.
        enter("41001234567890")
        assertEquals("Заполните поле", lastToast())
        enter("410012345678901")
        waitFor("yandex") { shop.titles() == listOf("Steam", "Bitcoin") }
        assertEquals("410012345678901", me.cards[1].data)
        assertEquals("410012345678901", AuthManager.yandexText())

        // Steam: any text but an empty one, kept for next time.
        shop.tapCard("Steam")
        // An empty string is typed here, unlike enter(null), so the field is really cleared before
        // confirming.
        enter("")
        assertEquals("Заполните поле", lastToast())
        enter("steam.example/me")
        waitFor("steam") { shop.titles() == listOf("Bitcoin") }
        assertEquals("steam.example/me", me.cards[2].data)
        assertEquals("steam.example/me", AuthManager.steamText())

        // A title without a form warns and sends nothing.
        shop.tapCard("Bitcoin")
        assertEquals("Ошибка, обратитесь к центру поддержки", lastToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNull(me.cards[3].data)
        // Three payments, one for each card used above; the Bitcoin tap added none.
        assertEquals(3, me.payments.size)
    }
}
