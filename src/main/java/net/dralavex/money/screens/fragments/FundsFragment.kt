/*
 * Base screen for two tabs that share one RecyclerView and one ReferralAdapter: a details tab of
 * cards in a two-column grid, and a history tab of fund items in a divider-separated list that
 * pages on scroll. bindViews wires both buttons and the scroll listener, then opens the details
 * tab, which shows a loading placeholder and calls loadItems. Results come back through
 * showFundsDetails and showFunds, which clear the loading flag and replace the adapter's contents.
 */
package net.dralavex.money.screens.fragments

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.ui.style.ButtonStyler
import net.dralavex.money.AppIds.ViewIds
import net.dralavex.money.data.models.referrals.FundsDetailItem
import net.dralavex.money.data.models.referrals.FundsItem
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.mvp.fragment.BaseFragment
import net.dralavex.money.contract.ReferralsContract
import net.dralavex.money.presenter.ReferralPresenter
import net.dralavex.money.referral.ReferralAdapter
import net.dralavex.money.utils.decoration.DividerDecoration
import net.dralavex.money.utils.decoration.SpacingDecoration
import net.dralavex.money.utils.pagination.PaginationScrollListener
import top.thehype.android.R

abstract class FundsFragment : BaseFragment<BaseActivity<*>, ReferralsContract.Presenter>(), View.OnClickListener, ReferralsContract.View {

    val adapter = ReferralAdapter(ArrayList())

    /**
     * Each scroll-triggered load passes the adapter's current item count as the page, then sets
     * isLoading and appends a placeholder row. For example, with 10 rows shown, loadMore(10) is
     * called.
     */
    protected val referralsUpdateController: PaginationScrollListener by lazy {
        object : PaginationScrollListener() {
            override fun loadMore() {
                this@FundsFragment.loadMore(adapter.items.size)
                isLoading = true
                adapter.addLoadingItem()
            }
        }
    }

    override fun createPresenter() = ReferralPresenter(this)

    override fun getLayoutId() = R.layout.fragment_funds

    override fun bindViews(view: View) {
        requireView().findViewById<Button>(ViewIds.btn_funds_details).setOnClickListener(this)
        requireView().findViewById<Button>(ViewIds.btn_fund_items).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(ViewIds.rv_fund_items).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.rv_fund_items).addOnScrollListener(referralsUpdateController)
        setupGridLayout()
    }

    /**
     * Details arrive as one complete set, so paging is stopped before the list is replaced.
     */
    override fun showFundsDetails(items: List<FundsDetailItem>) {
        referralsUpdateController.isLoading = false
        referralsUpdateController.isLastPage = true
        adapter.replaceItems(items)
    }

    /**
     * Fewer than 5 items, including none, is taken as the final page: 3 items stop further scroll
     * loads, while 5 or more leave paging open.
     */
    override fun showFunds(items: List<FundsItem>) {
        if (items.isEmpty() || items.size < 5) {
            referralsUpdateController.isLastPage = true
        }
        referralsUpdateController.isLoading = false
        adapter.replaceItems(items)
    }

    /**
     * Clears the shared list first, so rows from the previous tab are dropped before the other tab
     * loads.
     */
    override fun onClick(v: View) {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        when (v.id) {
            R.id.btn_funds_details -> {
                ButtonStyler.style(requireView().findViewById<Button>(ViewIds.btn_funds_details))
                        .applyStyle(R.style.AppTheme_Button_Primary)
                ButtonStyler.style(requireView().findViewById<Button>(ViewIds.btn_fund_items))
                        .applyStyle(R.style.AppTheme_BorderlessButtonDisabled)
                // Going back to details reloads them through setupGridLayout.
                setupGridLayout()
            }
            R.id.btn_fund_items -> {
                ButtonStyler.style(requireView().findViewById<Button>(ViewIds.btn_fund_items))
                        .applyStyle(R.style.AppTheme_Button_Primary)
                ButtonStyler.style(requireView().findViewById<Button>(ViewIds.btn_funds_details))
                        .applyStyle(R.style.AppTheme_BorderlessButtonDisabled)
                // Starts the first page load for the history tab directly, adding the loading
                // placeholder.
                // The details tab marked its set as the last page, so paging is reset first.
                referralsUpdateController.reset()
                referralsUpdateController.loadMore()
                requireView().findViewById<RecyclerView>(ViewIds.rv_fund_items)
                        .layoutManager = LinearLayoutManager(hostActivity)
                // Only the decoration at index 0 is removed before the divider is added, so
                // switching tabs swaps the spacing for the divider instead of stacking them.
                if (requireView().findViewById<RecyclerView>(ViewIds.rv_fund_items)
                                .itemDecorationCount > 0) {
                    requireView().findViewById<RecyclerView>(ViewIds.rv_fund_items)
                            .removeItemDecorationAt(0)
                }
                requireView().findViewById<RecyclerView>(ViewIds.rv_fund_items)
                        .addItemDecoration(DividerDecoration())
            }
            else -> throw IllegalArgumentException("Wrong btn id provided")
        }
    }

    /**
     * Runs at first bind and whenever details is tapped. It shows the placeholder and sets
     * isLoading before loadItems, so the paging listener sees a load in progress.
     */
    private fun setupGridLayout() {
        requireView().findViewById<RecyclerView>(ViewIds.rv_fund_items)
                .layoutManager = GridLayoutManager(hostActivity, 2)
        if (requireView().findViewById<RecyclerView>(ViewIds.rv_fund_items)
                        .itemDecorationCount > 0) {
            requireView().findViewById<RecyclerView>(ViewIds.rv_fund_items)
                    .removeItemDecorationAt(0)
        }
        requireView().findViewById<RecyclerView>(ViewIds.rv_fund_items)
                .addItemDecoration(SpacingDecoration())
        adapter.addLoadingItem()
        referralsUpdateController.isLoading = true
        loadItems()
    }

    /**
     * Receives the adapter's item count rather than a page number.
     */
    protected abstract fun loadMore(page: Int)

    /**
     * Fills the details tab; the results are delivered through showFundsDetails.
     */
    protected abstract fun loadItems()

}
