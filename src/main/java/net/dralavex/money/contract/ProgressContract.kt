package net.dralavex.money.contract

import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

/**
 * Contract for claiming a marathon's checkpoint for the day.
 */
interface ProgressContract {

    interface Presenter : MvpPresenter<View> {
        fun claimCheckpoint(eventId: Int)
    }

    interface View : MvpView {
        /**
         * The balance after the claim is a Float, with the marathon's id as a whole number.
         */
        fun showCheckpointClaimed(eventId: Int, balance: Float)
    }
}
