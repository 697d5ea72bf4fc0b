/*
 * Pages a list of transaction cards: each page is inflated from the card layout, filled with the
 * item's background image and title, and added to the container. The page view itself is returned
 * as the page key, so isViewFromObject compares it by equality and destroyItem removes it
 * directly. Pressing the primary button reports the item to the click listener.
 */
package net.dralavex.money.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import net.dralavex.money.AppIds.ViewIds
import net.dralavex.money.adapter.holder.CardViewHolder
import net.dralavex.money.data.models.transactions.TransactionCardItem
import net.dralavex.money.util.inflate
import top.thehype.android.R

class TransactionCardPagerAdapter(
        private val items: List<TransactionCardItem>,
        private val clickListener: OnCardClickListener) : PagerAdapter() {

    private lateinit var view: View
    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean {

        this.view = view
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val holder = CardViewHolder(container.inflate(R.layout.item_top_transaction_buy_card))
        view = holder.view
        view.findViewById<ImageView>(ViewIds.iv_balance_slider_card_bg)
                .setImageResource(item.backgroundImage)
        view.findViewById<TextView>(ViewIds.tv_balance_card_title).setText(item.title)
        view.findViewById<Button>(ViewIds.btn_balance_slider_primary).setOnClickListener {
            // Looks up the item when the button is clicked, using the position captured when the
            // page was built.
            clickListener.onCardClick(items[position])
        }
        container.addView(view)


        /**return the view */
        return view
    }

}
