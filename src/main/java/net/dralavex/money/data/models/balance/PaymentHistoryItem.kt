package net.dralavex.money.data.models.balance

/**
 * One payment from the history: state 0 in progress, 1 success, 2 cancelled, 3 waiting.
 */
data class PaymentHistoryItem(
    val state: Int = 0,
    val method: String = "",
    val date: String = "",
    val amount: Int = 0
)
