/*
 * Shows a paged list of Adds cards, either video or partner tasks depending on videoMode, with a
 * loading row at the end while the next page is fetched. addLoadingItem appends a placeholder with
 * a negative id. setItems then removes the last row unconditionally and appends the new page, so
 * it expects addLoadingItem to have been called first. View types are layout resource ids, so
 * getItemViewType picks the layout and onCreateViewHolder inflates it directly. Clicks on card
 * rows pass the item at the holder's current position to onItemClick.
 */
package net.dralavex.money.adds

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import net.dralavex.money.data.models.adds.Adds
import net.dralavex.money.data.models.tasks.PartnerItem
import net.dralavex.money.data.models.tasks.VideoItem
import net.dralavex.money.task.holder.LoadingHolder
import net.dralavex.money.util.formatNumber
import net.dralavex.money.util.formatSigned
import net.dralavex.money.util.getString
import net.dralavex.money.util.hide
import net.dralavex.money.util.inflate
import net.dralavex.money.util.show
import net.dralavex.money.utils.CardImageResolver
import top.thehype.android.R

class AddsAdapter(
        val items: ArrayList<Adds>,
        private val onItemClick: (Adds) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Chooses how card rows are bound. Every non-placeholder item must be a VideoItem when true
     * and a PartnerItem when false, or the cast in onBindViewHolder throws ClassCastException.
     */
    var videoMode = true

    var shownCount = 0

    var pendingCount = 0

    // Drops the trailing item (the loading placeholder) and appends the next page
    fun setItems(newItems: List<Adds>) {
        // With an empty list lastIndex is -1 and nothing is removed. Example: with 5 rows and the
        // placeholder last, row 4 is removed, previousSize is 4, and a 10-item page is inserted at
        // positions 4 to 13.
        val lastIndex = items.size - 1
        if (lastIndex >= 0) {
            items.removeAt(lastIndex)
            notifyItemRemoved(lastIndex)
        }
        val previousSize = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(previousSize, newItems.size)
    }

    // An item with a negative id is shown as the loading placeholder
    fun addLoadingItem() {
        val position = items.size
        items.add(Adds(-1))
        notifyItemInserted(position)
    }

    override fun getItemViewType(position: Int): Int {
        with(items[position]) {
            // The placeholder check runs before the type check, so Adds(-1), which is neither
            // subtype, never reaches the throw.
            if (id < 0) return R.layout.item_loading_holder
            return when (this) {
                is VideoItem -> R.layout.item_adds
                is PartnerItem -> R.layout.item_adds
                else -> throw IllegalArgumentException("Wrong view type")
            }
        }
    }

    /**
     * The id is the position, so an item's id changes when rows before it are removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when (viewType) {
            R.layout.item_adds -> AddsViewHolder(parent.inflate(R.layout.item_adds))
            R.layout.item_loading_holder -> LoadingHolder(parent.inflate(R.layout.item_loading_holder))
            else -> throw IllegalArgumentException("Wrong adds item type")
        }
        // The position is read at click time rather than captured here, because a holder is
        // rebound to other positions. NO_POSITION, for a row being removed or not yet laid out, is
        // ignored.
        if (holder !is LoadingHolder) holder.itemView.setOnClickListener {
            val selectedPosition = holder.adapterPosition
            if (selectedPosition != RecyclerView.NO_POSITION) {
                onItemClick(items[selectedPosition])
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddsViewHolder -> {
                if (videoMode) {
                    val item = items[position] as VideoItem


                    // For todayViews 3 and todayViewsLimit 10 the note reads "3/10".
                    val note = "${item.todayViews}/${item.todayViewsLimit}"
                    // The first two space-separated words go on two lines, and words after the
                    // second are dropped. "Watch daily videos" becomes "Watch\ndaily".
                    val title = item.title.split(" ").let { words ->
                        words.take(2).joinToString("\n")
                    }

                    holder.apply {
                        cardBackground.setImageResource(CardImageResolver.videoCardImage(with(CardImageResolver) { randomLevel() }))
                        tvTitle.text = title
                        // Holders are reused between modes, so each branch sets the note's
                        // visibility and all three compound drawables itself instead of relying on
                        // earlier state.
                        tvNote.show()
                        tvNote.text = note
                        tvEarned.text = getString(R.string.ad_card_earned, formatNumber(item.earned, false))
                        tvEarned.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_coin_small, 0)
                        tvDone.text = getString(R.string.ad_video_card_all_views, item.allViews)
                        tvDone.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_video_viewed, 0)
                        tvHighlighted.text = formatSigned(item.award)
                        tvHighlighted.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_coin_small, 0)
                        // This padding is in pixels.
                        tvHighlighted.compoundDrawablePadding = 5
                    }
                } else {
                    val item = items[position] as PartnerItem

                    holder.apply {
                        cardBackground.setImageResource(CardImageResolver.partnerCardImage(with(CardImageResolver) { randomLevel() }))
                        tvTitle.text = item.title
                        tvNote.hide()
                        tvHighlighted.text = getString(R.string.adds_partner_task_to_perform_title)
                        // Clears the coin icon that a video binding may have left on this reused
                        // view.
                        tvHighlighted.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        tvDone.text = getString(R.string.partner_card_tasks_done, item.doneTasks)
                        tvDone.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tasks_done, 0)
                        tvEarned.text = getString(R.string.ad_card_earned, formatNumber(item.earned, false))
                        tvEarned.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_coin_small, 0)
                    }
                }
            }
            is LoadingHolder -> {

            }
            else -> throw IllegalArgumentException("Wrong adds holder type")
        }
    }
}
