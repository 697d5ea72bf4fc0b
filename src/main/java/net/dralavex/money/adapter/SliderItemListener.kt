package net.dralavex.money.adapter

import net.dralavex.money.data.models.tasks.SliderItem

/**
 * Callbacks for taps on a slider card and on its secondary and info buttons.
 */
interface SliderItemListener {

    fun onSliderSecondaryClick(item: SliderItem)

    fun onSliderInfoClick(item: SliderItem)

    fun onSliderClick(item: SliderItem)
}
