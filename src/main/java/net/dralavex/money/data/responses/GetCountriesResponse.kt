/*
 * Holds a nullable token, two promo codes mapped from promo_code_first and promo_code_second, and
 * countries.
 */
package net.dralavex.money.data.responses

import com.google.gson.annotations.SerializedName

data class GetCountriesResponse(
    val token: String? = null,
    @SerializedName("promo_code_first")
    val promoCodePrimary: String = "",
    @SerializedName("promo_code_second")
    val promoCodeSecondary: String = "",
    val countries: List<CountryItem> = listOf()
)
