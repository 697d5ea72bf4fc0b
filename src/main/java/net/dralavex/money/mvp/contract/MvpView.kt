/*
 * Contract each MVP view offers: a context, logout and progress hiding.
 */
package net.dralavex.money.mvp.contract

import android.content.Context

interface MvpView{
    val viewContext: Context
    fun logout()
    fun hideProgress()
}
