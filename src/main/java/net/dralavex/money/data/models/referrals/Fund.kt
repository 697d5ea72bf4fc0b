/*
 * Open base class with an overridable id that defaults to 0, extended by FundsItem and
 * FundsDetailItem.
 */
package net.dralavex.money.data.models.referrals

open class Fund(open val id: Int = 0)
