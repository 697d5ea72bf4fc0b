package net.dralavex.money.contract

import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.ui.base.MvpPresenter
import net.dralavex.money.mvp.contract.MvpView
import okhttp3.ab

/**
 * Contract for a single task's start, cancel and proof upload.
 */
interface TaskDetailContract {

    interface Presenter : MvpPresenter<View> {

        fun onTaskStarted(taskId: Int)

        fun onTaskCancelled(taskId: Int)

        /**
         * Proof may be null when there is nothing to attach.
         */
        fun onProofUploaded(taskId: Int, proofAnswer: ab?)
    }

    interface View : MvpView {
        fun showCompleted()
        fun showTask(task: TaskItem)
    }
}
