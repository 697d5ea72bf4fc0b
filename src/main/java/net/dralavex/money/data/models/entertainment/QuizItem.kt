/*
 * Carries one quiz card as a Parcelable, which is how QuizActivity receives it in the "quiz_item"
 * extra. The private parcel constructor reads the seven constructor fields in the order that
 * writeToParcel writes them, and CREATOR calls it when the card is rebuilt.
 */
package net.dralavex.money.data.models.entertainment

import android.os.Parcel
import android.os.Parcelable
import net.dralavex.money.util.readBoolean
import net.dralavex.money.util.writeBoolean
import net.dralavex.money.utils.CardImageResolver

/**
 * A quiz card: today's runs against the daily limit, all runs and earnings.
 */
data class QuizItem(
    override val id: Int = 0,
    val title: String = "",
    val todayCompleted: Int = 0,
    val todayLimit: Int = 0,
    val allCompleted: Int = 0,
    val earned: Float = 0f,
    val isAvailable: Boolean = true
) : Entertainment(), Parcelable {

    /**
     * Worked out from id each time it is read. As a body property it is left out of the parcel and
     * out of the data class's equals, copy and toString.
     */
    val background: Int
        get() = CardImageResolver.quizCardImage(id)

    private constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString().orEmpty(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
        parcel.readFloat(), parcel.readBoolean()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeInt(todayCompleted)
        parcel.writeInt(todayLimit)
        parcel.writeInt(allCompleted)
        parcel.writeFloat(earned)
        parcel.writeBoolean(isAvailable)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizItem> = object : Parcelable.Creator<QuizItem> {
            override fun createFromParcel(source: Parcel) = QuizItem(source)
            override fun newArray(size: Int): Array<QuizItem?> = arrayOfNulls(size)
        }
    }
}
