package net.dralavex.money.contract

import net.dralavex.money.data.models.transactions.TransactionCardItem
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

/**
 * Contract for the transactions screen, covering cards and funds.
 */
interface TransactionContract {

    interface Presenter : MvpPresenter<View> {

        fun loadCards()

        fun loadFunds()

        fun refresh()

        /**
         * Position is passed with the id so the view can refresh that row.
         */
        fun onPageChanged(cardId: Int, position: Int)

        /**
         * The action value stays a raw String; parsing is up to the presenter.
         */
        fun onFilterChanged(cardId: Int, value: String)
    }

    interface View : MvpView {
        fun showCards(items: List<TransactionCardItem>)

        fun showTotal(total: Float)

        fun showSummary(total: Float, fundsItems: List<TransactionCardItem>, cardItems: List<TransactionCardItem>)

        fun showProgress()

        fun hideProgress2()
    }
}
