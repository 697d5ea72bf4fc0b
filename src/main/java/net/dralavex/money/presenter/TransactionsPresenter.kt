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

/**
 * Presenter for the transactions screen; each call makes a fresh TransactionsMapper instead of
 * sharing one.
 */
class TransactionsPresenter(private val transactionsView: TransactionContract.View) : TransactionContract.Presenter {
    override fun loadFunds() {
        val callback = object : ApiCallback(transactionsView) {
            override fun onSuccess(body: Any?) {
                body as List<TransactionResponseCardItem>
                transactionsView.showCards(TransactionsMapper().transform(body))
            }
        }
        ApiClient.api.getUserTransactionCards().enqueue(callback)
    }

    /**
     * The server only confirms the page switch; the view gets showProgress() and no page data.
     */
    override fun onPageChanged(index: Int, page: Int) {
        val callback = object : ApiCallback(transactionsView) {
            override fun onSuccess(body: Any?) {
                body as EmptyResponse
                transactionsView.showProgress()
            }
        }
        ApiClient.api.buyCard(index, page).enqueue(callback)
    }

    /**
     * Despite the name, this fetches the balance and passes only its balance field to showTotal().
     */
    override fun loadCards() {
        val callback = object : ApiCallback(transactionsView) {
            override fun onSuccess(body: Any?) {
                body as BalanceResponse
                transactionsView.showTotal(body.balance)
            }
        }
        ApiClient.api.getBalance().enqueue(callback)
    }

    /**
     * Both transaction lists go through the same mapper, so they are shown in the same item form.
     */
    override fun refresh() {
        val callback = object : ApiCallback(transactionsView) {
            override fun onSuccess(body: Any?) {
                body as TransactionsResponse
                transactionsView.showSummary(body.rate, TransactionsMapper().transform(body.topTransactionsSystem),
                        TransactionsMapper().transform(body.cardsTransactionsSystem))
            }
        }
        ApiClient.api.getTransactions().enqueue(callback)
    }

    /**
     * The server only confirms the filter; on success the view gets hideProgress2() and nothing
     * else.
     */
    override fun onFilterChanged(type: Int, dataSet: String) {
        val callback = object : ApiCallback(transactionsView) {
            override fun onSuccess(body: Any?) {
                body as EmptyResponse
                transactionsView.hideProgress2()
            }
        }
        ApiClient.api.useCard(type, dataSet).enqueue(callback)
    }
}
