/*
 * Presenter for any MvpView that stores its view and adds nothing.
 */
package net.dralavex.money.mvp

import net.dralavex.money.mvp.contract.MvpView
import net.dralavex.money.mvp.contract.Presenter

class BasePresenter(view: MvpView) : Presenter<MvpView>{

    private val view: MvpView = view
}
