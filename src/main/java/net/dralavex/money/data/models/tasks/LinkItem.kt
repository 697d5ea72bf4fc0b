/*
 * Slider item for a link with an award, written to and read from a Parcel by hand. writeToParcel
 * and the private Parcel constructor must use the same field order, and CREATOR rebuilds each item
 * through that constructor. backgroundImage is not stored; it is resolved on each read.
 */
package net.dralavex.money.data.models.tasks

import android.os.Parcel
import android.os.Parcelable
import net.dralavex.money.utils.CardImageResolver

data class LinkItem(
    override val id: Int,
    override var text: String,
    val link: String = "",
    val award: Float = 0f
) : SliderItem {
    /**
     * Reads id, text, link and award in the order writeToParcel writes them; a null string read
     * becomes empty.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readFloat()
    )

    override val backgroundImage: Int
        get() = CardImageResolver.sliderCardImage(this)

    /**
     * This order must match the Parcel constructor, or values land in the wrong fields on
     * unparcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        parcel.writeString(link)
        parcel.writeFloat(award)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkItem> = object : Parcelable.Creator<LinkItem> {
            override fun createFromParcel(source: Parcel): LinkItem {
                return LinkItem(source)
            }

            override fun newArray(size: Int): Array<LinkItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
