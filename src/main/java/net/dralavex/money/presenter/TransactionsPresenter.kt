/*
 * Handles the transaction cards screen: listing owned cards, buying and using a card, and showing
 * the balance total and the rate summary. Loads map their responses and pass them to the view.
 * buyCard and useCard carry no data back and only trigger onCardBought or reloadInventory. Each
 * response is mapped by a new TransactionsMapper created inside its callback.
 */
package net.dralavex.money.presenter

import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.enqueue
import net.dralavex.money.api.ApiClient
import net.dralavex.money.contract.TransactionContract
import net.dralavex.money.data.mappers.TransactionsMapper
import net.dralavex.money.data.responses.BalanceResponse
import net.dralavex.money.data.responses.EmptyResponse
import net.dralavex.money.data.responses.TransactionResponseCardItem
import net.dralavex.money.data.responses.TransactionsResponse

class TransactionsPresenter(private val transactionsView: TransactionContract.View) : TransactionContract.Presenter {
    override fun loadInventory() {
        val callback = object : ApiCallback(transactionsView) {
            override fun onSuccess(body: Any?) {
                // The generic cast only verifies that the body is a List; wrong element types fail
                // later inside the mapper.
                body as List<TransactionResponseCardItem>
                transactionsView.showCards(TransactionsMapper().transform(body))
            }
        }
        ApiClient.api.getUserTransactionCards().enqueue(callback)
    }

    /**
     * The server only confirms the purchase; the view gets onCardBought() and no card data.
     */
    override fun buyCard(cardId: Int, amount: Int) {
        val callback = object : ApiCallback(transactionsView) {
            override fun onSuccess(body: Any?) {
                body as EmptyResponse
                transactionsView.onCardBought()
            }
        }
        ApiClient.api.buyCard(cardId, amount).enqueue(callback)
    }

    /**
     * Fetches the balance and passes only its balance field to showTotal().
     */
    override fun loadBalance() {
        val callback = object : ApiCallback(transactionsView) {
            override fun onSuccess(body: Any?) {
                body as BalanceResponse
                transactionsView.showTotal(body.balance)
            }
        }
        ApiClient.api.getBalance().enqueue(callback)
    }

    override fun refresh() {
        val callback = object : ApiCallback(transactionsView) {
            override fun onSuccess(body: Any?) {
                body as TransactionsResponse
                // Top and card transactions use separate mapper instances but the same transform,
                // and the rate is passed as is.
                transactionsView.showSummary(body.rate, TransactionsMapper().transform(body.topTransactionsSystem),
                        TransactionsMapper().transform(body.cardsTransactionsSystem))
            }
        }
        ApiClient.api.getTransactions().enqueue(callback)
    }

    /**
     * The server only confirms the use; on success the view gets reloadInventory() and nothing
     * else.
     */
    override fun useCard(cardId: Int, data: String) {
        // reloadInventory leaves the refetch to the view; this presenter's loadInventory is not
        // called from here.
        val callback = object : ApiCallback(transactionsView) {
            override fun onSuccess(body: Any?) {
                body as EmptyResponse
                transactionsView.reloadInventory()
            }
        }
        // data is sent unchanged, and its format is not checked here.
        ApiClient.api.useCard(cardId, data).enqueue(callback)
    }
}
