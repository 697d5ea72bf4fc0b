/*
 * Shows a fixed list of tasks in a RecyclerView, choosing one of three row layouts per item.
 * getItemViewType returns the layout resource itself as the view type, so onCreateViewHolder
 * inflates that value directly and picks the matching holder, and onBindViewHolder then dispatches
 * on the holder class. Clicks reach onClick with the item at the holder's current position.
 */
package net.dralavex.money.tasks

import android.graphics.PorterDuff
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.task.holder.ActiveTaskHolder
import net.dralavex.money.task.holder.DisabledTaskHolder
import net.dralavex.money.task.holder.RatingTaskHolder
import net.dralavex.money.util.formatSigned
import net.dralavex.money.util.getColor
import net.dralavex.money.util.context
import net.dralavex.money.util.inflate
import net.dralavex.money.util.loadImage
import top.thehype.android.R

class ActiveTaskAdapter(val items: List<TaskItem>,
                        val onClick: ((TaskItem) -> (Unit))) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * isAvailable is checked first, so an unavailable item with isRatingAvailable equal to 1 gets
     * the rating layout, and with any other value it gets the disabled layout.
     */
    override fun getItemViewType(position: Int): Int{
        return if (items[position].isAvailable) R.layout.item_active_task
        else if (items[position].isRatingAvailable == 1) R.layout.item_rating_task
        else R.layout.item_disabled_task
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = when (viewType) {
            R.layout.item_active_task -> ActiveTaskHolder(parent.inflate(viewType))
            R.layout.item_disabled_task -> DisabledTaskHolder(parent.inflate(viewType))
            R.layout.item_rating_task -> RatingTaskHolder(parent.inflate(viewType))
            else -> throw IllegalArgumentException("Wrong active task item type")
        }
        // The listener is attached once per holder and looks up the item only when clicked, so a
        // recycled holder reports the item it currently shows; NO_POSITION is skipped, for example
        // while the row is being removed.
        viewHolder.itemView.setOnClickListener {
            if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) onClick(items[viewHolder.adapterPosition])
        }
        return viewHolder
    }

    override fun getItemCount(): Int = items.size

    /**
     * The ID is just the position, so row 3 gives 3 whatever item sits there.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ActiveTaskHolder -> {
                val item = items[position]
                // Below API level M the background is darkened with the primary color; on newer
                // versions the layout's own background is left as it is.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    holder.container.background.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.DARKEN)
                }
                holder.taskImage.loadImage(item.imageUrl)
                // Shows progress as passed over total, so daysPassed 3 and days 7 give 3/7.
                holder.counter.text = String.format("%d/%d", item.daysPassed, item.days)
                holder.price.text = formatSigned(item.dailyAward)
            }
            is DisabledTaskHolder -> {
                val item = items[position]
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    holder.container.background.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled), PorterDuff.Mode.DARKEN)
                }
                holder.taskImage.loadImage(item.imageUrl)
                // Only delays of 24, 48 or 72 have an overlay icon; any other value shows none.
                when (item.time_delay) {
                    24 -> holder.overlayImage.setImageResource(R.drawable.ic_wait_24)
                    48 -> holder.overlayImage.setImageResource(R.drawable.ic_wait_48)
                    72 -> holder.overlayImage.setImageResource(R.drawable.ic_wait_72)
                    else -> holder.overlayImage.setImageDrawable(null)
                }
                // Holders are reused only within one view type, so this layout only ever shows
                // disabled items and never needs clicking turned back on.
                holder.view.isClickable = false
                holder.view.isFocusable = false
            }
            is RatingTaskHolder -> {
                val item = items[position]
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Same pre-M darkening, using the rating color through the getColor helper.
                    holder.container.background.setColorFilter(getColor(R.color.colorRatingTask), PorterDuff.Mode.DARKEN)
                }
                holder.taskImage.loadImage(item.imageUrl)
                holder.price.text = formatSigned(item.dailyAward)
            }
            else -> throw IllegalArgumentException("Wrong active task holder type")
        }
    }
}
