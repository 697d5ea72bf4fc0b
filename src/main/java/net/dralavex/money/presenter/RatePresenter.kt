package net.dralavex.money.presenter

import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.enqueue
import net.dralavex.money.api.ApiClient
import net.dralavex.money.contract.ProgressContract

/**
 * Presenter for level progress.
 */
class RatePresenter(private val rateView: ProgressContract.View) : ProgressContract.Presenter {

    override fun onLevelChanged(level: Int) {
        val callback = object : ApiCallback(rateView) {
            override fun onSuccess(body: Any?) {
                // Any numeric body (Int, Long or Double) is accepted through Number and shown as a
                // Float. A null or non-number body throws.
                val progress = (body as Number).toFloat()
                rateView.showLevelProgress(level, progress)
            }
        }
        ApiClient.api.getEventCheckpoint(level).enqueue(callback)
    }
}
