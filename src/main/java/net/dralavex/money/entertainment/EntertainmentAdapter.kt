/*
 * Shows quiz or game cards in a RecyclerView, with an optional loading row at the end while more
 * data is fetched. The adapter edits the caller's items list in place and sends the matching
 * notify call after each change. View types are layout ids: an item with a negative id gets a
 * LoadingHolder, and every other item gets an EntertainmentHolder filled from a GameItem or a
 * QuizItem, depending on showGames. setItems drops the last entry as the loading row, so it pairs
 * with an earlier addLoadingItem.
 */
package net.dralavex.money.entertainment

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import net.dralavex.money.data.models.entertainment.Entertainment
import net.dralavex.money.data.models.entertainment.GameItem
import net.dralavex.money.data.models.entertainment.QuizItem
import net.dralavex.money.task.holder.LoadingHolder
import net.dralavex.money.util.formatNumber
import net.dralavex.money.util.getString
import net.dralavex.money.util.inflate

import top.thehype.android.R

class EntertainmentAdapter(val items: ArrayList<Entertainment>, val onClick: (item: Entertainment) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only at bind time. When true, every card row is cast to GameItem; when false, to
     * QuizItem.
     */
    var showGames: Boolean = false

    /**
     * The view type is a layout id, so onCreateViewHolder can inflate it directly. Quiz and game
     * items share one layout, and any other item type throws.
     */
    override fun getItemViewType(position: Int): Int {

        return when {
            items[position].id < 0 -> R.layout.item_loading_holder
            items[position] is QuizItem -> R.layout.item_entertainment
            items[position] is GameItem -> R.layout.item_entertainment
            else -> throw IllegalArgumentException("Wrong view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            R.layout.item_entertainment -> EntertainmentHolder(parent.inflate(R.layout.item_entertainment))
            R.layout.item_loading_holder -> LoadingHolder(parent.inflate(R.layout.item_loading_holder))
            else -> throw IllegalArgumentException("Wrong entertainment view type")
        }

        // Loading rows get no click listener, so tapping them does nothing.
        when(holder) {
            is LoadingHolder -> {/* no action */}
            else -> {
                holder.itemView.setOnClickListener {
                    // The position is read when the tap happens, not when the holder is created,
                    // so the right item is passed even after rows above it were inserted or
                    // removed.
                    val itemIndex = holder.adapterPosition
                    // NO_POSITION is skipped, so no item is looked up and onClick is not
                    // called.
                    if (itemIndex != RecyclerView.NO_POSITION) onClick(items[itemIndex])
                }
            }
        }

        return holder
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingHolder -> {
                /* no action */
            }
            is EntertainmentHolder -> {
                // Every card item must match showGames, or the cast throws ClassCastException.
                if (showGames) {
                    val item = items[position] as GameItem
                    // Daily progress as completed over limit: todayCompleted 2 and todayLimit 5
                    // give 2/5, which noteText shows.
                    val today = "${item.todayCompleted}/${item.todayLimit}"
                    holder.backgroundImage.setImageResource(item.background)
                    holder.titleText.text = item.title
                    holder.earnedText.text = today
                    holder.earnedText.text = getString(R.string.ad_card_earned, formatNumber(item.earned, false))
                    holder.earnedText.compoundDrawablePadding = 30
                    // The relative call puts the coin icon on the end side, after the earned
                    // amount, with the padding in pixels set just above.
                    holder.earnedText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_coin_small, 0)
                    holder.doneText.text = getString(R.string.entertainment_completed_text, item.allCompleted)
                    holder.doneText.compoundDrawablePadding = 30
                    holder.doneText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_video_viewed, 0)
                    holder.noteText.text = today
                } else {
                    val item = items[position] as QuizItem
                    val today = "${item.todayCompleted}/${item.todayLimit}"
                    holder.backgroundImage.setImageResource(item.background)
                    holder.titleText.text = item.title
                    holder.earnedText.text = today
                    holder.earnedText.text = getString(R.string.ad_card_earned, formatNumber(item.earned, false))
                    holder.earnedText.compoundDrawablePadding = 30
                    holder.earnedText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_coin_small, 0)
                    holder.doneText.text = getString(R.string.entertainment_completed_text, item.allCompleted)
                    holder.doneText.compoundDrawablePadding = 30
                    holder.doneText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_video_viewed, 0)
                    holder.noteText.text = today
                }
            }
            else -> throw IllegalArgumentException("Wrong entertainment holder type")
        }
    }

    /**
     * getItemViewType shows any item with a negative id as the loading row.
     */
    fun addLoadingItem() {
        val insertPosition = items.size
        items.add(Entertainment(-1))
        notifyItemInserted(insertPosition)
    }

    /**
     * With four cards plus a loading row, index 4 is removed, then three new items go in at 4 to 6
     * with one range insert. On an empty list nothing is removed.
     */
    fun setItems(newItems: List<Entertainment>) {
        // delete loading item
        val removePosition = items.size - 1
        if (removePosition >= 0) {
            items.removeAt(removePosition)
            notifyItemRemoved(removePosition)
        }
        // add new items
        val insertPosition = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(insertPosition, newItems.size)
    }

    /**
     * All rows go at once, so a full data-set change is sent instead of a range removal.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }
}
