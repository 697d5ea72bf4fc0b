package net.dralavex.money.marathon

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.support.v7.widget.LinearSnapHelper

/**
 * Snaps the first visible item to the list's start instead of the center, and stops snapping once
 * the last item is fully visible.
 */
class MarathonSnapHelper : LinearSnapHelper() {

    private lateinit var horizontalHelper: OrientationHelper

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // The helper is taken from the layout manager at attach time. calculateDistanceToFinalSnap
        // reads it, so it must run after this.
        horizontalHelper = OrientationHelper.createHorizontalHelper(recyclerView?.layoutManager)
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {

        val out = IntArray(2)

        // Only a horizontal offset is produced. The vertical component is always 0.
        if (layoutManager.canScrollHorizontally()) {
            // Example: a start padding of 16 and an item starting at 40 give a 24 px scroll, which
            // brings the item to the padded start.
            out[0] = horizontalHelper.getDecoratedStart(targetView) - horizontalHelper.startAfterPadding
        } else out[0] = 0
        out[1] = 0
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {

        // The cast throws if the layout manager is not a LinearLayoutManager.
        val linearLayoutManager = layoutManager as LinearLayoutManager
        val rvLeft = linearLayoutManager.findFirstVisibleItemPosition()
        // Uses the last completely visible position, so the end counts as reached only when the
        // last item is wholly on screen.
        val rvRight = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        val rvEnd = (rvRight == linearLayoutManager.itemCount - 1)

        // no snapping at the end of the list; otherwise keep the first item if enough of it is shown
        if (rvLeft != RecyclerView.NO_POSITION && !rvEnd) {
            val current = linearLayoutManager.findViewByPosition(rvLeft)
            // If the end of the first visible view is under half its width, or not positive, the next view
            // is chosen. Otherwise the first view stays.
            return if (horizontalHelper.getDecoratedEnd(current) < horizontalHelper.getDecoratedMeasurement(current) / 2
                    || horizontalHelper.getDecoratedEnd(current) <= 0) {
                // This position may have no view yet. The result is then null, which means no
                // snap.
                linearLayoutManager.findViewByPosition(rvLeft + 1)
            } else {
                current
            }
        }

        // Null means no snap, either when no view is found or when the last item is visible.
        return null
    }

    companion object {}
}
