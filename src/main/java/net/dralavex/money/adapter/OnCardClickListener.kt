/*
 * Receives the transaction card item whose card was clicked.
 */
package net.dralavex.money.adapter

import net.dralavex.money.data.models.transactions.TransactionCardItem

interface OnCardClickListener {
    fun onCardClick(item: TransactionCardItem)
}
