package net.dralavex.money.contract

import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

/**
 * Contract for the task list, with active and completed tasks shown separately.
 */
interface TaskListContract {

    interface Presenter : MvpPresenter<View> {

        fun loadTasks()

        /**
         * The completed flag chooses which list is shown.
         */
        fun onFilterChanged(completed: Boolean, taskId: Int)
    }

    interface View : MvpView {
        fun showActiveTasks(items: List<TaskItem>)
        fun showCompletedTasks(items: List<TaskItem>)
    }
}
