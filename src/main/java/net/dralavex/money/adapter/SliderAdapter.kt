/*
 * Builds the pages of a card slider for an Android ViewPager from a list of SliderItem subtypes.
 * instantiateItem picks a layout by the item's runtime type, fills that layout's views from the
 * item and attaches the button listeners that report the clicked item to a SliderItemListener. It
 * then adds the page to the container. The page View itself is returned as the page key, so
 * isViewFromObject compares by equality and destroyItem casts the key back to a View to remove it.
 * The mutable view field is shared by instantiateItem and isViewFromObject, and both write to it.
 */
package net.dralavex.money.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import net.dralavex.money.AppIds.ViewIds
import net.dralavex.money.adapter.holder.LinkViewHolder
import net.dralavex.money.adapter.holder.PartnerViewHolder
import net.dralavex.money.adapter.holder.TaskViewHolder
import net.dralavex.money.adapter.holder.TopBalanceViewHolder
import net.dralavex.money.adapter.holder.TopEntertainmentViewHolder
import net.dralavex.money.adapter.holder.TopReferralViewHolder
import net.dralavex.money.adapter.holder.VideoViewHolder
import net.dralavex.money.data.models.tasks.LinkItem
import net.dralavex.money.data.models.tasks.PartnerItem
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.data.models.tasks.TopBalanceItem
import net.dralavex.money.data.models.tasks.TopEntertainmentItem
import net.dralavex.money.data.models.tasks.TopReferralItem
import net.dralavex.money.data.models.tasks.VideoItem
import net.dralavex.money.util.formatNumber
import net.dralavex.money.util.formatSigned
import net.dralavex.money.util.getString
import net.dralavex.money.util.hide
import net.dralavex.money.util.inflate
import net.dralavex.money.util.loadImage
import top.thehype.android.R

/**
 * Pages map one-to-one onto items by index, and clickListener receives the item at the clicked
 * page's position.
 */
class SliderAdapter(val items: List<SliderItem>, val clickListener: SliderItemListener) : PagerAdapter() {

    /**
     * Written by every branch of instantiateItem before the listener wiring reads it, and also
     * overwritten by isViewFromObject. Being lateinit, reading it before any assignment throws.
     */
    private lateinit var view: View


    /**
     * The pager builds pages for positions 0 until items.size, so an empty list gives a slider
     * with no pages.
     */
    override fun getCount(): Int {
        return items.size
    }

    /**
     * The key returned by instantiateItem is the page View itself, so a plain equality test
     * matches a page to its key. As a side effect, the view passed in is stored into the shared
     * field.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean {
        this.view = view
        return view == item
    }

    /**
     * The cast holds because instantiateItem only ever returns a View as the key object.
     */
    override fun destroyItem(container: ViewGroup, i: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * Every branch must assign view, because the listener wiring and addView below read that field
     * rather than a local variable.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val item = items[position]


        // Any SliderItem subtype not listed here reaches the else branch and throws
        // IllegalArgumentException, so a new item type needs its own branch.
        when (item) {
            is TaskItem -> {
                val viewHolder = TaskViewHolder(container.inflate(R.layout.item_top_task))
                with(viewHolder.view) {
                    // id 1 is the placeholder card shown when no top tasks are available
                    if (item.id == 1) {
                        // The placeholder card replaces the title and first condition with fixed
                        // resource strings. It hides the other condition rows, the highlight and
                        // the primary button, but keeps the item's background and image.
                        findViewById<ImageView>(ViewIds.iv_slider_card_bg).setImageResource(item.backgroundImage)
                        findViewById<TextView>(ViewIds.tv_card_title).text = getString(R.string.card_title_top_tasks_missing)
                        findViewById<TextView>(ViewIds.tv_first_condition).compoundDrawablePadding = 10
                        findViewById<TextView>(ViewIds.tv_first_condition).maxLines = 5
                        findViewById<TextView>(ViewIds.tv_first_condition).text = getString(R.string.card_top_tasks_missing)
                        findViewById<TextView>(ViewIds.tv_second_condition).hide()
                        findViewById<TextView>(ViewIds.tv_third_condition).hide()
                        findViewById<TextView>(ViewIds.tv_card_highlighted).hide()
                        findViewById<Button>(ViewIds.btn_slider_primary).hide()
                        findViewById<ImageView>(ViewIds.iv_slider_image).loadImage(item.imageUrl)
                    } else {
                        // A regular task fills only the title, the second condition and the award.
                        // The first condition keeps whatever the inflated layout already holds.
                        findViewById<ImageView>(ViewIds.iv_slider_card_bg).setImageResource(item.backgroundImage)
                        findViewById<TextView>(ViewIds.tv_card_title).text = item.title
                        findViewById<TextView>(ViewIds.tv_second_condition).text = item.text
                        // The award is passed through formatSigned before display, and the same
                        // call formats awards for VideoItem and LinkItem.
                        findViewById<TextView>(ViewIds.tv_card_highlighted).text = formatSigned(item.award)
                        findViewById<ImageView>(ViewIds.iv_slider_image).loadImage(item.imageUrl)
                    }
                }
                view = viewHolder.view
            }

            is PartnerItem -> {
                // Partner and video cards inflate the same item_top_ad layout and differ only in
                // which fields they fill and which drawables they attach.
                val viewHolder = PartnerViewHolder(container.inflate(R.layout.item_top_ad))

                with(viewHolder.view) {
                    findViewById<ImageView>(ViewIds.iv_slider_card_bg).setImageResource(item.backgroundImage)
                    findViewById<TextView>(ViewIds.tv_card_highlighted).text = getString(R.string.partner_card_highlight)
                    findViewById<TextView>(ViewIds.tv_card_title).text = item.title
                    // The done-task count is inserted into a format string resource, and the
                    // ic_tasks_done drawable is placed at the end side of the text.
                    findViewById<TextView>(ViewIds.tv_card_done).text = getString(R.string.partner_card_tasks_done, item.doneTasks)
                    findViewById<TextView>(ViewIds.tv_card_done).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tasks_done, 0)
                    findViewById<TextView>(ViewIds.tv_card_earned).text = getString(R.string.ad_card_earned, item.earned)
                    findViewById<Button>(ViewIds.btn_slider_primary).text = getString(R.string.partner_card_btn_next)
                    findViewById<Button>(ViewIds.btn_slider_primary).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_card_right_arrow, 0)
                }
                view = viewHolder.view
            }
            is VideoItem -> {
                val viewHolder = VideoViewHolder(container.inflate(R.layout.item_top_ad))

                with(viewHolder.view) {
                    findViewById<ImageView>(ViewIds.iv_slider_card_bg).setImageResource(item.backgroundImage)
                    // Only the video variant of item_top_ad hides the note row.
                    findViewById<TextView>(ViewIds.tv_card_note).hide()

                    findViewById<TextView>(ViewIds.tv_card_highlighted).text = formatSigned(item.award)
                    findViewById<TextView>(ViewIds.tv_card_highlighted).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_coin, 0)
                    findViewById<TextView>(ViewIds.tv_card_title).text = item.title
                    findViewById<TextView>(ViewIds.tv_card_done).text = getString(R.string.ad_video_card_all_views, item.allViews)
                    findViewById<TextView>(ViewIds.tv_card_done).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_video_viewed, 0)
                    // Earned is run through formatNumber with false before going into the string
                    // resource, whereas the partner card passes item.earned unformatted.
                    findViewById<TextView>(ViewIds.tv_card_earned).text = getString(R.string.ad_card_earned, formatNumber(item.earned, false))

