package net.dralavex.money.contract

import net.dralavex.money.data.models.profile.ProfileProgressItem
import net.dralavex.money.data.models.user.User
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

/**
 * Contract for viewing, editing and signing out of the profile.
 */
interface ProfileContract {
    interface Presenter : MvpPresenter<View> {
        fun loadProfile()
        fun saveUser(user: User)
        fun onEdit()
        fun onLogout()
    }

    interface View : MvpView {
        fun showUser(user: User)
        fun showEmpty()
        fun showLevel(experienceProgress: Float)
        /**
         * Balance and stats values are Floats, while transaction counts are whole numbers.
         */
        fun showProfileStats(level: Float, experience: Float, tasksCompleted: Float,
                             cashback: Float, cardBalance: Float, accountBalance: Float,
                             sentTransactions: Int, receivedTransactions: Int)
        /**
         * Progress totals are whole numbers here, unlike showLevel's Float.
         */
        fun showProgressItems(totalProgress: Int, experienceProgress: Int, items: List<ProfileProgressItem>)
    }
}
