package net.dralavex.money.contract

import net.dralavex.money.data.models.transactions.TransactionCardItem
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

/**
 * Contract for the transactions screen, covering cards and funds.
 */
interface TransactionContract {

    interface Presenter : MvpPresenter<View> {

        fun loadBalance()

        fun loadInventory()

        fun refresh()

        /**
         * The amount is passed with the card's id, as the server charges it.
         */
        fun buyCard(cardId: Int, amount: Int)

        /**
         * The card's input stays a raw String; parsing is up to the server.
         */
        fun useCard(cardId: Int, data: String)
    }

    interface View : MvpView {
        fun showCards(items: List<TransactionCardItem>)

        fun showTotal(total: Float)

        fun showSummary(rate: Float, topItems: List<TransactionCardItem>, cardItems: List<TransactionCardItem>)

        fun onCardBought()

        fun reloadInventory()
    }
}
