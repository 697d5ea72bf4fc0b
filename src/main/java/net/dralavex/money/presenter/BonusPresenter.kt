/*
 * Fetches bonus progress for one referral category and hands the goal and current progress to the
 * view's showRewards.
 */
package net.dralavex.money.presenter

import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.enqueue
import net.dralavex.money.api.ApiClient
import net.dralavex.money.contract.ShareContract
import net.dralavex.money.data.responses.BonusResponseItem
import net.dralavex.money.referral.ReferralCategory

class BonusPresenter(private val bonusView: ShareContract.View) : ShareContract.Presenter {

    override fun loadBonus(type: ReferralCategory) {
        // This when is an expression over the enum with no else, so any new ReferralCategory
        // constant will not compile until it is mapped here. ADDS sends the same request as
        // REFERRAL.
        val call = when (type) {
            ReferralCategory.REFERRAL -> ApiClient.api.getReferralBonus()
            ReferralCategory.BALANCE -> ApiClient.api.getTransactionBonus()
            ReferralCategory.ADDS -> ApiClient.api.getReferralBonus()
        }
        val callback = object : ApiCallback(bonusView) {
            override fun onSuccess(body: Any?) {
                body as BonusResponseItem
                bonusView.showRewards(body.bonusGoal, body.bonusProgress)
            }
        }
        call.enqueue(callback)
    }


}
