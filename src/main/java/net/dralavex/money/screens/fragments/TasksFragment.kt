/*
 * Shows a horizontal row of active tasks and a paged vertical task list, and switches the list
 * between new and history modes with two buttons. Paging goes through taskUpdateController:
 * loadMore asks the presenter for a page at the current item offset and appends a placeholder row.
 * The presenter then calls showTaskPage, which swaps the placeholder for the results and marks the
 * last page when fewer than five arrive. Switching mode restyles the buttons, resets the last-page
 * flag, clears the list and reloads from offset zero. Tapping a task in either list starts
 * TaskActivity with that item under "opened_task".
 */
package net.dralavex.money.screens.fragments

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.Toast
import net.dralavex.money.AppIds.ViewIds
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.contract.TaskListContract
import net.dralavex.money.presenter.TaskHistoryPresenterImpl
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.mvp.fragment.BaseFragment
import net.dralavex.money.screens.MainActivity
import net.dralavex.money.screens.TaskActivity
import net.dralavex.money.tasks.ActiveTaskAdapter
import net.dralavex.money.tasks.TaskListAdapter
import net.dralavex.money.utils.decoration.LinearSpacingDecoration
import net.dralavex.money.utils.decoration.TaskSpacingDecoration
import net.dralavex.money.utils.pagination.PaginationScrollListener
import net.dralavex.money.marathon.MarathonSnapHelper
import org.jetbrains.anko.startActivityForResult
import top.thehype.android.R

class TasksFragment : BaseFragment<BaseActivity<*>, TaskListContract.Presenter>(), View.OnClickListener, TaskListContract.View {
    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    private val mainActivity: MainActivity
            get() = hostActivity as MainActivity

    /**
     * This flag is sent to the presenter with every page request and copied to
     * tasksAdapter.archived when the mode changes.
     */
    private var isHistoryMode: Boolean = false

    /**
     * Assigned in bindViews; taskUpdateController.loadMore reads it, so paging must not start
     * before binding.
     */
    lateinit var tasksAdapter: TaskListAdapter

    // Requests the next page and appends a loading placeholder item.
    val taskUpdateController by lazy { object : PaginationScrollListener() {
        override fun loadMore() {
            // The offset is taken before the placeholder is added, so it counts only real rows.
            // For example, with 10 tasks shown, this requests offset 10 and the placeholder lands
            // at index 10.
            presenter.loadPage(isHistoryMode, tasksAdapter.items.size)
            isLoading = true
            with(tasksAdapter) {
                val insertPosition = items.size
                items.add(TaskItem())
                notifyItemInserted(insertPosition)
            }
        }
    }}

    override fun createPresenter(): TaskListContract.Presenter {
        return TaskHistoryPresenterImpl(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tasks
    }

    override fun getTAG(): String {
        return TasksFragment::class.java.simpleName
    }

    override fun bindViews(view: View) {

        // A missing "active_tasks" argument falls back to an empty row.
        val activeTasks = arguments?.getParcelableArrayList<TaskItem>("active_tasks") ?: arrayListOf<TaskItem>()
        val snapHelper = MarathonSnapHelper()
        requireView().findViewById<RecyclerView>(ViewIds.rv_active_tasks)
                .layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.rv_active_tasks).addItemDecoration(LinearSpacingDecoration())
        requireView().findViewById<RecyclerView>(ViewIds.rv_active_tasks).setHasFixedSize(true)
        // The active-task row and the main list start TaskActivity with the same request code and
        // extra key.
        requireView().findViewById<RecyclerView>(ViewIds.rv_active_tasks).adapter = ActiveTaskAdapter(activeTasks) { item: TaskItem ->
            this@TasksFragment.mainActivity.startActivityForResult<TaskActivity>(7458, "opened_task" to item)
        }
        // The snap helper is attached after the layout manager and adapter are set on the same
        // RecyclerView.
        snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(ViewIds.rv_active_tasks))

        tasksAdapter = TaskListAdapter(arrayListOf()) { item: TaskItem ->
            this@TasksFragment.mainActivity.startActivityForResult<TaskActivity>(7458, "opened_task" to item)
        }

