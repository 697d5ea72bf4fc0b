/*
 * Looks up the five views of a task row once, when the holder is built. Binding code can then set
 * the image, new-marker icon, title, description and price without searching the view tree.
 */
package net.dralavex.money.task.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.dralavex.money.AppIds.ViewIds

/**
 * @apiNote
 * [title] - tv_item_task_title
 *
 * [description] - tv_item_task_description
 *
 * [price] - tv_item_task_price
 *
 * [newIcon] - iv_item_task_new_icon
 *
 * [taskImage] - iv_item_task_image
 */
class TaskHolder(val view: View): RecyclerView.ViewHolder(view) {
    /**
     * Each field is declared non-null, so the inflated layout must contain every one of these ids.
     */
    val taskImage: ImageView = itemView.findViewById(ViewIds.iv_item_task_image)
    val newIcon: ImageView = itemView.findViewById(ViewIds.iv_item_task_new_icon)
    val title: TextView = itemView.findViewById(ViewIds.tv_item_task_title)
    val description: TextView = itemView.findViewById(ViewIds.tv_item_task_description)
    val price: TextView = itemView.findViewById(ViewIds.tv_item_task_price)
}
