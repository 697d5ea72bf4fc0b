/*
 * Looks up the image, overlay and container views of a disabled-task row once, when the holder is
 * built, for binding code to use. The layout must contain each of these views.
 */
package net.dralavex.money.task.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import net.dralavex.money.AppIds.ViewIds

class DisabledTaskHolder(val view: View): RecyclerView.ViewHolder(view) {
    val taskImage: ImageView = itemView.findViewById(ViewIds.iv_disable_active_task_image)
    val overlayImage: ImageView = itemView.findViewById(ViewIds.iv_disable_active_task_overlay)
    val container: FrameLayout = itemView.findViewById(ViewIds.container_disabled_task)
}
