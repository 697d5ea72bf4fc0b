/*
 * Turns a list of Fund items into three kinds of RecyclerView rows: loading placeholders, ranked
 * or icon-labelled referral rows, and detail rows. The view type is the row's layout resource id,
 * and onCreateViewHolder maps that id back to the matching holder. emailMode chooses how referral
 * rows are drawn when they are bound, but a detail row takes its value only when its holder is
 * created. Paging works in pairs of calls: addLoadingItem appends a placeholder, and replaceItems
 * then removes the last item and appends the next page.
 */
package net.dralavex.money.referral

import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.TextAppearanceSpan
import android.view.ViewGroup
import android.widget.TextView
import net.dralavex.money.data.models.referrals.Fund
import net.dralavex.money.data.models.referrals.FundsDetailItem
import net.dralavex.money.data.models.referrals.FundsItem
import net.dralavex.money.task.holder.LoadingHolder
import net.dralavex.money.util.context
import net.dralavex.money.util.formatSignedInt
import net.dralavex.money.util.getString
import net.dralavex.money.util.inflate
import top.thehype.android.R

/**
 * This class represents referral list adapter
 *
 * @param items Referral list
 */
class ReferralAdapter(var items: ArrayList<Fund>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changing this does not rebind rows already shown, and existing DetailViewHolders keep the
     * value they were created with.
     */
    var emailMode = true

    /**
     * The id test comes first, so any item with a negative id is shown as a loading row, even a
     * FundsItem or FundsDetailItem.
     */
    override fun getItemViewType(position: Int): Int = when {
        items[position].id < 0 -> R.layout.item_loading_holder
        items[position] is FundsDetailItem -> R.layout.item_referral_detail
        items[position] is FundsItem -> R.layout.item_referral
        else -> throw IllegalArgumentException("Wrong view type")
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        R.layout.item_referral -> ReferralViewHolder(parent.inflate(R.layout.item_referral))
        R.layout.item_referral_detail -> DetailViewHolder(parent.inflate(R.layout.item_referral_detail), emailMode)
        R.layout.item_loading_holder -> LoadingHolder(parent.inflate(R.layout.item_loading_holder))
        else -> throw IllegalArgumentException("Wrong referral item type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ReferralViewHolder -> {
                if (emailMode) {
                    val item = items[position] as FundsItem
                    // The place counts every row above this one, detail rows included. Position 0
                    // gives "1" with the first-place colour, and position 4 gives "5" with
                    // colorPrimaryLight.
                    val place = holder.adapterPosition + 1
                    val emailSpan = TextAppearanceSpan(context, R.style.TextStyleReferralEmail)
                    val titleText = getString(R.string.referrals_earned_from)
                    val emailText = SpannableString("$titleText ${item.email}")

                    // The span starts at the title's length, so it covers the separating space and
                    // the email. With a 5-character title, indexes 5 to the end are styled.
                    emailText.setSpan(emailSpan, titleText.length, emailText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    holder.titleView.text = emailText
                    holder.dateView.text = item.date
                    holder.earnedView.text = formatSignedInt(item.earned)
                    holder.placeView.text = place.toString()
                    holder.placeView.background.setColorFilter(
                        when(place) {
                            1 -> ContextCompat.getColor(context, R.color.colorFirstPlace)
                            2 -> ContextCompat.getColor(context, R.color.colorSecondPlace)
                            3 -> ContextCompat.getColor(context, R.color.colorThirdPlace)
                            else -> ContextCompat.getColor(context, R.color.colorPrimaryLight)
                        }, PorterDuff.Mode.LIGHTEN)
                } else {
                    val item = items[position] as FundsItem
                    val emailSpan = TextAppearanceSpan(context, R.style.TextStyleReferralEmail)
                    val emailString = SpannableString(item.email)

                    // Styling starts at the first space in item.email, so the first word keeps the
                    // default style.
                    emailString.setSpan(emailSpan, item.email.indexOf(" ") , item.email.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    holder.titleView.text = emailString
                    holder.dateView.text = item.date
                    holder.earnedView.text = formatSignedInt(item.earned)
                    holder.placeView.setBackgroundResource(item.icon)
                }
            }

            is DetailViewHolder -> {
                val item = (items[position] as FundsDetailItem)
                val detailString = SpannableString(item.detail)
                val strings = item.detail.split("\n")

                // Only the first line is styled. If detail has no newline, strings[0] is the whole
                // text and all of it is styled.
                detailString.setSpan(TextAppearanceSpan(context, R.style.TextStyleReferralDetail), 0, strings[0].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // In email mode, only the rows at positions 1 and 3 get the coin icon, and in the
                // other mode every detail row gets it. The icon replaces the last character of
                // detail, so that character is drawn as the image.
                if (holder.emailMode && holder.adapterPosition == 1 ||
                    holder.emailMode && holder.adapterPosition == 3 ||
                    !holder.emailMode)
                    detailString.setSpan(ImageSpan(context, R.drawable.ic_coins), item.detail.length - 1, item.detail.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                // item.image is drawn above the text as the top compound drawable, and 0 leaves
                // that side empty.
                holder.detailView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.image, 0, 0)
                holder.detailView.setText(detailString, TextView.BufferType.SPANNABLE)
            }

            is LoadingHolder -> { /* Nothing to do. */ }

            else -> throw IllegalArgumentException("Wrong referral holder type")
        }
    }

    /**
     * Each id equals the row's position, so an id follows the position and not the item.
     */
    override fun getItemId(position: Int) = position.toLong()

    fun addLoadingItem() {
        val oldSize = items.size
        // The negative id makes getItemViewType show this entry as a loading row.
        items.add(Fund(-1))
        notifyItemInserted(oldSize)
    }

    fun replaceItems(newItems: List<Fund>) {
        // The last item is removed without any check that it is the placeholder, so a call without
        // a preceding addLoadingItem drops a real row. On an empty list nothing is removed.
        val loadingIndex = items.size - 1
        if (loadingIndex >= 0) {
            items.removeAt(loadingIndex)
            notifyItemRemoved(loadingIndex)
        }

        val oldSize = items.size

        items.addAll(newItems)

        // The new page is reported as inserted from the old end. For example, 10 items minus the
        // placeholder leaves 9, so 5 new items are reported at positions 9 to 13.
        notifyItemRangeInserted(oldSize, newItems.size)
    }
}
