package net.dralavex.money.utils.pagination

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled near its end, unless a page is loading or the
 * last page has come.
 */
abstract class PaginationScrollListener : RecyclerView.OnScrollListener() {

    var isLoading = false
    var isLastPage = false

    abstract fun loadMore()

    fun reset() {
        isLoading = false
        isLastPage = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only LinearLayoutManager and its subclasses trigger loading. Other layout managers
        // return at once.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // Fires once the second-to-last item shows: with 20 items, at position 18. It fires on
        // each scroll event until isLoading or isLastPage is set.
        if (!isLoading && !isLastPage && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 2) {
            loadMore()
        }
    }
}
