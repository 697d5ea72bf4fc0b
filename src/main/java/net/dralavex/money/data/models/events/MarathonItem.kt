/*
 * Holds one marathon's progress (day counts, awards, failure and availability flags) and lets
 * Android pass it between components through a Parcel. writeToParcel writes the fields in a fixed
 * order, and CREATOR rebuilds the object through the private constructor.
 */
package net.dralavex.money.data.models.events

import android.os.Parcel
import android.os.Parcelable
import net.dralavex.money.util.readBoolean
import net.dralavex.money.util.writeBoolean
import net.dralavex.money.utils.Backgroundable

data class MarathonItem(
    override val id: Int = 0,
    val title: String = "",
    val allDays: Int = 0,
    var currentDay: Int = 0,
    val awards: List<Float> = emptyList(),
    val daysGone: Int = 0,
    val failed: Boolean = false,
    var isAvailable: Boolean = true) : Backgroundable, Parcelable {

    /**
     * Reads must follow the exact order and types of writeToParcel; reordering or adding a field
     * on one side alone shifts every later value.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            mutableListOf<Float>().apply {
                parcel.readList(this as MutableList<Any?>, Double::class.java.classLoader)
            },
            parcel.readInt(),
            parcel.readBoolean(),
            parcel.readBoolean())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeInt(allDays)
        parcel.writeInt(currentDay)
        parcel.writeList(awards)
        parcel.writeInt(daysGone)
        parcel.writeBoolean(failed)
        parcel.writeBoolean(isAvailable)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarathonItem> = object : Parcelable.Creator<MarathonItem> {
            override fun createFromParcel(source: Parcel) = MarathonItem(source)
            override fun newArray(size: Int): Array<MarathonItem?> = arrayOfNulls(size)
        }
    }
}