        requireView().findViewById<RecyclerView>(ViewIds.rv_tasks).layoutManager = LinearLayoutManager(hostActivity)
        requireView().findViewById<RecyclerView>(ViewIds.rv_tasks).addItemDecoration(TaskSpacingDecoration())
        requireView().findViewById<RecyclerView>(ViewIds.rv_tasks).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(ViewIds.rv_tasks).adapter = tasksAdapter

        requireView().findViewById<RecyclerView>(ViewIds.rv_tasks).addOnScrollListener(taskUpdateController)

        requireView().findViewById<Button>(ViewIds.btn_main_history).setOnClickListener(this)
        requireView().findViewById<Button>(ViewIds.btn_main_new_tasks).setOnClickListener(this)

        // The list starts empty, so the first page is requested here directly rather than waiting
        // for a scroll.
        taskUpdateController.loadMore()
    }

    override fun showTaskPage(tasks: List<TaskItem>) {
        // A page shorter than five items ends paging. For example, 3 tasks set isLastPage, while 5
        // leave it open.
        if (tasks.isEmpty() || tasks.size < 5) taskUpdateController.isLastPage = true
        taskUpdateController.isLoading = false

        with(tasksAdapter) {
            // The last row is assumed to be the placeholder added by loadMore and is removed
            // before the new tasks are appended at the position it freed.
            val removePosition = items.size - 1
            if (removePosition >= 0) {
                items.removeAt(removePosition)
                notifyItemRemoved(removePosition)
            }

            val insertPosition = items.size
            items.addAll(tasks)
            notifyItemRangeInserted(insertPosition, tasks.size)
        }
    }

    override fun showActiveTasks(activeTasks: List<TaskItem>) {
        // The view can be gone when the presenter answers, so the row is updated only while it
        // still exists. The whole adapter is replaced rather than updated in place.
        if (view?.findViewById<RecyclerView>(ViewIds.rv_active_tasks) != null) {
            requireView().findViewById<RecyclerView>(ViewIds.rv_active_tasks).adapter =
                    ActiveTaskAdapter(activeTasks) { item: TaskItem ->
                        mainActivity.startActivityForResult<TaskActivity>(7458, "opened_task" to item)
                    }
        }
    }

    override fun onClick(v: View?) {
        // Any other id skips restyling but still falls through to the reset and reload below.
        when (v?.id) {
            R.id.btn_main_history -> {
                com.ui.style.ButtonStyler.style(requireView().findViewById<Button>(ViewIds.btn_main_history))
                        .applyStyle(R.style.AppTheme_Button_Primary)
                com.ui.style.ButtonStyler.style(requireView().findViewById<Button>(ViewIds.btn_main_new_tasks))
                        .applyStyle(R.style.AppTheme_BorderlessButtonDisabled)
                isHistoryMode = true
                tasksAdapter.archived = isHistoryMode
            }
            R.id.btn_main_new_tasks -> {
                com.ui.style.ButtonStyler.style(requireView().findViewById<Button>(ViewIds.btn_main_new_tasks))
                        .applyStyle(R.style.AppTheme_Button_Primary)
                com.ui.style.ButtonStyler.style(requireView().findViewById<Button>(ViewIds.btn_main_history))
                        .applyStyle(R.style.AppTheme_BorderlessButtonDisabled)
                isHistoryMode = false
                tasksAdapter.archived = isHistoryMode
            }
        }

        taskUpdateController.run {
            // Clearing the last-page flag lets the new mode page again after the previous mode
            // reached its end.
            isLastPage = false
        }

        tasksAdapter.run {
            // Clearing before loadMore makes the reload request offset zero in the newly selected
            // mode.
            clearItems()
        }

        taskUpdateController.loadMore()
    }

    override fun onSliderClick(item: SliderItem) {
        if (item is TaskItem) {
            // Opens the task the same way as a list tap, but starts it from hostActivity instead
            // of mainActivity.
            hostActivity.startActivityForResult<TaskActivity>(7458, "opened_task" to item)
        }
    }

    override fun onSliderSecondaryClick(item: SliderItem) {
        if (item is TaskItem) {
            Toast.makeText(hostActivity, "Secondary was clicked", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSliderInfoClick(item: SliderItem) {
        if (item is TaskItem) {
            Toast.makeText(hostActivity, "Info was clicked", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
    }
}
