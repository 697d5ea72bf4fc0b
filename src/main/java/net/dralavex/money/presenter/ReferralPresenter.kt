/*
 * Builds referral and payout lists for the referrals view. loadReferralInfo turns one summary
 * response into four labelled rows. loadPaymentHistory turns each payment into a row whose text
 * and icon depend on its state. loadReferralPage passes a page of funds through unchanged. Both
 * history and page loads end in showFunds, so they feed the same view method.
 */
package net.dralavex.money.presenter

import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.enqueue
import net.dralavex.money.api.ApiClient
import net.dralavex.money.contract.ReferralsContract
import net.dralavex.money.data.models.balance.PaymentHistoryItem
import net.dralavex.money.data.models.referrals.FundsDetailItem
import net.dralavex.money.data.models.referrals.FundsItem
import net.dralavex.money.data.responses.ReferralDataResponse
import net.dralavex.money.util.getString
import top.thehype.android.R

class ReferralPresenter(private val referralView: ReferralsContract.View): ReferralsContract.Presenter {

    override fun loadReferralInfo() {
        val callback = object : ApiCallback(referralView){
            override fun onSuccess(body: Any?) {
                body as ReferralDataResponse
                // Rows keep this order: referral count, balance, award, paid. Each value is
                // formatted into its own string resource.
                val list = mutableListOf<FundsDetailItem>()
                list.add(FundsDetailItem(R.drawable.ic_referral_count, getString(R.string.referrals_count, body.referrals)))
                list.add(FundsDetailItem(R.drawable.ic_referral_balance, getString(R.string.referrals_balance, body.balance)))
                list.add(FundsDetailItem(R.drawable.ic_referral_award, getString(R.string.referrals_award, body.award)))
                list.add(FundsDetailItem(R.drawable.ic_referral_payed, getString(R.string.funds_payed, body.paid)))
                referralView.showFundsDetails(list)
            }
        }
        ApiClient.api.getReferralInfo().enqueue(callback)
    }

    override fun loadPaymentHistory() {
        val callback = object : ApiCallback(referralView) {
            override fun onSuccess(body: Any?) {
                body as List<PaymentHistoryItem>
                val list = mutableListOf<FundsItem>()
                // An unknown state stops the whole loop by throwing, so showFunds is not reached
                // and no row of this response is shown.
                for (item in body) {
                    val desc: String
                    val icon: Int
                    // The state selects both text and icon: 0 is in progress, 1 success, 2
                    // canceled, 3 waiting. For example, state 2 gives the canceled string
                    // formatted with the item's method and the cancel icon.
                    when(item.state) {
                        0 -> {
                            desc = getString(R.string.payment_in_progress, item.method)
                            icon = R.drawable.ic_payment_in_progress
                        }
                        1 -> {
                            desc = getString(R.string.payment_success, item.method)
                            icon = R.drawable.ic_payment_success
                        }
                        2 -> {
                            desc = getString(R.string.payment_canceled, item.method)
                            icon = R.drawable.ic_payment_cancel
                        }
                        3 -> {
                            desc = getString(R.string.payment_waiting, item.method)
                            icon = R.drawable.ic_payment_waiting
                        }
                        else -> throw IllegalArgumentException("Wrong payment status")
                    }
                    list.add(FundsItem(item.amount, desc, item.date, icon))
                }
                referralView.showFunds(list)
            }
        }
        ApiClient.api.getPaymentHistory().enqueue(callback)
    }

    override fun loadReferralPage(page: Int) {
        val callback = object : ApiCallback(referralView){
            override fun onSuccess(body: Any?) {
                // Unlike the history, this body is cast straight to FundsItem rows with no
                // mapping. The generic cast only checks that the body is a List.
                body as List<FundsItem>
                referralView.showFunds(body)
            }
        }
        // The second argument is fixed at 5 for every page.
        ApiClient.api.getReferralFunds(page, 5).enqueue(callback)
    }
}
