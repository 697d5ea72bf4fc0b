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
                // Generic types are erased at runtime, so this cast only fails for a non-List.
                // Wrong element types fail later, when the mapper reads them.
                response as List<TaskResponseItem>
                val taskItems = TaskMapper().transform(response)
                view.showCompletedTasks(taskItems)
            }
        })
    }

    /**
     * isHistory selects the endpoint. Both calls ask for 5 items from index filter, and both
     * results go to showActiveTasks.
     */
    override fun onFilterChanged(isHistory: Boolean, filter: Int) {
        if (isHistory) {
            ApiClient.api.getTaskHistory(filter, 5).enqueue(HistoryCallback(filter, view))
        } else {
            ApiClient.api.getNewTasks(filter, 5).enqueue(TaskFilterCallback(filter, view))
        }
    }

    //region Inner classes

    private inner class HistoryCallback(private val filter: Int, view: MvpView) : ApiCallback(view) {
        override fun onSuccess(response: Any?) {
            response as List<HistoryResponseItem>
            // History items are mapped with transformFromHistory. The filtered list uses plain
            // transform.
            val items = TaskMapper().transformFromHistory(response)
            view.showActiveTasks(items)
        }
    }

    private inner class TaskFilterCallback(private val filter: Int, view: MvpView) : ApiCallback(view) {
        override fun onSuccess(response: Any?) {
            response as List<TaskResponseItem>
            val items = TaskMapper().transform(response)
            view.showActiveTasks(items)
        }
    }

    //endregion
}
