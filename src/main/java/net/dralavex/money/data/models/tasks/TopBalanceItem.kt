package net.dralavex.money.data.models.tasks

import android.os.Parcel
import android.os.Parcelable
import net.dralavex.money.utils.CardImageResolver

/**
 * The balance card of the slider.
 */
data class TopBalanceItem(
    override val id: Int = 0,
    override var text: String = ""
) : SliderItem {

    override val backgroundImage: Int
        get() = CardImageResolver.sliderCardImage(this)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopBalanceItem> = object : Parcelable.Creator<TopBalanceItem> {
            override fun createFromParcel(source: Parcel) = TopBalanceItem(source.readInt(), source.readString().orEmpty())
            override fun newArray(size: Int): Array<TopBalanceItem?> = arrayOfNulls(size)
        }
    }
}
