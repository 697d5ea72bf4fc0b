/*
 * Models a profile progress reply: level and stars with four int arrays, plus current and maximum
 * award rates sharing one type.
 */
package net.dralavex.money.data.responses

import com.google.gson.annotations.SerializedName

data class ProfileProgressResponse(
    @SerializedName("info")
    val info: Info = Info(),
    @SerializedName("rate_award")
    val rateAward: RateAward = RateAward(),
    @SerializedName("max_rate_award")
    val maxRateAward: RateAward = RateAward()
) {
    data class Info(
        @SerializedName("level")
        val level: Int = 0,
        @SerializedName("stars")
        val stars: Int = 0,
        @SerializedName("task")
        val task: IntArray = intArrayOf(),
        @SerializedName("video")
        val video: IntArray = intArrayOf(),
        @SerializedName("partner")
        val partner: IntArray = intArrayOf(),
        @SerializedName("referral")
        val referral: IntArray = intArrayOf()
    )

    data class RateAward(
        @SerializedName("task")
        val task: Float = 0f,
        @SerializedName("video")
        val video: Float = 0f,
        @SerializedName("partner")
        val partner: Float = 0f,
        @SerializedName("referral")
        val referral: Int = 0
    )
}
