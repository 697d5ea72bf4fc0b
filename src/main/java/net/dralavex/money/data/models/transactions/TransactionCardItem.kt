/*
 * Carries one payment card as a Parcelable. CREATOR rebuilds it through the primary constructor,
 * reading id, title, unique_number and amount in the order that writeToParcel writes them.
 */
package net.dralavex.money.data.models.transactions

import android.os.Parcel
import android.os.Parcelable
import net.dralavex.money.base.TransactionListItem
import net.dralavex.money.utils.CardImageResolver

/**
 * A payment card: unique_number and amount are -1 until the card is bought.
 */
class TransactionCardItem(
    id: Int = 0,
    val title: String = "",
    val unique_number: Int = -1,
    val amount: Int = -1
) : TransactionListItem(id), Parcelable {

    /**
     * Chosen from title, not id, so two cards with the same title show the same image.
     */
    val backgroundImage: Int
        get() = CardImageResolver.transactionCardImage(title)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeInt(unique_number)
        parcel.writeInt(amount)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionCardItem> = object : Parcelable.Creator<TransactionCardItem> {
            // Values of -1 come back as -1, so a card that is not yet bought stays that way after
            // a round trip.
            override fun createFromParcel(source: Parcel) =
                TransactionCardItem(source.readInt(), source.readString().orEmpty(), source.readInt(), source.readInt())
            override fun newArray(size: Int): Array<TransactionCardItem?> = arrayOfNulls(size)
        }
    }
}
