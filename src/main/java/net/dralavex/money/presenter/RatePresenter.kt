/*
 * Claims a checkpoint of an event and shows the returned amount. The body is read as any Number,
 * turned into a Float, and paired with the same eventId the request was made with.
 */
package net.dralavex.money.presenter

import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.enqueue
import net.dralavex.money.api.ApiClient
import net.dralavex.money.contract.ProgressContract

/**
 * Presenter for marathon checkpoints.
 */
class RatePresenter(private val rateView: ProgressContract.View) : ProgressContract.Presenter {

    override fun claimCheckpoint(eventId: Int) {
        val callback = object : ApiCallback(rateView) {
            override fun onSuccess(body: Any?) {
                rateView.showCheckpointClaimed(eventId, (body as Number).toFloat())
            }
        }
        ApiClient.api.getEventCheckpoint(eventId).enqueue(callback)
    }
}
