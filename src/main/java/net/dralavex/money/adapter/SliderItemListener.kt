package net.dralavex.money.adapter

import net.dralavex.money.data.models.tasks.SliderItem

/**
 * Callbacks for slider item selection changes and taps.
 */
interface SliderItemListener {

    fun onSliderSelected(item: SliderItem)

    fun onSliderUnselected(item: SliderItem)

    fun onSliderClick(item: SliderItem)
}
