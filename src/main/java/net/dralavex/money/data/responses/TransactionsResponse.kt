/*
 * Holds a rate and two lists of card entries, which are read from the JSON keys top and cards.
 */
package net.dralavex.money.data.responses

import com.google.gson.annotations.SerializedName

data class TransactionsResponse(
    @SerializedName("rate") val rate: Float = 0F,
    @SerializedName("top") val topTransactionsSystem: List<TransactionResponseCardItem> = emptyList(),
    @SerializedName("cards") val cardsTransactionsSystem: List<TransactionResponseCardItem> = emptyList()
)
