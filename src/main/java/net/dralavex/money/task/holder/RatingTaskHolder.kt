/*
 * Looks up the image, price and container views of a rating-task row once, when the holder is
 * built, for binding code to fill.
 */
package net.dralavex.money.task.holder

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.dralavex.money.AppIds.ViewIds

class RatingTaskHolder(view: View): RecyclerView.ViewHolder(view) {
    val taskImage: ImageView = itemView.findViewById(ViewIds.item_rating_task_image)
    /**
     * Private, so only this class can use the title view.
     */
    private val title: TextView = itemView.findViewById(ViewIds.tv_item_rating_task_title)
    val price: TextView = itemView.findViewById(ViewIds.tv_item_rating_task_price)
    val container: ConstraintLayout = itemView.findViewById(ViewIds.container_rating_task)
}
