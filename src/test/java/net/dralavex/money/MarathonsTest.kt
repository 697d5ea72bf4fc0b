package net.dralavex.money

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import top.thehype.android.R

/** Job 6: the marathon rows under the tasks, claiming a day's checkpoint. */
@RunWith(RobolectricTestRunner::class)
class MarathonsTest {
    @After
    fun settleNetwork() = settle()

    private fun RecyclerView.day(position: Int) =
            findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Button>(R.id.btn_item_marathon)

    @Test
    fun claimingADayMarksItTaken() {
        val server = backend()
        val user = server.user("known@example.com")!!
        val main = openMain(user).get()
        val layout = main.findViewById<LinearLayout>(R.id.layout_events_fragment)
        val rows = (0 until layout.childCount).map { layout.getChildAt(it) as RecyclerView }
        // There are two marathons with one row each: the first row is marathon 1, the second
        // marathon 2 (see marathonDays below).
        assertEquals(2, rows.size)
        // Each row snaps on its own: a helper attached elsewhere later would leave this one without.
        rows.forEach { assertNotNull(it.onFlingListener) }
        val (week, three) = rows
        // The first day is open to claim, the next is for tomorrow, and the one after is waiting.
        assertEquals(listOf("Забрать", "Завтра", "Ждите"), (0..2).map { week.day(it).text.toString() })

        // Claimed elsewhere today: the backend refuses and the row stays as it was.
        server.user("known@example.com")!!.marathonDays[2] = mutableListOf(server.today())
        // Marathon 2's first day is tapped while the backend already holds today's claim.
        three.day(0).performClick()
        waitFor("refusal") { lastToast() == "nothing to claim today" }
        assertEquals("Забрать", three.day(0).text.toString())

        week.day(0).performClick()
        waitFor("claim") { lastToast() == main.getString(R.string.marathons_day_complete) }
        assertEquals(listOf(server.today()), user.marathonDays[1])
        // A claim credits 1.0 to the toolbar balance.
        assertTrue(main.findViewById<TextView>(R.id.tv_toolbar_balance).text.startsWith("501.0"))
        waitFor("rebind") { week.day(0).text.toString() == "Готово" }
        // Claiming today does not open tomorrow early.
        assertEquals("Завтра", week.day(1).text.toString())
        assertFalse(week.day(0).isEnabled)
    }

    @Test
    fun todaysDayTakesAgainAfterScrollingAcrossTheWeek() {
        val main = openMain(backend().user("known@example.com")!!).get()
        val layout = main.findViewById<LinearLayout>(R.id.layout_events_fragment)
        val week = layout.getChildAt(0) as RecyclerView
        // Scrolled to the last day and back, the rows come from holders bound to later days.
        repeat(2) { week.scrollBy(5000, 0); shadowOf(Looper.getMainLooper()).idle() }
        repeat(2) { week.scrollBy(-5000, 0); shadowOf(Looper.getMainLooper()).idle() }
        // The recycled holder must be rebound with today's open state, not a later day's.
        assertEquals("Забрать", week.day(0).text.toString())
        assertTrue(week.day(0).isEnabled)
    }
}
