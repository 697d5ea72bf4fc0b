package net.dralavex.money.contract

import net.dralavex.money.data.models.profile.ProfileProgressItem
import net.dralavex.money.data.models.user.User
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

/**
 * Contract for viewing and editing the profile.
 */
interface ProfileContract {
    interface Presenter : MvpPresenter<View> {
        fun loadBalance()
        fun saveUser(user: User)
        fun loadUser()
        fun loadProgress()
    }

    interface View : MvpView {
        fun showUser(user: User)
        fun onUserSaved()
        fun showBalance(balance: Float)
        /**
         * Current and maximum awards in pairs: tasks, videos, partners, referrals.
         */
        fun showProfileStats(tasks: Float, maxTasks: Float, videos: Float,
                             maxVideos: Float, partners: Float, maxPartners: Float,
                             referrals: Int, maxReferrals: Int)
        /**
         * Level and stars are whole numbers, unlike showBalance's Float.
         */
        fun showProgressItems(level: Int, stars: Int, items: List<ProfileProgressItem>)
    }
}
