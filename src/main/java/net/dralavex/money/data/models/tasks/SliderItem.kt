/*
 * Slider card contract with an id, mutable text and a backgroundImage, plus a describeContents
 * that returns 0 for every implementer.
 */
package net.dralavex.money.data.models.tasks

import net.dralavex.money.utils.Backgroundable

interface SliderItem : Backgroundable {
    override val id: Int
    var text: String
    override val backgroundImage: Int

    override fun describeContents(): Int {
        return 0;
    }
}
