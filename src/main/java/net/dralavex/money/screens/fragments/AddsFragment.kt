/*
 * Shows a two-column grid of reward items, either a video zone or partner tasks depending on the
 * "is_video_zone" argument, and fills it from the presenter through updateAds or showAds. Tapping
 * an item is routed by its id to a Google rewarded video, an AdColony interstitial, a Fyber
 * rewarded video or a Fyber offer wall. The id fields remember which item started an ad, so the
 * later reward callbacks can pass that id to presenter.claimAd. bindViews must run before any item
 * is selected, because it assigns the lateinit ad instance and listener fields that selection
 * relies on.
 */
package net.dralavex.money.screens.fragments

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.Toast
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyReward
import com.adcolony.sdk.AdColonyRewardListener
import com.adcolony.sdk.AdColonyZone
import com.fyber.ads.AdFormat
import com.fyber.request.OfferWallRequester
import com.fyber.request.RequestError
import com.fyber.request.RewardCallback
import com.fyber.request.RewardedVideoRequester
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import kotlinx.android.synthetic.main.dialog_simple_info.view.*
import kotlinx.android.synthetic.main.fragment_adds.*
import net.dralavex.money.adds.AddsAdapter
import net.dralavex.money.ads.RewardedAdCallbacks
import net.dralavex.money.data.models.adds.Adds
import net.dralavex.money.data.models.tasks.PartnerItem
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.VideoItem
import net.dralavex.money.util.inflate
import net.dralavex.money.contract.AdsContract
import net.dralavex.money.presenter.AdPresenter
import net.dralavex.money.mvp.contract.Presenter
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.mvp.fragment.BaseFragment
import net.dralavex.money.screens.MainActivity
import net.dralavex.money.utils.MessageDialog
import net.dralavex.money.utils.decoration.SpacingDecoration
import top.thehype.android.R

class AddsFragment : BaseFragment<BaseActivity<*>, AdsContract.Presenter>(), RewardedAdCallbacks, AdsContract.View {

    private lateinit var rewardedVideoAd: RewardedVideoAd
    private lateinit var adColony: AdColonyInterstitial
    private lateinit var adColonyListener: AdColonyInterstitialListener
    private var resumed = false
    /**
     * Nullable because the argument bundle may be absent; when it is null, bindViews sets no
     * title, no adapter mode and starts no load.
     */
    private var isVideoZone: Boolean? = null
    /**
     * Registered globally with AdColony in bindViews. It reads adColonyZoneItemId when the reward
     * arrives, so the claim goes to whichever item last started an AdColony request.
     */
    private val adColonyRewardedListener: AdColonyRewardListener by lazy {
        object : AdColonyRewardListener {
            override fun onReward(reward: AdColonyReward) {
                if (adColonyZoneItemId != -1) presenter.claimAd(adColonyZoneItemId)
            }
        }
    }

    /**
     * Each of these ids stays -1 until an item of that kind is selected; the reward and intent
     * callbacks skip claiming or launching while their id is still -1.
     */
    private var rewardedVideoId = -1
    private var fyberVideoOfferId = -1
    private var adColonyZoneItemId = -1
    private var partnerTaskId = -1
    /**
     * The adapter's click callback dispatches on item type, and any other Adds subtype throws
     * here.
     */
    private var adsAdapter = AddsAdapter(arrayListOf()) { item ->
        when (item) {
            is VideoItem -> {
                onVideoItemSelected(item)
            }
            is PartnerItem -> {
                onPartnerItemSelected(item)
            }
            else -> {
                throw IllegalArgumentException("wrong item type")
            }
        }
    }

    override fun createPresenter(): AdsContract.Presenter {
        return AdPresenter(this)
    }

    /**
     * Asks the host's presenter to reload the balance. This cast fails unless the host is
     * MainActivity.
     */
    override fun onVideoClaimed() {
        (hostActivity as MainActivity).presenter.loadBalance()
    }

    override fun getTAG() = AddsFragment::class.java.simpleName

