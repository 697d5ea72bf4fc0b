package net.dralavex.money.utils.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import net.dralavex.money.util.getColor
import net.dralavex.money.util.getDimenPixels
import top.thehype.android.R

/**
 * The same space on every side of each item, for grids and plain lists.
 */
class SpacingDecoration(private val spacing: Int = getDimenPixels(R.dimen.half_layout_margin)) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbours each add spacing, so the gap between two items is twice the gap at the list
        // edges.
        outRect.set(spacing, spacing, spacing, spacing)
    }
}

/**
 * Space between the items of a horizontal row, none before the first.
 */
class LinearSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no left space, and neither do views with no adapter position (-1).
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = getDimenPixels(R.dimen.half_layout_margin)
    }
}

/**
 * Space below each task of a vertical list.
 */
class TaskSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The last item also gets space below it.
        outRect.bottom = getDimenPixels(R.dimen.half_layout_margin)
    }
}

/**
 * A thin line under each item but the last.
 */
class DividerDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = getColor(R.color.colorDisabled) }
    /**
     * The height is in raw pixels, not dp.
     */
    private val height = 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item reserves the line space, the last included.
        outRect.bottom = height
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The last attached child is skipped, whichever adapter item it is.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            // The line fills the offset gap just below the child, across its width.
            canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }
}
