package net.dralavex.money.referral

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import net.dralavex.money.AppIds

/**
 * emailMode is fixed when the holder is created from the adapter's emailMode, so rebinding a
 * recycled holder keeps its old value.
 */
class DetailViewHolder(view: View, val emailMode: Boolean) : RecyclerView.ViewHolder(view) {
    val detailView: TextView = itemView.findViewById(AppIds.ViewIds.tv_item_referral_detail)
}
