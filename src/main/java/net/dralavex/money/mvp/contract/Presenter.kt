/*
 * Marker interface for presenters, contravariant in the view type V.
 */
package net.dralavex.money.mvp.contract

interface Presenter<in V : MvpView>
