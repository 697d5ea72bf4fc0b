/*
 * Carries one video card as a Parcelable and also serves as a slider card and as an Adds entry.
 * The parcel constructor reads the nine constructor fields in the order that writeToParcel writes
 * them, with text last.
 */
package net.dralavex.money.data.models.tasks

import android.os.Parcel
import android.os.Parcelable
import net.dralavex.money.data.models.adds.Adds
import net.dralavex.money.util.readBoolean
import net.dralavex.money.util.writeBoolean
import net.dralavex.money.utils.CardImageResolver

/**
 * A rewarded video: today's views against the daily limit, all-time views and what it earned.
 */
data class VideoItem(
    override val id: Int = 0,
    val title: String = "",
    val award: Float = 0f,
    val todayViewsLimit: Int = 0,
    val todayViews: Int = 0,
    val allViews: Int = 0,
    val isAvailable: Boolean = false,
    val earned: Float = 0f,
    override var text: String = ""
) : Adds(), SliderItem {

    /**
     * Worked out from this card on each read, so it is not parcelled.
     */
    override val backgroundImage: Int
        get() = CardImageResolver.sliderCardImage(this)

    /**
     * Null strings read back become empty strings. The float fields award and earned sit between
     * int fields, so the order must match writeToParcel exactly.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString().orEmpty(), parcel.readFloat(), parcel.readInt(), parcel.readInt(),
        parcel.readInt(), parcel.readBoolean(), parcel.readFloat(), parcel.readString().orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeFloat(award)
        parcel.writeInt(todayViewsLimit)
        parcel.writeInt(todayViews)
        parcel.writeInt(allViews)
        parcel.writeBoolean(isAvailable)
        parcel.writeFloat(earned)
        // text is a var, so the value written is whatever it holds at the moment of parcelling.
        parcel.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoItem> = object : Parcelable.Creator<VideoItem> {
            override fun createFromParcel(source: Parcel) = VideoItem(source)
            override fun newArray(size: Int): Array<VideoItem?> = arrayOfNulls(size)
        }
    }
}
