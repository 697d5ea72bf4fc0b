/*
 * Loads task lists for the task list screen. loadTasks fetches the active tasks in one request,
 * while loadPage fetches pages of either new tasks or history. Each response is mapped by a new
 * TaskMapper and handed to the view. History items go through transformFromHistory because they
 * arrive as a different response type.
 */
package net.dralavex.money.presenter

import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.enqueue
import net.dralavex.money.api.ApiClient
import net.dralavex.money.contract.TaskListContract
import net.dralavex.money.data.mappers.TaskMapper
import net.dralavex.money.data.responses.HistoryResponseItem
import net.dralavex.money.data.responses.TaskResponseItem
import net.dralavex.money.mvp.contract.MvpView

class TaskHistoryPresenterImpl(private val view: TaskListContract.View) : TaskListContract.Presenter {

    override fun loadTasks() {
        ApiClient.api.getTasks().enqueue(object : ApiCallback(view) {
            override fun onSuccess(response: Any?) {
                response as List<TaskResponseItem>
                view.showActiveTasks(TaskMapper().transform(response))
            }
        })
    }

    /**
     * isHistory selects the endpoint. Both calls ask for 5 items from index start, and both
     * results go to showTaskPage.
     */
    override fun loadPage(isHistory: Boolean, start: Int) {
        if (isHistory) {
            // Example: start = 10 asks for the history items at index 10 to 14.
            ApiClient.api.getTaskHistory(start, 5).enqueue(HistoryCallback(start, view))
        } else {
            ApiClient.api.getNewTasks(start, 5).enqueue(TaskFilterCallback(start, view))
        }
    }

    //region Inner classes

    private inner class HistoryCallback(private val filter: Int, view: MvpView) : ApiCallback(view) {
        override fun onSuccess(response: Any?) {
            response as List<HistoryResponseItem>
            // Both kinds of page end in showTaskPage, so the view has to know which kind it asked
            // for.
            view.showTaskPage(TaskMapper().transformFromHistory(response))
        }
    }

    private inner class TaskFilterCallback(private val filter: Int, view: MvpView) : ApiCallback(view) {
        override fun onSuccess(response: Any?) {
            response as List<TaskResponseItem>
            view.showTaskPage(TaskMapper().transform(response))
        }
    }

    //endregion
}
