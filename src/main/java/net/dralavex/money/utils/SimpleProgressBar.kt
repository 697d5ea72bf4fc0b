/*
 * Draws a rounded horizontal bar: a full-width track in the window background colour, then a fill
 * whose width is current divided by maxProgress, clamped to 0..1. Values can be set either through
 * the properties or through the set functions. The @JvmName renames keep the property setters from
 * clashing on the JVM with the explicit setMaxProgress and setProgressColor functions. Every path
 * that changes a value ends in invalidate, so the next draw picks up the change.
 */
package net.dralavex.money.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import top.thehype.android.R

/**
 * A horizontal bar drawing currentProgressValue over maxProgress in progressColor.
 * ProgressAdapter assigns the values as properties (an Int current value), ProfileActivity calls
 * the set functions (a Float current value); both forms are here.
 */
class SimpleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var current = 0f
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.colorWindowBg) }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.colorPrimary) }
    private val rect = RectF()

    /**
     * Reads back as a Float whatever Number was assigned, so an Int 7 comes back as 7.0f.
     */
    var currentProgressValue: Number
        get() = current
        set(value) = setCurrentProgressValue(value.toFloat())

    var maxProgress = 100
        @JvmName("assignMaxProgress") set(value) {
            field = value
            invalidate()
        }

    var progressColor: Int
        get() = barPaint.color
        @JvmName("assignProgressColor") set(value) {
            barPaint.color = value
            invalidate()
        }

    fun setCurrentProgressValue(value: Float) {
        current = value
        invalidate()
    }

    fun setMaxProgress(value: Int) {
        maxProgress = value
    }

    fun setProgressColor(color: Int) {
        progressColor = color
    }

    override fun onDraw(canvas: Canvas) {
        // Half the height as the corner radius makes both ends fully round.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        // A zero or negative max leaves only the track drawn and keeps the division below off a
        // zero max.
        if (maxProgress > 0) {
            // The same rect is reused, so only its right edge moves. Example: width 200, current
            // 30 and maxProgress 120 give 200 * 0.25 = 50 px of fill.
            rect.right = width * (current / maxProgress).coerceIn(0f, 1f)
            canvas.drawRoundRect(rect, radius, radius, barPaint)
        }
    }
}
