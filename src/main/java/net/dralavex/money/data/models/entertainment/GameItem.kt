/*
 * Carries one game card as a Parcelable, so it can be put in an Intent extra and rebuilt on the
 * other side by CREATOR. The private parcel constructor reads the eight constructor fields back in
 * the same order that writeToParcel writes them.
 */
package net.dralavex.money.data.models.entertainment

import android.os.Parcel
import android.os.Parcelable
import net.dralavex.money.util.readBoolean
import net.dralavex.money.util.writeBoolean
import net.dralavex.money.utils.CardImageResolver

/**
 * A game card: today's plays against the daily limit, all plays, earnings and the best score.
 */
data class GameItem(
    override val id: Int = 0,
    val title: String = "",
    val todayCompleted: Int = 0,
    val todayLimit: Int = 0,
    val allCompleted: Int = 0,
    val earned: Float = 0f,
    val bestScore: Int = 0,
    val isAvailable: Boolean = true
) : Entertainment(), Parcelable {

    /**
     * Worked out from id each time it is read. It is a body property, so it is not parcelled and
     * takes no part in equals.
     */
    val background: Int
        get() = CardImageResolver.spaceGameCardImage(id)

    /**
     * A null title read back becomes an empty string. A new field must be added at the same
     * position here and in writeToParcel, or every value after it is read from the wrong place.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString().orEmpty(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
        parcel.readFloat(), parcel.readInt(), parcel.readBoolean()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeInt(todayCompleted)
        parcel.writeInt(todayLimit)
        parcel.writeInt(allCompleted)
        parcel.writeFloat(earned)
        parcel.writeInt(bestScore)
        parcel.writeBoolean(isAvailable)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameItem> = object : Parcelable.Creator<GameItem> {
            override fun createFromParcel(source: Parcel) = GameItem(source)
            override fun newArray(size: Int): Array<GameItem?> = arrayOfNulls(size)
        }
    }
}
