package net.dralavex.money.data.responses

/**
 * The referral figures: how many referrals, their balance, the award and what was paid.
 */
data class ReferralDataResponse(
    val referrals: Int = 0,
    val balance: Float = 0f,
    val award: Float = 0f,
    val paid: Float = 0f
)