                    // The button label is a fixed literal here, while the partner card takes its
                    // label from a string resource.
                    findViewById<Button>(ViewIds.btn_slider_primary).text = "Запустить"

                }

                view = viewHolder.view
            }

            is TopReferralItem -> {
                val viewHolder = TopReferralViewHolder(container.inflate(R.layout.item_top_referral))

                with(viewHolder.view) {
                    findViewById<ImageView>(ViewIds.iv_slider_card_bg).setImageResource(item.backgroundImage)
                    findViewById<TextView>(ViewIds.tv_referral_card_title).text = item.text
                }
                view = viewHolder.view
            }

            is TopBalanceItem -> {
                val viewHolder = TopBalanceViewHolder(container.inflate(R.layout.item_top_balance))

                with(viewHolder.view) {
                    findViewById<ImageView>(ViewIds.iv_slider_card_bg).setImageResource(item.backgroundImage)
                    findViewById<TextView>(ViewIds.tv_balance_card_title).text = item.text
                }
                view = viewHolder.view
            }

            is TopEntertainmentItem -> {
                val viewHolder = TopEntertainmentViewHolder(container.inflate(R.layout.item_top_entertainment))

                with(viewHolder.view) {
                    findViewById<ImageView>(ViewIds.iv_slider_card_bg).setImageResource(item.backgroundImage)
                    findViewById<TextView>(ViewIds.tv_entertainment_card_title).text = item.text
                }

                view = viewHolder.view
            }

            is LinkItem -> {
                val viewHolder = LinkViewHolder(container.inflate(R.layout.item_top_link))

                with(viewHolder.view) {
                    findViewById<ImageView>(ViewIds.iv_slider_card_bg).setImageResource(item.backgroundImage)
                    // An award of exactly 0f hides the highlight. For example, 0f leaves no badge,
                    // while 2.5f shows formatSigned(2.5f).
                    if (item.award != 0f) {
                        findViewById<TextView>(ViewIds.tv_card_highlighted).text = formatSigned(item.award)
                    } else {
                        findViewById<TextView>(ViewIds.tv_card_highlighted).hide()
                    }
                }

                view = viewHolder.view
            }

            else -> throw IllegalArgumentException("No such item type")
        }

        // This lookup has no null check, so every layout above must contain btn_slider_primary.
        // The placeholder task card still gets this listener even though it hid the button. The
        // lambda reads items[position] when the click happens.
        view.findViewById<Button>(ViewIds.btn_slider_primary).setOnClickListener {
            clickListener.onSliderClick(items[position])
        }

        // Secondary and info controls are optional. The safe call attaches a listener only when
        // the inflated layout contains them.
        view.findViewById<Button>(R.id.btn_slider_secondary)?.setOnClickListener {
            clickListener.onSliderSecondaryClick(items[position])
        }

        view.findViewById<ImageView>(R.id.btn_slider_info)?.setOnClickListener {
            clickListener.onSliderInfoClick(items[position])
        }

        // The pager expects instantiateItem to add the page to the container itself. Without this
        // call the returned key would have no visible page.
        container.addView(view)

        // Returning the View makes it the key object that isViewFromObject compares and
        // destroyItem later removes.
        return view
    }

}
