/*
 * Holds a loading-indicator row. Its only view lookup is private, so the holder exposes no views
 * to binding code.
 */
package net.dralavex.money.task.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import net.dralavex.money.AppIds.ViewIds

class LoadingHolder (private val view: View): RecyclerView.ViewHolder(view) {
    private val loadingLayout: FrameLayout = itemView.findViewById(ViewIds.loading_item)
}
