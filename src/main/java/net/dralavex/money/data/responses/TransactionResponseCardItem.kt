/*
 * Models one titled entry with an id and an optional pivot.
 */
package net.dralavex.money.data.responses

data class TransactionResponseCardItem(
    val id: Int = 0,
    val title: String = "",
    val pivot: TransactionsPivot? = TransactionsPivot()
) {
    /**
     * Both values default to -1, not 0.
     */
    data class TransactionsPivot(
        val ud: Int = -1,
        val amount: Int = -1
    )
}
