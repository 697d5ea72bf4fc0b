/*
 * Draws a rounded track across the whole view, then a second rounded bar from the left edge whose
 * width is the progress share of the view's width.
 */
package net.dralavex.money.goalprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import top.thehype.android.R

/**
 * A horizontal bar filled to the percentage (0 to 100) given to setProgress.
 */
class GoalProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var progress = 0
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.colorPrimaryLight) }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.colorAccent) }
    private val rect = RectF()

    fun setProgress(progress: Int) {
        // Out-of-range input is clamped, so 150 draws a full bar and -5 an empty one.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        // Reuses rect for the bar. With width 200 and progress 30 the bar ends at 60f, and at 0
        // the bar has zero width.
        rect.right = width * progress / 100f
        canvas.drawRoundRect(rect, radius, radius, barPaint)
    }
}
