/*
 * Holds the four text views of a referral row, which ReferralAdapter fills with the place, title,
 * date and earnings.
 */
package net.dralavex.money.referral

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import net.dralavex.money.AppIds

class ReferralViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The adapter writes the place number here or sets an icon as its background.
     */
    val placeView: TextView = itemView.findViewById(AppIds.ViewIds.tv_item_referral_image)
    val titleView: TextView = itemView.findViewById(AppIds.ViewIds.tv_item_referral_title)
    val dateView: TextView = itemView.findViewById(AppIds.ViewIds.tv_item_referral_date)
    val earnedView: TextView = itemView.findViewById(AppIds.ViewIds.tv_item_referral_earned)
}
