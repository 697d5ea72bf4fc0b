/*
 * Groups two marathon lists from JSON: user_marathons fills activeMarathons and marathons fills
 * marathons, each defaulting to an empty list.
 */
package net.dralavex.money.data.responses

import com.google.gson.annotations.SerializedName

import net.dralavex.money.data.models.events.MarathonResponseItem

data class EventsResponse(
    @SerializedName("user_marathons")
    val activeMarathons: List<MarathonResponseItem> = emptyList(),
    @SerializedName("marathons")
    val marathons: List<MarathonResponseItem> = emptyList()
)
