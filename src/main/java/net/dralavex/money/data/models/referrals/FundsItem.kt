/*
 * Fund entry holding an earned amount, email, date and drawable icon; its id stays 0.
 */
package net.dralavex.money.data.models.referrals

import com.google.gson.annotations.SerializedName
import top.thehype.android.R

data class FundsItem(
    @SerializedName(value = "paid") val earned: Int = 0,
    val email: String = "",
    val date: String = "",
    val icon: Int = R.drawable.ic_payment_waiting
) : Fund()
