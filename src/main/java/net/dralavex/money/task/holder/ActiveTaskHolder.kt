/*
 * Looks up the views of an active-task row once, when the holder is built, so binding code can set
 * the image, counter, price and container directly.
 */
package net.dralavex.money.task.holder

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.dralavex.money.AppIds.ViewIds

class ActiveTaskHolder(view: View): RecyclerView.ViewHolder(view) {
    val taskImage: ImageView = itemView.findViewById(ViewIds.item_active_task_image)
    val counter: TextView = itemView.findViewById(ViewIds.tv_item_active_task_counter)
    /**
     * Private, so code outside this holder cannot reach the title view.
     */
    private val title: TextView = itemView.findViewById(ViewIds.tv_item_active_task_title)
    val price: TextView = itemView.findViewById(ViewIds.tv_item_active_task_price)
    val container: ConstraintLayout = itemView.findViewById(ViewIds.container_active_task)
}
