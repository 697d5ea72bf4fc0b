/*
 * Carries a task and the user's progress on it as a Parcelable, which is how TaskActivity receives
 * it in the "opened_task" extra. writeToParcel writes the nineteen constructor fields and then
 * type. The private parcel constructor reads them back in that order and fills in type in its
 * body, after the primary constructor has run.
 */
package net.dralavex.money.data.models.tasks

import android.os.Parcel
import android.os.Parcelable
import net.dralavex.money.util.readBoolean
import net.dralavex.money.util.writeBoolean
import net.dralavex.money.util.zeroesTen
import net.dralavex.money.util.zeroesTwo
import net.dralavex.money.utils.CardImageResolver

/**
 * A task with the user's progress. TaskItem() with its negative id is the list's loading row;
 * text is the description, or the date for a history entry.
 */
data class TaskItem(
    override val id: Int = -1,
    val title: String = "",
    val packageName: String = "",
    val imageUrl: String = "",
    override var text: String = "",
    val timeout: Int = 0,
    val award: Float = 0f,
    val dailyAward: Float = 0f,
    val days: Int = 0,
    val daysPassed: Int = 0,
    val time_delay: Int = 0,
    val titlesKeywords: List<String> = emptyList(),
    val reviewKeywords: List<String> = emptyList(),
    val rateType: Int = 0,
    val isAvailable: Boolean = true,
    val isChecked: Boolean = false,
    val isRatingAvailable: Int = 0,
    val cardNow: IntArray = zeroesTen,
    val progressBarNow: IntArray = zeroesTwo
) : SliderItem {

    /**
     * Kept out of the primary constructor, so the data class's equals, hashCode, copy and toString
     * ignore it, and a copy() starts with type 0 again.
     */
    var type: Int = 0

    override val backgroundImage: Int
        get() = CardImageResolver.sliderCardImage(this)

    /**
     * Reads in the order writeToParcel writes, type last.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty(),
        parcel.readString().orEmpty(), parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readInt(),
        parcel.readInt(), parcel.readInt(), parcel.createStringArrayList().orEmpty(), parcel.createStringArrayList().orEmpty(),
        parcel.readInt(), parcel.readBoolean(), parcel.readBoolean(), parcel.readInt(), parcel.createIntArray() ?: zeroesTen,
        parcel.createIntArray() ?: zeroesTwo
    ) {
        // Read after all nineteen constructor fields because writeToParcel writes it last. Moving
        // it on either side breaks every value after it.
        type = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(packageName)
        parcel.writeString(imageUrl)
        parcel.writeString(text)
        parcel.writeInt(timeout)
        parcel.writeFloat(award)
        parcel.writeFloat(dailyAward)
        parcel.writeInt(days)
        parcel.writeInt(daysPassed)
        parcel.writeInt(time_delay)
        // A null list read back becomes an empty list, so the keyword lists are never null after a
        // round trip.
        parcel.writeStringList(titlesKeywords)
        parcel.writeStringList(reviewKeywords)
        parcel.writeInt(rateType)
        parcel.writeBoolean(isAvailable)
        parcel.writeBoolean(isChecked)
        parcel.writeInt(isRatingAvailable)
        // IntArray fields compare by reference in the generated equals. A TaskItem rebuilt from a
        // parcel gets new arrays, so it is not equal to the one that was written, even with the
        // same numbers. A null array read back falls back to zeroesTen or zeroesTwo.
        parcel.writeIntArray(cardNow)
        parcel.writeIntArray(progressBarNow)
        parcel.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskItem> = object : Parcelable.Creator<TaskItem> {
            override fun createFromParcel(source: Parcel) = TaskItem(source)
            override fun newArray(size: Int): Array<TaskItem?> = arrayOfNulls(size)
        }
    }
}
