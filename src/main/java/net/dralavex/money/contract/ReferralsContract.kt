/*
 * Declares the referral screen's presenter and view. Three presenter calls cover payment history,
 * referral info and paged referrals, while the view only exposes a list of funds and a list of
 * fund details.
 */
package net.dralavex.money.contract

import net.dralavex.money.data.models.referrals.FundsDetailItem
import net.dralavex.money.data.models.referrals.FundsItem
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

interface ReferralsContract {

    interface Presenter : MvpPresenter<View> {

        fun loadPaymentHistory()

        fun loadReferralInfo()

        /**
         * The page is the start index of the referrals to load.
         */
        fun loadReferralPage(page: Int)
    }

    interface View : MvpView {
        fun showFunds(items: List<FundsItem>)
        fun showFundsDetails(items: List<FundsDetailItem>)
    }
}
