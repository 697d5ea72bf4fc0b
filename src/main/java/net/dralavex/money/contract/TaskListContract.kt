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
         * The history flag chooses which list is paged, from the start index.
         */
        fun loadPage(isHistory: Boolean, start: Int)
    }

    interface View : MvpView {
        fun showTaskPage(items: List<TaskItem>)
        fun showActiveTasks(items: List<TaskItem>)
    }
}
