package net.dralavex.money.preview

import android.support.v4.view.ViewPager

/**
 * A page listener whose callbacks all do nothing, so a screen overrides only those it needs.
 */
open class PageChangeListener : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * The bodies are empty, so overriding methods need not call super.
     */
    override fun onPageSelected(position: Int) {}
}
