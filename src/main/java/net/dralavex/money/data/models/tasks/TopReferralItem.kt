package net.dralavex.money.data.models.tasks

import android.os.Parcel
import android.os.Parcelable
import net.dralavex.money.utils.CardImageResolver

/**
 * The referral card of the slider.
 */
data class TopReferralItem(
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
        val CREATOR: Parcelable.Creator<TopReferralItem> = object : Parcelable.Creator<TopReferralItem> {
            override fun createFromParcel(source: Parcel) = TopReferralItem(source.readInt(), source.readString().orEmpty())
            override fun newArray(size: Int): Array<TopReferralItem?> = arrayOfNulls(size)
        }
    }
}
