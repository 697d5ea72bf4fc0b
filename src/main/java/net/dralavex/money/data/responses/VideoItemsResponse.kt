/*
 * Pairs the video limit block with the list of video ad items.
 */
package net.dralavex.money.data.responses

import com.google.gson.annotations.SerializedName

class VideoItemsResponse(
    @SerializedName("video_limit") val videoConditions: Conditions = Conditions(),
    @SerializedName("videos") val videoItems: List<AdResponseItem> = emptyList(),
) {
    /**
     * The JSON key today_viewed fills viewed, and both counts default to 0.
     */
    data class Conditions(
        @SerializedName("limit") val limit: Int = 0,
        @SerializedName("today_viewed") val viewed: Int = 0
    )
}
