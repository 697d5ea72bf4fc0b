/*
 * Lists the days of a marathon, one row per entry in the shared MarathonItem's awards, where day
 * number is position plus one. Each row shows its day, its award, and a button whose label, tint
 * and enabled state come from comparing that day with currentDay and isAvailable. A tap on the row
 * or on the button calls onClick without arguments. updateDay changes currentDay on the shared
 * item and rebinds every row.
 */
package net.dralavex.money.marathon

import android.graphics.PorterDuff
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import net.dralavex.money.AppIds
import net.dralavex.money.data.models.events.MarathonItem
import net.dralavex.money.util.formatNumber
import net.dralavex.money.util.context
import net.dralavex.money.util.getString
import net.dralavex.money.util.inflate

import top.thehype.android.R

class MarathonAdapter(val marathon: MarathonItem, val onClick: () -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder = MarathonHolder(parent.inflate(R.layout.item_marathon))

        holder.itemView.setOnClickListener {
            val itemIndex = holder.adapterPosition
            if (itemIndex != RecyclerView.NO_POSITION) onClick()
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // onCreateViewHolder only ever builds a MarathonHolder, so this cast holds for every row.
        holder as MarathonHolder

        // Before Android M, the row background is darkened with the primary dark color through a
        // color filter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            holder.itemLayout.background.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryDark),
                    PorterDuff.Mode.DARKEN)
        val dayNumber = holder.adapterPosition + 1

        holder.dayText.text = getString(R.string.marathon_item_day, dayNumber)

        holder.priceText.text = getString(R.string.marathon_item_price, formatNumber(marathon.awards[holder.adapterPosition].toFloat(), false))

        // With currentDay 3 and isAvailable true, day 3 reads take, day 4 next day, day 5 and
        // later wait, and days 1 and 2 read ready. If isAvailable is false, day 3 reads ready too.
        holder.actionButton.text =
                if (dayNumber > marathon.currentDay || (dayNumber == marathon.currentDay && marathon.isAvailable))
                    if (dayNumber == marathon.currentDay && marathon.isAvailable) getString(R.string.marathon_item_take_btn)
                    else if (dayNumber - marathon.currentDay == 1) getString(R.string.marathon_item_next_day_btn)
                    else getString(R.string.marathon_item_wait_btn)
                else getString(R.string.marathon_item_ready_btn)
        // The tint follows the same cases: take color for the open current day, accent for later
        // days, and ready color for earlier days.
        holder.actionButton.backgroundTintList = ContextCompat.getColorStateList(context,
                if (dayNumber > marathon.currentDay || (dayNumber == marathon.currentDay && marathon.isAvailable))
                    if (dayNumber == marathon.currentDay && marathon.isAvailable)  R.color.colorMarathonTake
                    else R.color.colorAccent
                else R.color.colorMarathonReady)

        // Every row except the current day, when it is available, gets its layout and button
        // disabled; that row enables them again, as its holder may have shown another day.
        if (dayNumber < marathon.currentDay || dayNumber > marathon.currentDay
                || (dayNumber == marathon.currentDay && !marathon.isAvailable)) {
            holder.itemLayout.isEnabled = false
            holder.itemLayout.isClickable = false
            holder.actionButton.isEnabled = false
            holder.actionButton.isClickable = false
        } else {
            holder.itemLayout.isEnabled = true
            holder.itemLayout.isClickable = true
            holder.actionButton.isEnabled = true
            holder.actionButton.isClickable = true
        }
        // The listener is set on every bind, but a disabled button does not deliver clicks, so
        // only the open current day reaches onClick this way.
        holder.actionButton.setOnClickListener { onClick() }
    }

    /**
     * Seven awards give seven rows, days 1 to 7.
     */
    override fun getItemCount(): Int = marathon.awards.size

    /**
     * The change is written into the MarathonItem this adapter was given, so anyone else holding
     * that item sees it too.
     */
    fun updateDay(day: Int) {
        marathon.currentDay = day
        notifyDataSetChanged()
    }

    inner class MarathonHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemLayout: LinearLayout = view.findViewById(AppIds.ViewIds.item_marathon)
        val dayText: TextView = view.findViewById(AppIds.ViewIds.tv_item_marathon_day)
        val priceText: TextView = view.findViewById(AppIds.ViewIds.tv_item_marathon_price)
        val actionButton: Button = view.findViewById(AppIds.ViewIds.btn_item_marathon)
    }
}
