/*
 * Pairs a bonus presenter, which takes a referral category, with a view that shows a reward goal
 * and progress as whole numbers.
 */
package net.dralavex.money.contract

import net.dralavex.money.referral.ReferralCategory
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

interface ShareContract {

    interface Presenter : MvpPresenter<View> {
        fun loadBonus(category: ReferralCategory)
    }

    interface View : MvpView {
        fun showRewards(goal: Int, progress: Int)
    }
}
