package net.dralavex.money.contract

import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

/**
 * Contract for showing progress toward a level.
 */
interface ProgressContract {

    interface Presenter : MvpPresenter<View> {
        fun onLevelChanged(level: Int)
    }

    interface View : MvpView {
        /**
         * Percentage is a Float, with required experience as a whole number.
         */
        fun showLevelProgress(requiredExperience: Int, experiencePercentage: Float)
    }
}
