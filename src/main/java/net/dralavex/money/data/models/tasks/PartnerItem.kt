/*
 * Partner task card that is both an Adds and a SliderItem, parcelled by hand. writeToParcel and
 * the Parcel constructor share one field order, and CREATOR calls that constructor to rebuild
 * items.
 */
package net.dralavex.money.data.models.tasks

import android.os.Parcel
import android.os.Parcelable
import net.dralavex.money.data.models.adds.Adds
import net.dralavex.money.utils.CardImageResolver

data class PartnerItem(
    override val id: Int,
    override var text: String,
    val title: String = "",
    val award: Float = 0f,
    val doneTasks: Int = 0,
    val earned: Float = 0f
) : Adds(), SliderItem {
    /**
     * Reads id, text, title, award, doneTasks and earned in writing order; a null string read
     * becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readFloat()
    ) {
    }

    /**
     * Computed on every access and never parcelled, so it is resolved again after unparcel.
     */
    override val backgroundImage: Int
        get() = CardImageResolver.sliderCardImage(this)

    /**
     * Writes six fields; a new field must be added here and in the constructor at the same
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        parcel.writeString(title)
        parcel.writeFloat(award)
        parcel.writeInt(doneTasks)
        parcel.writeFloat(earned)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerItem> = object : Parcelable.Creator<PartnerItem> {
            override fun createFromParcel(source: Parcel): PartnerItem {
                return PartnerItem(source)
            }

            override fun newArray(size: Int): Array<PartnerItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
