/*
 * Finds the five views of one entertainment card row once, by ids from AppIds.ViewIds, so
 * EntertainmentAdapter can fill them on each bind without searching the layout again.
 */
package net.dralavex.money.entertainment

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import net.dralavex.money.AppIds

class EntertainmentHolder(view: View) : RecyclerView.ViewHolder(view) {

    val backgroundImage = view.findViewById<ImageView>(AppIds.ViewIds.iv_entertainment_card_bg)
    val titleText = view.findViewById<TextView>(AppIds.ViewIds.tv_entertainment_title)
    val earnedText = view.findViewById<TextView>(AppIds.ViewIds.tv_entertainment_earned)
    val doneText = view.findViewById<TextView>(AppIds.ViewIds.tv_entertainment_done)
    val noteText = view.findViewById<TextView>(AppIds.ViewIds.tv_entertainment_note)
}
