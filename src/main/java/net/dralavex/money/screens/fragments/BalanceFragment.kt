/*
 * Shows a user's balance as a funds screen: the details tab lists four amounts read from the
 * fragment arguments, and the history tab asks the presenter for the whole payment history in one
 * load. Arguments are copied into fields in bindViews before the shared setup runs, because that
 * setup immediately calls loadItems. Tapping the top balance slider item opens BalanceActivity
 * with the rate, transaction lists and balance this fragment was given.
 */
package net.dralavex.money.screens.fragments

import android.view.View
import android.widget.Button
import net.dralavex.money.AppIds.ViewIds
import net.dralavex.money.data.models.referrals.FundsDetailItem
import net.dralavex.money.data.models.referrals.FundsItem
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.TopBalanceItem
import net.dralavex.money.data.models.transactions.TransactionCardItem
import net.dralavex.money.contract.ReferralsContract
import net.dralavex.money.screens.BalanceActivity
import org.jetbrains.anko.startActivity
import top.thehype.android.R

class BalanceFragment : FundsFragment() {

    override fun getTAG() = BalanceFragment::class.java.simpleName

    private var balance: Float = 0f

    private var rate: Float = 0f

    private lateinit var topTS: List<TransactionCardItem>
    private lateinit var cardTS: List<TransactionCardItem>

    /**
     * The fields must be filled before super.bindViews, because the base setup calls
     * setupGridLayout and then loadItems, which formats balance; calling super first would show
     * the initial 0. Missing arguments fall back to 0f and empty lists.
     */
    override fun bindViews(view: View) {
        rate = arguments?.getFloat("rate", 0f) ?: 0f
        topTS = arguments?.getParcelableArrayList<TransactionCardItem>("top_transactions") ?: ArrayList()
        cardTS = arguments?.getParcelableArrayList<TransactionCardItem>("card_transactions") ?: ArrayList()
        balance = arguments?.getFloat("user_balance", 0f) ?: 0f
        adapter.emailMode = false
        requireView().findViewById<Button>(ViewIds.btn_funds_details).setText(getString(R.string.funds_details_btn))
        requireView().findViewById<Button>(ViewIds.btn_fund_items).setText(getString(R.string.balance_payment_history_btn))
        super.bindViews(view)
    }

    /**
     * Builds the four detail rows in a fixed order: balance, referral balance, expected balance
     * and amount paid out. Only balance comes from a field; the other three are read from the
     * arguments on each call.
     */
    override fun loadItems() {
        val data = ArrayList<FundsDetailItem>()
        var str = getString(R.string.balance_detail, balance)
        data.add(FundsDetailItem(R.drawable.ic_balance, str))

        str = getString(R.string.referrals_balance, arguments?.getFloat("referral_balance", 0f))
        data.add(FundsDetailItem(R.drawable.ic_referral_balance, str))

        str = getString(R.string.balance_expected, arguments?.getFloat("expected_balance", 0f))
        data.add(FundsDetailItem(R.drawable.ic_balance_expected, str))

        str = getString(R.string.funds_payed, arguments?.getFloat("payed_to_user", 0f))
        data.add(FundsDetailItem(R.drawable.ic_referral_payed, str))
        showFundsDetails(data)
    }

    override fun onSliderClick(item: SliderItem) {
        super.onSliderClick(item)
        if (item is TopBalanceItem) {
            // Only these four values are forwarded; the referral, expected and paid-out amounts
            // are not passed on.
            hostActivity.startActivity<BalanceActivity>(
                    "rate" to rate,
                    "top_transactions" to topTS,
                    "card_transactions" to cardTS,
                    "user_balance" to balance
            )
        }
    }

    override fun showFunds(items: List<FundsItem>) {
        super.showFunds(items)
        // The history comes whole, so no page follows it.
        referralsUpdateController.isLastPage = true
    }

    /**
     * The page index is ignored; every call asks the presenter for the whole payment history.
     */
    override fun loadMore(page: Int) {
        presenter.loadPaymentHistory()
    }

    companion object

}