    override fun bindViews(view: View) {
        // The fragment itself is the rewarded video listener, through RewardedAdCallbacks, so
        // onRewarded and onRewardedVideoAdFailedToLoad below receive this ad's events.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(net.dralavex.money.util.context)
        rewardedVideoAd.setRewardedVideoAdListener(this)

        adColonyListener = AdColonyAdsListener()
        AdColony.setRewardListener(adColonyRewardedListener)

        isVideoZone = arguments?.getBoolean("is_video_zone")

        with(rv_adds_items) {
            layoutManager = GridLayoutManager(hostActivity, 2)
            adapter = adsAdapter
            // A loading placeholder is shown until the presenter answers; updateAds and showAds
            // replace it through setItems.
            adsAdapter.addLoadingItem()

            // Removing the first decoration before adding one keeps the spacing from stacking when
            // bindViews runs again on the same RecyclerView.
            if (itemDecorationCount > 0) removeItemDecorationAt(0)

            addItemDecoration(SpacingDecoration())
        }

        isVideoZone?.let {
            adsAdapter.videoMode = it

            if (it) {
                // Preloads the Google video so that it may already be loaded when the item with id
                // 1 is tapped.
                requestRewardedVideo()

                with(tv_adds_fragment_title) {
                    text = getString(R.string.adds_video_zone_title_simple)
                }
                presenter.loadAds(it)

            } else {

                with(tv_adds_fragment_title) {
                    text = getString(R.string.adds_partner_tasks_title)
                }
                presenter.loadAds(it)
            }
        }
    }


    /**
     * The counts are stored on the adapter before the null checks, so they are kept even when the
     * views are gone. With shownCount 3 and pendingCount 10, the title gets "3/10".
     */
    override fun updateAds(items: List<Adds>, pendingCount: Int, shownCount: Int) {
        adsAdapter.pendingCount = pendingCount
        adsAdapter.shownCount = shownCount

        // The synthetic view properties are null once the view is destroyed, so a late presenter
        // answer returns here instead of touching the views.
        if (rv_adds_items == null) return
        if (tv_adds_fragment_title == null) return

        with(tv_adds_fragment_title) {
            text = getString(R.string.adds_video_zone_title_with_limit, "$shownCount/$pendingCount")
            adsAdapter.setItems(items)
        }
    }

    override fun showAds(items: List<Adds>) {
        if (rv_adds_items == null) return
        adsAdapter.setItems(items)
    }

    /**
     * The first resume follows bindViews, which has already started a load. Later resumes, such as
     * returning from an ad activity, clear the list, show the placeholder again and reload.
     */
    override fun onResume() {
        super.onResume()
        if (resumed) {
            adsAdapter.items.clear()
            adsAdapter.notifyDataSetChanged()
            adsAdapter.addLoadingItem()
            presenter.loadAds(isVideoZone as Boolean)
        } else {
            resumed = true
        }
    }

    override fun onRewarded(reward: RewardItem?) {
        // Claims only when the Google video was started from the item with id 1.
        if (rewardedVideoId != -1) presenter.claimAd(rewardedVideoId)
    }

    /**
     * Uses the same routing as the adapter callback, but SliderItem types other than these two are
     * ignored instead of throwing.
     */
    override fun onSliderClick(item: SliderItem) {
        when (item) {
            is VideoItem -> {
                onVideoItemSelected(item)
            }
            is PartnerItem -> {
                onPartnerItemSelected(item)
            }
        }
    }

