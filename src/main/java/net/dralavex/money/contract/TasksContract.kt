/*
 * Declares the main tasks screen's presenter and view. The presenter covers loading the balance,
 * tasks and sliders, a refresh, claiming video and partner rewards, and passing on an FCM token.
 * The view receives four balance figures, a summary with a rate plus top and card items, and the
 * task and slider lists.
 */
package net.dralavex.money.contract

import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.data.models.transactions.TransactionCardItem
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

interface TasksContract {

    interface Presenter : MvpPresenter<View> {

        fun claimVideo()

        fun loadBalance()

        fun loadTasks()

        fun loadSliders()

        fun refresh()

        /**
         * The reward is passed with the partner request's id.
         */
        fun claimPartnerReward(partnerId: Int, reward: Double)

        fun updateFcmToken(fcmToken: String)
    }

    interface View : MvpView {

        fun showStats(balance: Float, referralBalance: Float, expected: Float, paid: Float)

        fun showSummary(rate: Float, topItems: List<TransactionCardItem>, cardItems: List<TransactionCardItem>)

        fun showTasks(items: List<TaskItem>)

        fun showSliders(items: List<SliderItem>)
    }
}
