package net.dralavex.money.utils

import android.os.Parcelable

/**
 * An item that can be passed between screens and has a card background; 0 means none.
 */
interface Backgroundable : Parcelable {
    val id: Int
    /**
     * The default is 0, so items without a card background need not override it.
     */
    val backgroundImage: Int
        get() = 0
}