    private fun onPartnerItemSelected(item: PartnerItem) {
        // Only the partner with id 1 is handled. When doneTasks exceeds 1, the offer wall opens at
        // once; otherwise an intro dialog is shown first, and its OK button starts the offer wall
        // and then dismisses the dialog.
        if (item.id == 1) {
            partnerTaskId = item.id
            if (item.doneTasks > 1) {
                requestFyberPartnerTask()
            } else {
                with(hostActivity.inflate(R.layout.dialog_simple_info)) {
                    val dialog = MessageDialog(hostActivity, this).showMessage()

                    // The safe calls allow showMessage to return null, in which case the dialog
                    // text and button are still set on the inflated view.
                    dialog?.setCancelable(true)

                    with(tv_info_simple_dialog_text) {
                        text = getString(R.string.adds_partner_fyber_start_description)
                    }

                    with(btn_info_simple_dialog_ok) {
                        setOnClickListener { requestFyberPartnerTask(); dialog?.dismiss() }
                    }
                }
            }
        } else {
            Toast.makeText(hostActivity, "Still in development", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onVideoItemSelected(item: VideoItem) {
        // Unavailable items stop at a toast. For id 1, the Google video shows only if it is
        // loaded, and a new load is requested either way so that a later tap may find one ready.
        // Id 2 requests an AdColony interstitial, which is shown when the request is filled. Id 3
        // requests a Fyber video.
        if (!item.isAvailable) {
            Toast.makeText(
                hostActivity,
                getString(R.string.adds_video_not_available),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        when (item.id) {
            1 -> {
                rewardedVideoId = item.id

                if (rewardedVideoAd.isLoaded) {
                    rewardedVideoAd.show()
                } else {
                    Toast.makeText(
                        hostActivity,
                        R.string.adds_video_do_not_ready,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                requestRewardedVideo()
            }
            2 -> {
                Toast.makeText(
                    hostActivity,
                    getString(R.string.adds_videos_load_started),
                    Toast.LENGTH_SHORT
                )
                    .show()
                adColonyZoneItemId = item.id
                requestAdColonyVideo()
            }
            3 -> {
                Toast.makeText(
                    hostActivity,
                    getString(R.string.adds_videos_load_started),
                    Toast.LENGTH_SHORT
                ).show()
                fyberVideoOfferId = item.id
                requestFyberVideo()
            }
            else -> Toast.makeText(hostActivity, "Still in development", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * When an intent arrives, fyberVideoOfferId is passed to MainActivity.setVideoRequestId before
     * the host starts the activity with request code 23154. The result is then delivered to the
     * host activity, not to this fragment. A null intent does nothing.
     */
    private fun requestFyberVideo() {
        var rewardIntent: Intent? = null
        RewardedVideoRequester.create(object : RewardCallback {
            override fun onIntentReceived(intent: Intent?) {
                if (intent != null) {
                    rewardIntent = intent
                    MainActivity.setVideoRequestId(fyberVideoOfferId)
                    hostActivity.startActivityForResult(intent, 23154)
                }
            }

            override fun onAdNotAvailable(ad: AdFormat?) {
                rewardIntent = null
                Toast.makeText(
                    hostActivity,
                    getString(R.string.adds_no_content_available),
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onError(e: RequestError?) {
                rewardIntent = null
                Toast.makeText(
                    hostActivity,
                    getString(R.string.adds_get_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
            .start(net.dralavex.money.util.context)
    }

    /**
     * Fyber offer wall flow. The intent is ignored while partnerTaskId is -1; otherwise the id
     * goes to MainActivity.setFyberRequestId and the host starts the activity with request code
     * 53234.
     */
    private fun requestFyberPartnerTask() {
        var rewardIntent: Intent? = null
        OfferWallRequester.create(object : RewardCallback {
            override fun onIntentReceived(intent: Intent?) {
                if (intent != null && partnerTaskId != -1) {
                    rewardIntent = intent

                    MainActivity.setFyberRequestId(partnerTaskId)

                    hostActivity.startActivityForResult(
                        intent,
                        53234
                    )
                }
            }

            override fun onAdNotAvailable(ad: AdFormat?) {
                rewardIntent = null
                Toast.makeText(
                    hostActivity,
                    getString(R.string.adds_no_content_available), Toast.LENGTH_SHORT
                )
                    .show()
            }

            override fun onError(e: RequestError?) {
                rewardIntent = null
                Toast.makeText(hostActivity, getString(R.string.adds_get_error), Toast.LENGTH_SHORT)
                    .show()
            }
        }).closeOnRedirect()
            .start(net.dralavex.money.util.context)
    }

    /**
     * Only requests the ad here. AdColonyAdsListener shows it once the request is filled, and the
     * reward arrives through adColonyRewardedListener.
     */
    private fun requestAdColonyVideo() {
        val zoneId = getString(R.string.adColony_zone_id)
        AdColony.requestInterstitial(zoneId, adColonyListener)
    }

    private fun requestRewardedVideo() {
        rewardedVideoAd.loadAd(
            getString(R.string.google_rewarded_video_id),
            AdRequest.Builder().build()
        )
    }

    override fun onRewardedVideoAdLoaded() = Unit

    override fun onRewardedVideoAdOpened() = Unit

    override fun onRewardedVideoStarted() = Unit

    override fun onRewardedVideoAdClosed() = Unit

    override fun onRewardedVideoAdLeftApplication() = Unit

    override fun onRewardedVideoCompleted() = Unit

    /**
     * A load failure is the only Google video event handled besides the reward; it shows an error
     * toast.
     */
    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) = RewardedAdCallbacks.AdToasts.showVideoLoadError()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inner class, so it can reach hostActivity and the string resources to show toasts and to
     * request the zone again.
     */
    inner class AdColonyAdsListener : AdColonyInterstitialListener() {
        override fun onRequestNotFilled(zone: AdColonyZone?) {
            super.onRequestNotFilled(zone)
            Toast.makeText(
                hostActivity,
                getString(R.string.adds_no_content_available),
                Toast.LENGTH_SHORT
            ).show()
        }

        /**
         * On expiry, the same zone is requested again with this listener. Because onRequestFilled
         * shows what it receives, a fill after expiry is displayed at once.
         */
        override fun onExpiring(ad: AdColonyInterstitial?) {
            super.onExpiring(ad)
            val zoneId = getString(R.string.adColony_zone_id)
            AdColony.requestInterstitial(zoneId, this)
        }

        override fun onRequestFilled(ad: AdColonyInterstitial?) {
            if (ad != null) {
                // The filled ad is kept in adColony and shown immediately; a null fill is ignored.
                adColony = ad
                adColony.show()
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_adds

    companion object
}
