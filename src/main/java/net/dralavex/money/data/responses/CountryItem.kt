/*
 * Holds a country id with Russian and English names, read from the country_name_ru and
 * country_name_en keys.
 */
package net.dralavex.money.data.responses

import com.google.gson.annotations.SerializedName

data class CountryItem(
    val id: Int = 0,
    @SerializedName("country_name_ru")
    val nameRu: String = "",
    @SerializedName("country_name_en")
    val nameEn: String = ""
)
