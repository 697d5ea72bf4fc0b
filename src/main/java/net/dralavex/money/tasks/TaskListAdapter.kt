/*
 * Shows a list of tasks in which any item with a negative id is drawn as a loading row at that
 * spot. The layout resource doubles as the view type; loading rows get no click listener and no
 * binding, while task rows send their current item to onClick. The archived flag switches every
 * task row to a read-only form, and clearItems empties the list and redraws.
 */
package net.dralavex.money.tasks

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.task.holder.LoadingHolder
import net.dralavex.money.task.holder.TaskHolder
import net.dralavex.money.util.formatSigned
import net.dralavex.money.util.getString
import net.dralavex.money.util.hide
import net.dralavex.money.util.inflate
import net.dralavex.money.util.loadImage
import net.dralavex.money.util.show
import top.thehype.android.R

/**
 * items holds the caller's ArrayList itself, so clearItems empties the caller's list too, and
 * assigning a new list does not notify the view.
 */
class TaskListAdapter(var items: ArrayList<TaskItem>,
                      val onClick: ((TaskItem) -> (Unit))) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting archived does not notify the adapter, so rows already on screen keep their old form
     * until rebound.
     */
    var archived: Boolean = false

    override fun getItemViewType(position: Int): Int{
        // An id such as -1 marks a placeholder; zero and above are real tasks.
        return if (items[position].id < 0) R.layout.item_loading_holder
        else R.layout.item_task
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = when (viewType) {
            R.layout.item_task -> TaskHolder(parent.inflate(viewType))
            R.layout.item_loading_holder -> LoadingHolder(parent.inflate(viewType))
            else -> throw IllegalArgumentException("Wrong task view type")
        }
        // Placeholders return before a listener is attached, so tapping one does nothing.
        if (viewHolder is LoadingHolder) return viewHolder
        viewHolder.itemView.setOnClickListener {
            if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) onClick(items[viewHolder.adapterPosition])
        }
        return viewHolder
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TaskHolder -> {
                if (archived) {
                    val item = items[position]
                    holder.taskImage.loadImage(item.imageUrl)
                    holder.newIcon.hide()
                    holder.title.text = item.title
                    holder.description.text = getString(R.string.archive_task_text)
                    holder.price.text = formatSigned(item.award)
                    // Both branches set clickable and focusable, because a holder bound in one
                    // mode may be recycled into the other.
                    holder.view.isClickable = false
                    holder.view.isFocusable = false
                } else {
                    val item = items[position]
                    holder.taskImage.loadImage(item.imageUrl)
                    // The new badge is visible only while isChecked is false.
                    if (item.isChecked) holder.newIcon.hide() else holder.newIcon.show()
                    holder.title.text = item.title
                    holder.description.text = item.text
                    holder.price.text = formatSigned(item.award)
                    holder.view.isClickable = true
                    holder.view.isFocusable = true
                }
            }
            is LoadingHolder -> {
                // The loading placeholder has nothing to bind
            }
            else -> throw IllegalArgumentException("Wrong task holder type")
        }
    }

    fun clearItems() {
        // The list is cleared in place, then every row is redrawn.
        items.clear()
        notifyDataSetChanged()
    }
}
