/*
 * Pairs a bonus goal with its progress, read from the JSON keys goal and progress.
 */
package net.dralavex.money.data.responses

import com.google.gson.annotations.SerializedName

class BonusResponseItem(
    @SerializedName("goal")
    val bonusGoal: Int,
    @SerializedName("progress")
    val bonusProgress: Int
)
