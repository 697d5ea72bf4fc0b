package net.dralavex.money.base

/**
 * @property [id] If [id] < 0, than it is considered as LoadingItem
 */
open class TransactionListItem(val id: Int = 0)
