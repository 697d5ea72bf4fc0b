package net.dralavex.money.contract

import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.data.models.transactions.TransactionCardItem
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

/**
 * Contract for the tasks screen with stats, summary, tasks and sliders.
 */
interface TasksContract {

    interface Presenter : MvpPresenter<View> {

        fun loadProfile()

        fun loadTasks()

        fun loadMarathons()

        fun loadSliders()

        fun refresh()

        /**
         * The reward is passed with the id, so the presenter need not look the task up.
         */
        fun onTaskProgress(taskId: Int, reward: Double)

        fun onTaskTapped(text: String)
    }

    interface View : MvpView {

        fun showStats(level: Float, rewardsTotal: Float, tasksTotal: Float, expTotal: Float)

        /**
         * Card items come before funds items here, the reverse of
         * TransactionContract.View.showSummary.
         */
        fun showSummary(total: Float, cardItems: List<TransactionCardItem>, fundsItems: List<TransactionCardItem>)

        fun showTasks(items: List<TaskItem>)

        fun showSliders(items: List<SliderItem>)
    }
}
