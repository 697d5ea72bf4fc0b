/*
 * FundsScreens holds the helpers shared by the referral and balance tests: drawer navigation,
 * container fragments, slider pages, the goal bar's private progress and the latest dialog's
 * texts. ReferralTest creates seven referred friends, then checks the details and bonus panels,
 * the paged list of funds, and the referral card's copy, share and info buttons. Unlike
 * MainScreenTest's pick, navigate does not idle the looper, so callers wait for the result.
 */
package net.dralavex.money

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import java.io.File
import net.dralavex.money.FundsScreens.dialogTexts
import net.dralavex.money.FundsScreens.fragment
import net.dralavex.money.FundsScreens.goalProgress
import net.dralavex.money.FundsScreens.navigate
import net.dralavex.money.FundsScreens.sliderPage
import net.dralavex.money.data.models.referrals.FundsItem
import net.dralavex.money.screens.MainActivity
import net.dralavex.money.screens.fragments.ReferralFragment
import net.dralavex.money.utils.AuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import top.thehype.android.R

/** Screen helpers of the referral and balance tests (an object, so no top-level name can clash). */
object FundsScreens {
    /** Opens a slider item through the navigation drawer, as the user does. */
    fun MainActivity.navigate(itemId: Int) {
        // Flags 0 fire the menu item's action. Nothing is idled here.
        findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(itemId, 0)
    }

    /**
     * Null when the container holds no fragment.
     */
    fun MainActivity.fragment(container: Int): Fragment? = supportFragmentManager.findFragmentById(container)

    /** The slider page that holds the given view id (only the top referral/balance cards have theirs). */
    fun MainActivity.sliderPage(marker: Int): View = findViewById<ViewPager>(R.id.slider).let { s ->
        (0 until s.childCount).map { s.getChildAt(it) }.first { it.findViewById<View>(marker) != null }
    }

    /** The goal bar keeps its progress private; it is read for the assertion only. */
    fun goalProgress(view: View): Int = view.findViewById<View>(R.id.gpb_referral_bonus).let { bar ->
        bar.javaClass.getDeclaredField("progress").apply { isAccessible = true }.getInt(bar)
    }

    /**
     * Reads the latest dialog; its window must exist or the `!!` throws.
     */
    fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)
}

@RunWith(RobolectricTestRunner::class)
class ReferralTest {
    @After
    fun settleNetwork() = settle()


    @Test
    fun referralJobFromTheSlider() {
        val server = backend()
        val me = server.user("known@example.com")!!
        // Each friend is referred one time unit later than the one before, so friend6 is the
        // newest. Seven credits of 5.0 give the 35.0 totals checked below.
        repeat(7) { i ->
            val f = server.signUp("", "friend$i@example.com", 1)
            f.referrer = me
            f.referredAt = server.now() + i
            server.credit(me, "referral", f.id, f.email, 5.0)
        }
        // The promo codes are stored before the screen opens, so the card copies and shares these
        // values.
        AuthManager.savePromoFirst(me.promoFirst)
        AuthManager.savePromoSecond(me.promoSecond)
        val main = openMain(me).get()
        // Navigation needs the slider's adapter, so the test waits for it first.
        waitFor("slider") { main.findViewById<ViewPager>(R.id.slider).adapter != null }
        main.navigate(R.id.nav_referral)

        // Details tab: the four rows from the backend; bonus: the goal and the progress.
        waitFor("details") { main.texts().any { it.startsWith("7\nПриглашено друзей") } }
        val all = main.texts()
        assertTrue(all.toString(), all.containsAll(listOf("35.0\nОт рефералов ¤", "5.0\nНаграда за друга", "35.0\nВыплачено ¤")))
        waitFor("bonus") { main.texts().contains("Пригласите 3 друзей") }
        // The bonus goal's progress equals the seven invited friends.
        assertEquals(7, goalProgress(main.fragment(R.id.container_secondary)!!.view!!))

        // List tab after the details tab: five a page, the second page follows (notes F6, paging).
        val funds = main.fragment(R.id.container_main) as ReferralFragment
        val list = funds.view!!.findViewById<RecyclerView>(R.id.rv_fund_items)
        funds.view!!.findViewById<View>(R.id.btn_fund_items).performClick()
        // The first page holds five items. Scrolling to the fifth row loads the second page, which
        // brings the total to seven.
        waitFor("first page") { funds.adapter.items.filterIsInstance<FundsItem>().size >= 5 }
        list.scrollToPosition(4)
        waitFor("second page") { funds.adapter.items.filterIsInstance<FundsItem>().size == 7 }
        // The list is newest first, friend6 down to friend0, following referredAt.
        assertEquals((6 downTo 0).map { "friend$it@example.com" }, funds.adapter.items.map { (it as FundsItem).email })
        assertTrue(main.texts().contains("Заработано от friend6@example.com"))

        // The card: copy the promo code, share the logo with the share text, the info dialog.
        val card = main.sliderPage(R.id.tv_referral_card_title)
        card.findViewById<View>(R.id.btn_slider_secondary).performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(me.promoFirst, clip.getItemAt(0).text.toString())
        assertEquals("Промокод скопирован", lastToast())

        // Share opens a chooser wrapping a send intent that carries the second promo code and a
        // content URI from the app's file provider.
        card.findViewById<View>(R.id.btn_slider_primary).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(me.promoSecond, share.getStringExtra(Intent.EXTRA_TEXT))
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("top.thehype.android.provider", uri.authority)
        val logo = File(Environment.getExternalStorageDirectory(), "DralaVex/share.png")
        // Bytes 1 to 3 of a PNG file are the letters of the PNG signature.
        assertEquals("PNG", String(logo.readBytes().copyOfRange(1, 4)))
        // The file is overwritten and shared again. Finding "kept" afterwards shows that an
        // existing logo is not written again.
        logo.writeText("kept")
        card.findViewById<View>(R.id.btn_slider_primary).performClick()
        assertEquals("written once", "kept", logo.readText())

        card.findViewById<View>(R.id.btn_slider_info).performClick()
        assertTrue(dialogTexts().any { it.startsWith("Поделитесь промокодом") })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_referrals_dialog_ok).performClick()
        // The OK button must close the info dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // The bonus panel's info icon opens a dialog of its own.
        main.fragment(R.id.container_secondary)!!.view!!.findViewById<View>(R.id.iv_referral_bonus_info).performClick()
        assertTrue(dialogTexts().contains("Приглашайте друзей, чтобы получить бонус"))
    }
}
