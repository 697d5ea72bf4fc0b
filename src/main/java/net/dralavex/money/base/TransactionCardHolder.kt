package net.dralavex.money.base

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.dralavex.money.AppIds.ViewIds

class TransactionCardHolder(view: View) : RecyclerView.ViewHolder(view) {
    // Only the views of the inflated layout (buy or bought card) exist, the others are null
    val backgroundImage = itemView.findViewById<ImageView>(ViewIds.iv_small_transaction_card_bg)
    /**
     * Platform types: when the bought layout is inflated this is null, so only the properties of
     * the current mode may be dereferenced.
     */
    val title = itemView.findViewById<TextView>(ViewIds.tv_small_transaction_title)
    val boughtBackgroundImage = itemView.findViewById<ImageView>(ViewIds.iv_transaction_bought_card_bg)
    val boughtTitle = itemView.findViewById<TextView>(ViewIds.tv_transaction_bought_card_title)
    val boughtAmount = itemView.findViewById<TextView>(ViewIds.tv_transaction_bought_card_amount)
}
