package net.dralavex.money.referral

/**
 * This enum class lists all referrals categories
 */
enum class ReferralCategory {

    /**
     * Category of a referral list entry.
     */
    REFERRAL, BALANCE, ADDS
}
