package net.dralavex.money.base

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import net.dralavex.money.task.holder.LoadingHolder
import net.dralavex.money.data.models.transactions.TransactionCardItem
import net.dralavex.money.util.inflate
import top.thehype.android.R

/**
 * @param items - list of TransactionItems. There are 2 types:
 * * [TransactionCardItem]
 * * [TransactionListItem] with negative id, shown by [LoadingHolder]
 * To add new type with some layout - [onCreateViewHolder] and [onBindViewHolder] should be changed to support new holder
 *
 * There is available [boughtMode]. If it is true, then other layout for [TransactionCardHolder] will be used.
 *
 * * This adapter support adding bottom Loading item. Simply call [addLoadingItem], and it will be added in list.
 * * [setItems] removes the last item (the bottom loading item) at first and appends the new ones.
 */
class TransactionAdapter(val items: ArrayList<TransactionListItem>, private val onClick: (TransactionListItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var boughtMode = false

    override fun getItemViewType(p0: Int): Int {
        // A negative id always wins over the mode, so the loading row looks the same in both
        // modes.
        if (items[p0].id < 0) return R.layout.item_loading_holder
        // The layout id is the view type, so onCreateViewHolder can inflate directly from p1.
        return if (boughtMode) R.layout.item_transaction_bought_card else R.layout.item_transaction_buy_card
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        return when (p1) {
            // Both card layouts share one holder class; which views are non-null depends on p1.
            R.layout.item_transaction_buy_card -> TransactionCardHolder(p0.inflate(p1))
            R.layout.item_transaction_bought_card -> TransactionCardHolder(p0.inflate(p1))
            R.layout.item_loading_holder -> LoadingHolder(p0.inflate(p1))
            else -> throw IllegalArgumentException("Wrong adds item type")
        }.also {
            // Loading rows get no click listener, so onClick only receives card items.
            if (it !is LoadingHolder) {
                it.itemView.setOnClickListener { _ ->
                    val position = it.adapterPosition
                    // Ignore clicks while the holder has no position in the adapter
                    if (position != RecyclerView.NO_POSITION) {
                        onClick(items[position])
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(p0: RecyclerView.ViewHolder, p1: Int) {
        when (p0) {
            is TransactionCardHolder -> {
                if (boughtMode) {
                    // The cast fails unless every non-negative-id item is a TransactionCardItem.
                    val item = items[p1] as TransactionCardItem
                    p0.boughtBackgroundImage.setImageResource(item.backgroundImage)
                    p0.boughtTitle.setText(item.title)
                    // The amount is shown as plain toString text, with the ruble drawable placed
                    // at the end.
                    p0.boughtAmount.text = item.amount.toString()
                    p0.boughtAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_middle_ruble, 0)
                } else {
                    val item = items[p1] as TransactionCardItem
                    p0.backgroundImage.setImageResource(item.backgroundImage)
                    p0.title.setText(item.title)
                }
            }
            is LoadingHolder -> {}
            else -> {
                throw IllegalArgumentException("Wrong adds holder type")
            }
        }
    }

    /**
     * Adding loading holder to bottom of list
     */
    fun addLoadingItem() {
        // The old size is the index of the appended row, e.g. 5 items gives position 5.
        val size = items.size
        items.add(TransactionListItem(-1))
        notifyItemInserted(size)
    }

    /**
     * Removes the last item, expected to be the Loading holder added by [addLoadingItem]
     */
    private fun removeLoadingItem() {
        // On an empty list lastIndex is -1, so nothing is removed or notified.
        val lastIndex = items.size - 1
        if (lastIndex >= 0) {
            items.removeAt(lastIndex)
            notifyItemRemoved(lastIndex)
        }
    }

    fun setItems(newItems: List<TransactionListItem>) {
        removeLoadingItem()
        // Taken after the removal, so the insert starts where the loading row was, e.g. 6 rows
        // become 5, then 3 new rows give range 5..7.
        val size = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(size, newItems.size)
    }

    fun clearItems() {
        items.clear()
        // A full refresh is used because every row is gone and no range applies.
        notifyDataSetChanged()
    }

    /**
     * The id equals the position, so ids stay stable only while rows are not moved.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
