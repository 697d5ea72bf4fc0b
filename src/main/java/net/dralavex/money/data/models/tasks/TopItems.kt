package net.dralavex.money.data.models.tasks

import android.os.Parcel
import android.os.Parcelable
import net.dralavex.money.utils.CardImageResolver

/**
 * A slider card that carries only its id and text; the kinds below differ by the card they show.
 */
abstract class TopItem(override val id: Int, override var text: String) : SliderItem {

    /**
     * Derived on every access. Only id and text are parceled.
     */
    override val backgroundImage: Int
        get() = CardImageResolver.sliderCardImage(this)

    /**
     * The subclasses add no fields. Any value written here also needs a matching read in Creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
    }

    /**
     * One creator shared by all kinds. Each kind passes its constructor and array factory, and the
     * reads follow writeToParcel: id, then text.
     */
    protected class Creator<T : TopItem>(private val create: (Int, String) -> T, private val newArray: (Int) -> Array<T?>) : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel) = create(source.readInt(), source.readString().orEmpty())
        override fun newArray(size: Int) = newArray.invoke(size)
    }
}

/** The referral card of the slider. */
class TopReferralItem(id: Int = 0, text: String = "") : TopItem(id, text) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopReferralItem> = Creator(::TopReferralItem) { arrayOfNulls(it) }
    }
}

/** The balance card of the slider. */
class TopBalanceItem(id: Int = 0, text: String = "") : TopItem(id, text) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopBalanceItem> = Creator(::TopBalanceItem) { arrayOfNulls(it) }
    }
}

/** The entertainment card of the slider. */
class TopEntertainmentItem(id: Int = 0, text: String = "") : TopItem(id, text) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopEntertainmentItem> = Creator(::TopEntertainmentItem) { arrayOfNulls(it) }
    }
}
