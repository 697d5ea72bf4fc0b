/*
 * Handles one task's detail screen: it tells the server a task was started, reloads a task and
 * shows it, and uploads a proof body for review. Only reloadTask and onProofUploaded report back
 * to the view, with the mapped task or a completed state.
 */
package net.dralavex.money.presenter

import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.enqueue
import net.dralavex.money.api.ApiClient
import net.dralavex.money.contract.TaskDetailContract
import net.dralavex.money.data.mappers.TaskMapper
import net.dralavex.money.data.responses.EmptyResponse
import net.dralavex.money.data.responses.TaskResponseItem
import okhttp3.RequestBody

class TaskPresenterImpl(private val view: TaskDetailContract.View) : TaskDetailContract.Presenter {

    override fun onTaskStarted(taskId: Int) {
        ApiClient.api.checkTask(taskId).enqueue(object : ApiCallback(view) {
            override fun onSuccess(response: Any?) {
                // Success does nothing beyond the type check; the view is not updated.
                response as EmptyResponse
            }
        })
    }

    override fun reloadTask(taskId: Int) {
        ApiClient.api.updateTask(taskId).enqueue(object : ApiCallback(view) {
            override fun onSuccess(response: Any?) {
                response as TaskResponseItem
                val task = TaskMapper().transformTask(response)
                // The view gets a freshly mapped task from the server response, not a change to
                // the task it already holds.
                view.showTask(task)
            }
        })
    }

    override fun onProofUploaded(taskId: Int, screen: RequestBody) {
        // The RequestBody is sent as given, so building it, including its media type, is up to the
        // caller.
        ApiClient.api.sendTaskReview(taskId, screen).enqueue(object : ApiCallback(view) {
            override fun onSuccess(response: Any?) {
                response as EmptyResponse
                view.showCompleted()
            }
        })
    }
}
