/*
 * Holds account balance figures parsed by Gson; the JSON key during fills expected, and each
 * amount defaults to zero.
 */
package net.dralavex.money.data.responses

import com.google.gson.annotations.SerializedName

data class BalanceResponse(
    @SerializedName("referral_balance")
    val referralBalance: Float = 0f,
    @SerializedName("balance")
    val balance: Float = 0f,
    @SerializedName("during")
    val expected: Float = 0f,
    @SerializedName("paid")
    val paid: Float = 0f
)
