package net.dralavex.money.contract

import net.dralavex.money.data.models.adds.Adds
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

/**
 * Contract for the ads screen between presenter and view.
 */
interface AdsContract {
    interface View : MvpView {
        fun showAds(items: List<Adds>)
        /**
         * Refreshes count items starting at start instead of rebinding the whole list.
         */
        fun updateAds(items: List<Adds>, start: Int, count: Int)
        fun showEmpty()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadAds(ads: Boolean)
        fun claimAd(ads: Int)
    }
}
