/*
 * Stores a Boolean in a Parcel as the Int 1 or 0.
 */
package net.dralavex.money.util

import android.os.Parcel

/**
 * Any nonzero Int reads back as true.
 */
fun Parcel.readBoolean(): Boolean = readInt() != 0

fun Parcel.writeBoolean(boolean: Boolean) {
    writeInt(if (boolean) 1 else 0)
}
