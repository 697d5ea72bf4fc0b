/*
 * Declares the ad screen's presenter and view. Presenter calls load ads or claim a video by id,
 * and the view's methods receive ad lists, the daily limit and viewed count, or a claim
 * confirmation.
 */
package net.dralavex.money.contract

import net.dralavex.money.data.models.adds.Adds
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

interface AdsContract {
    interface View : MvpView {
        fun showAds(items: List<Adds>)
        /**
         * Shows the videos with today's limit and the number already viewed.
         */
        fun updateAds(items: List<Adds>, limit: Int, viewed: Int)
        fun onVideoClaimed()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadAds(videos: Boolean)
        fun claimAd(videoId: Int)
    }
}
