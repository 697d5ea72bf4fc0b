/*
 * Gson model for a JSON error body; error stays null when the field is absent.
 */
package net.dralavex.money.api

import com.google.gson.annotations.SerializedName

data class ErrorResponse(

        @SerializedName("error")
        val error: String?

)
