/*
 * Runs the task screens from MainActivity against the shared backend replacement. One test follows
 * the new-task list in TasksFragment page by page, opens a task in TaskActivity, starts it,
 * reloads its progress and sends a proof image. It then checks that balance, slider, active row
 * and list reload when the result comes back. Other tests seed runs and credits on a backend user
 * before openMain, which lets them check the active row's kinds, the history tab's paging and a
 * delay shorter than a day. Started activities and their results are built and delivered by hand
 * through Robolectric shadows.
 */
package net.dralavex.money

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.ImageView
import net.dralavex.money.adapter.SliderAdapter
import net.dralavex.money.backend.Backend
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.screens.MainActivity
import net.dralavex.money.screens.TaskActivity
import net.dralavex.money.screens.fragments.TasksFragment
import net.dralavex.money.tasks.ActiveTaskAdapter
import net.dralavex.money.utils.AuthManager
import net.dralavex.money.views.SliderViewPager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import top.thehype.android.R
import java.io.ByteArrayInputStream

/** Job 4 (TasksFragment) and job 5 (TaskActivity), run from MainActivity against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class TasksTest {
    @After
    fun settleNetwork() = settle()

    /**
     * The seed's new tasks, in the order the list must show them; the first test compares against
     * this and against it minus the accepted task.
     */
    private val titles = listOf("Weather Now", "Notes Pro", "Quick Maps", "Daily Steps", "Word Game", "Photo Lab", "Budget Book")

    /**
     * The cast fails the test if the main container holds some other fragment.
     */
    private fun MainActivity.tasks() = supportFragmentManager.findFragmentById(R.id.container_main) as TasksFragment

    /** Scrolls down as a user does until the list holds all its pages: no loading row, last page seen. */
    private fun TasksFragment.settled(size: Int): List<TaskItem> {
        // Each poll scrolls another 2000 px so the list asks for its next page. The count alone is
        // not enough: the controller must also report the last page with no load in flight, so a
        // loading row still showing is not accepted.
        val rv = view!!.findViewById<RecyclerView>(R.id.rv_tasks)
        waitFor("list of $size") {
            rv.scrollBy(0, 2000)
            tasksAdapter.items.size == size && taskUpdateController.isLastPage && !taskUpdateController.isLoading
        }
        return tasksAdapter.items
    }

    @Test
    fun taskFromListToAcceptedProof() {
        val server = backend()
        val user = server.user("known@example.com")!!
        val main = openMain(user).get()
        val list = main.tasks()
        // Seven new tasks come as a page of five and a page of two, in order, the loading row gone.
        assertEquals(titles, list.settled(7).map { it.title })

        val rv = main.findViewById<RecyclerView>(R.id.rv_tasks)
        rv.scrollToPosition(2)
        // Scrolling only asks for position 2, so the holder exists after a layout pass; the wait
        // covers that.
        waitFor("row") { rv.findViewHolderForAdapterPosition(2) != null }
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val opened = shadowOf(main).nextStartedActivityForResult
        assertEquals(7458, opened.requestCode)
        // The Intent the row started is used as is, so TaskActivity gets the same extras it would
        // on a device.
        val task = Robolectric.buildActivity(TaskActivity::class.java, opened.intent).setup().get()
        assertTrue(task.texts().contains("Quick Maps"))

        // tap() sends the touch through the window, so an overlay covering the button would take
        // it instead.
        task.tap(task.findViewById<Button>(R.id.btn_task_start))
        // Starting a task opens the market page for the task's package.
        assertEquals("market://details?id=org.example.maps", shadowOf(task).nextStartedActivity.dataString)
        // The server records a run for task 3 when the visit is reported; the reload below depends
        // on that run.
        waitFor("visit") { user.taskRuns[3] != null }
        task.tap(task.findViewById<Button>(R.id.btn_task_reload))
        // After one run the progress reads 1/3.
        waitFor("reload") { task.findViewById<TextView>(R.id.tv_task_progress).text.toString() == "1/3" }
        assertEquals("Quick Maps", task.findViewById<TextView>(R.id.tv_task_title).text.toString())

        task.tap(task.findViewById<Button>(R.id.btn_task_proof))
        val pick = shadowOf(task).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // These bytes are registered for the Uri, so reading the picked file yields them and the
        // server's stored review for task 3 must match them exactly.
        val screen = byteArrayOf(7, 8, 9, 10)
        val uri = Uri.parse("content://proofs/screen.png")
        shadowOf(task.contentResolver).registerInputStream(uri, ByteArrayInputStream(screen))
        shadowOf(task).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitFor("accepted") { task.isFinishing }
        // An accepted proof finishes TaskActivity with RESULT_OK, which is handed back to main
        // below.
        assertEquals(Activity.RESULT_OK, shadowOf(task).resultCode)
        assertArrayEquals(screen, user.reviews[3])

        // Back on the main screen: balance, slider, active row and new-task list reload.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null)
        // The balance text is checked by prefix only, so any formatting after "513.0" passes.
        waitFor("balance") { main.findViewById<TextView>(R.id.tv_toolbar_balance).text.startsWith("513.0") }
        // The disabled background hidden again is taken as the slider having reloaded.
        waitFor("slider") { main.findViewById<View>(R.id.main_disabled_background).visibility != View.VISIBLE }
        val slider = main.findViewById<SliderViewPager>(R.id.slider)
        assertEquals(listOf("Budget Book", "Notes Pro", "Photo Lab"),
                (slider.adapter as SliderAdapter).items.filterIsInstance<TaskItem>().map { it.title })
        // The accepted task has left the new-task list, which settles at six.
        assertEquals(titles - "Quick Maps", list.settled(6).map { it.title })
        val active = main.findViewById<RecyclerView>(R.id.rv_active_tasks).adapter!!
        // The task just run now waits as a single disabled row.
        waitFor("active row") { active.itemCount == 1 && active.getItemViewType(0) == R.layout.item_disabled_task }
        // A second result reloads the slider again, without doubling it.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null)
        waitFor("slider again") { main.findViewById<View>(R.id.main_disabled_background).visibility != View.VISIBLE }
        // After a second result the slider's count must still be 12, not grow.
        assertEquals(12, slider.adapter!!.count)
    }

    @Test
    fun activeRowKindsTabsAndHistoryPaging() {
        val server = backend()
        // A fresh user with no runs or credits, so only what the test seeds shows up.
        val user = server.signUp("Tab User", "tabs@example.com", 1)
        // Task 8 run now (waits), task 3 run now (asks for a rating), task 6 run yesterday (open again).
        user.taskRuns[8] = mutableListOf(server.now())
        user.taskRuns[3] = mutableListOf(server.now())
        // 25 hours back puts this run just over a day old.
        user.taskRuns[6] = mutableListOf(server.now() - 25 * 3_600_000L)
        // Each credit is one history entry, so six credits give six rows, one more than a page.
        listOf(8, 3, 6, 2, 4, 5).forEach { id -> server.credit(user, "task", id, server.seed.tasks.first { it.id == id }.title, 1.0) }
        val main = openMain(user).get()

        val active = main.findViewById<RecyclerView>(R.id.rv_active_tasks).adapter!!
        // Rows follow the seeded runs in order: waiting, asking for a rating, open again.
        assertEquals(listOf(R.layout.item_disabled_task, R.layout.item_rating_task, R.layout.item_active_task),
                (0 until active.itemCount).map { active.getItemViewType(it) })

        val list = main.tasks()
        // Only four seed tasks are left in the new-task list.
        assertEquals(listOf("Notes Pro", "Daily Steps", "Word Game", "Budget Book"), list.settled(4).map { it.title })

        val history = main.findViewById<Button>(R.id.btn_main_history)
        val fresh = main.findViewById<Button>(R.id.btn_main_new_tasks)
        history.performClick()
        // The selected tab's text turns white and the other's turns to the disabled colour.
        assertEquals(main.getColor(R.color.colorWhite), history.currentTextColor)
        assertEquals(main.getColor(R.color.colorDisabled), fresh.currentTextColor)
        // History, newest first, in pages of five: the second page starts at the sixth entry.
        assertEquals(listOf("Word Game", "Daily Steps", "Notes Pro", "Photo Lab", "Quick Maps", "Weather Now"),
                list.settled(6).map { it.title })
        // History rows use the adapter's archived mode.
        assertTrue(list.tasksAdapter.archived)

        fresh.performClick()
        assertEquals(main.getColor(R.color.colorWhite), fresh.currentTextColor)
        // Going back to new tasks shows the same four rows, no longer archived.
        assertEquals(4, list.settled(4).size)
        assertFalse(list.tasksAdapter.archived)
    }

    @Test
    fun halfDayTaskWaitsInTheActiveRow() {
        val server = backend()
        val user = server.signUp("Half Day", "half@example.com", 1)
        user.taskRuns[8] = mutableListOf(server.now())
        // Copies the first seed task with 12 in the slot after days, the delay the comment below
        // treats as under a day. changedFor puts the seed back even if an assertion fails.
        server.seed.tasks.changedFor({ this[0] = this[0].run { Backend.Task(id, title, package_name, image_url, description,
                duration, award, daily_award, days, 12, keywords, rate_keywords, rate_type, type) } }) {
            val main = openMain(user).get()
            val active = main.findViewById<RecyclerView>(R.id.rv_active_tasks)
            waitFor("row") { active.findViewHolderForAdapterPosition(0) != null }
            // A delay under a day counts as one: three runs over three days, and no wait icon.
            assertEquals(3, (active.adapter as ActiveTaskAdapter).items[0].days)
            assertEquals(R.layout.item_disabled_task, active.adapter!!.getItemViewType(0))
            // A null drawable on the overlay means no wait icon is shown.
            assertNull(active.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.iv_disable_active_task_overlay).drawable)
        }
    }

    @Test
    fun refusedProofKeepsTheTaskOpen() {
        val server = backend()
        AuthManager.saveToken(server.user("known@example.com")!!.token)
        // TaskActivity is built straight from an Intent carrying only task 8's id and title,
        // without going through the list.
        val intent = Intent(RuntimeEnvironment.getApplication(), TaskActivity::class.java).putExtra("opened_task", TaskItem(id = 8, title = "Weather Now"))
        val task = Robolectric.buildActivity(TaskActivity::class.java, intent).setup().get()
        task.tap(task.findViewById<Button>(R.id.btn_task_proof))
        val uri = Uri.parse("content://proofs/other.png")
        shadowOf(task.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(1)))
        // The picker's Intent is answered with a one-byte file the server has no review waiting
        // for.
        shadowOf(task).receiveResult(shadowOf(task).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The server's refusal text is shown as a toast.
        waitFor("refusal") { lastToast() == "no review expected" }
        // A refused proof leaves the task screen open.
        assertFalse(task.isFinishing)
    }
}
