package net.dralavex.money.contract

import net.dralavex.money.data.models.referrals.FundsDetailItem
import net.dralavex.money.data.models.referrals.FundsItem
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

/**
 * Contract for the referral funds list and its detail rows.
 */
interface ReferralsContract {

    interface Presenter : MvpPresenter<View> {

        fun loadFundsDetails()

        fun loadFundsList()

        /**
         * Position refers to the funds list currently shown.
         */
        fun onPageSelected(position: Int)
    }

    interface View : MvpView {
        fun showFunds(items: List<FundsItem>)
        fun showFundsDetails(items: List<FundsDetailItem>)
    }
}
