/*
 * Declares a single task's presenter and view. The presenter takes the task id to start, reload or
 * send proof for it, and the view shows either the task or its completion.
 */
package net.dralavex.money.contract

import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView
import okhttp3.RequestBody

interface TaskDetailContract {

    interface Presenter : MvpPresenter<View> {

        fun onTaskStarted(taskId: Int)

        fun reloadTask(taskId: Int)

        /**
         * The proof is the screenshot's body, sent with the task id.
         */
        fun onProofUploaded(taskId: Int, proofAnswer: RequestBody)
    }

    interface View : MvpView {
        fun showCompleted()
        fun showTask(task: TaskItem)
    }
}
