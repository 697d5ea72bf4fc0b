package net.dralavex.money.views

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet

/**
 * The main screen's slider of top items; realItem is the item the user is on.
 */
class SliderViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    /**
     * Returns currentItem as is, with no mapping of pages.
     */
    val realItem: Int
        get() = currentItem
}
