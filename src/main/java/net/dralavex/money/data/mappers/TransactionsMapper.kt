/*
 * Converts transaction card response items into card models one to one.
 */
package net.dralavex.money.data.mappers

import net.dralavex.money.data.models.transactions.TransactionCardItem
import net.dralavex.money.data.responses.TransactionResponseCardItem

class TransactionsMapper {
    fun transform(data: List<TransactionResponseCardItem>): List<TransactionCardItem> {
        return data.map {
            // A missing pivot gives -1 for both unique_number and amount, rather than 0.
            TransactionCardItem(
                id = it.id,
                title = it.title,
                unique_number = it.pivot?.ud ?: -1,
                amount = it.pivot?.amount ?: -1
            )
        }
    }
}
