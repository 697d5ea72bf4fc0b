/*
 * Binds a list of ProfileProgressItem values to item_profile rows, filling in level, stars, type
 * with its icon, and a progress bar. The bar's color comes from the item's icon. On each bind the
 * drawable is decoded to a bitmap and analysed with Palette, and its vibrant color is used, with
 * colorPrimaryDark as the fallback.
 */
package net.dralavex.money

import android.graphics.BitmapFactory
import android.support.v7.graphics.Palette
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.dralavex.money.data.models.profile.ProfileProgressItem
import net.dralavex.money.util.getColor
import net.dralavex.money.util.appRes
import net.dralavex.money.util.getString
import net.dralavex.money.util.inflate
import net.dralavex.money.utils.SimpleProgressBar
import top.thehype.android.R

class ProgressAdapter : RecyclerView.Adapter<ProgressAdapter.ProfileViewHolder>() {

    /**
     * Callers change this list directly, and the adapter sends no change notifications of its own,
     * so callers must call a notify method afterwards.
     */
    var items: MutableList<ProfileProgressItem> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder = ProfileViewHolder(parent.inflate(R.layout.item_profile))

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item = items[position]
        holder.levelView.text = getString(R.string.profile_progress_lvl, item.lvl)
        holder.starsView.text = item.stars.toString()
        holder.typeView.text = item.type
        // The icon resource is drawn above the type text, since the second argument is the top
        // slot.
        holder.typeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.icon, 0, 0)
        holder.progressBar.currentProgressValue = item.points
        holder.progressBar.maxProgress = item.maxPoints

        val bitmap = BitmapFactory.decodeResource(appRes, item.icon)

        val swatch = Palette.from(bitmap).generate()
        // Recycled right after generate, because the Palette has finished reading it and the
        // swatch keeps only color values.
        bitmap.recycle()

        // getVibrantColor returns the fallback when no vibrant swatch was found.
        holder.progressBar.progressColor = swatch.getVibrantColor(getColor(R.color.colorPrimaryDark))

    }

    inner class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val levelView: TextView = itemView.findViewById(AppIds.id.tv_item_profile_lvl)
        val starsView: TextView = itemView.findViewById(AppIds.id.tv_item_profile_stars)
        val typeView: TextView = itemView.findViewById(AppIds.id.tv_item_profile_type)
        val progressBar: SimpleProgressBar = itemView.findViewById(AppIds.id.spb_item_profile)
    }
}
