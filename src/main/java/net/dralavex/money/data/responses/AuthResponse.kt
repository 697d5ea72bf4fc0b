/*
 * Holds the parsed auth reply: a token, two promo codes and the is_new flag as isNewUser.
 */
package net.dralavex.money.data.responses

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("token") val token: String,
    @SerializedName("promo_code_first") val promoFirst: String,
    @SerializedName("promo_code_second") val promoSecond: String,
    @SerializedName("is_new") val isNewUser: Boolean
)
