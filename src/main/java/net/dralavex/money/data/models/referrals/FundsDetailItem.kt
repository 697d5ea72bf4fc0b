/*
 * Fund subtype pairing a drawable with detail text; its id stays 0.
 */
package net.dralavex.money.data.models.referrals

import top.thehype.android.R

data class FundsDetailItem(
    val image: Int = R.drawable.ic_referral_count,
    val detail: String = ""
) : Fund()
