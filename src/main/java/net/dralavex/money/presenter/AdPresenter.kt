/*
 * Loads ads for the view in one of two forms and reports a watched video back to the server.
 * loadAds uses its flag to choose between the video request and the partner request. Video
 * responses are mapped by the shared AdMapper and passed to updateAds together with their limits.
 * Partner lists are mapped and sent to showAds. claimAd sends a video id and only signals the view
 * on success.
 */
package net.dralavex.money.presenter

import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.enqueue
import net.dralavex.money.api.ApiClient
import net.dralavex.money.contract.AdsContract
import net.dralavex.money.data.mappers.AdMapper
import net.dralavex.money.data.responses.AdResponseItem
import net.dralavex.money.data.responses.EmptyResponse
import net.dralavex.money.data.responses.VideoItemsResponse

class AdPresenter(private val adView: AdsContract.View) : AdsContract.Presenter {

    private val adMapper = AdMapper()

    override fun loadAds(videos: Boolean) {
        if (videos) {
            val callback = object : ApiCallback(adView) {
                override fun onSuccess(body: Any?) {
                    body as VideoItemsResponse
                    // limit and viewed come from videoConditions and are passed beside the mapped
                    // items, not inside them.
                    adView.updateAds(adMapper.transformToVideo(body.videoItems), body.videoConditions.limit,
                            body.videoConditions.viewed)
                }
            }
            ApiClient.api.getVideos().enqueue(callback)
        } else {
            val callback = object : ApiCallback(adView) {
                override fun onSuccess(body: Any?) {
                    // The cast to a generic List is unchecked: it only verifies that the body is a
                    // List, so a wrong element type fails later inside the mapper.
                    body as List<AdResponseItem>
                    adView.showAds(adMapper.transform(body))
                }
            }
            ApiClient.api.getPartners().enqueue(callback)
        }
    }

    /**
     * On success onVideoClaimed() is called; the empty body carries nothing to show.
     */
    override fun claimAd(videoId: Int) {
        val callback = object : ApiCallback(adView) {
            override fun onSuccess(body: Any?) {
                body as EmptyResponse
                adView.onVideoClaimed()
            }
        }
        ApiClient.api.updateVideo(videoId).enqueue(callback)
    }
}
