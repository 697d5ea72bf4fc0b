/*
 * Looks up the six views of an item_adds card once, when the holder is created, so AddsAdapter can
 * rebind video and partner cards without searching the view tree again.
 */
package net.dralavex.money.adds

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.dralavex.money.AppIds

class AddsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val cardBackground = view.findViewById<ImageView>(AppIds.id.iv_adds_card_bg)
    val tvTitle = view.findViewById<TextView>(AppIds.id.tv_adds_title)
    val tvEarned = view.findViewById<TextView>(AppIds.id.tv_adds_earned)
    val tvDone = view.findViewById<TextView>(AppIds.id.tv_adds_done)
    val tvHighlighted = view.findViewById<TextView>(AppIds.id.tv_adds_highlighted)
    val tvNote = view.findViewById<TextView>(AppIds.id.tv_adds_note)
}
