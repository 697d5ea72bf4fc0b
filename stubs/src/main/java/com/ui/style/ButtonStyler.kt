// Stand-in for the button-style helper (not served here): applies a style resource's button
// attributes (text appearance, text colour, background, background tint) to a Button.
package com.ui.style

import android.support.v4.view.ViewCompat
import android.support.v4.widget.TextViewCompat
import android.widget.Button

class ButtonStyler private constructor(private val button: Button) {

    fun applyStyle(styleRes: Int) {
        val a = button.context.obtainStyledAttributes(styleRes, ATTRS)
        try {
            // The appearance first, so that the style's own text colour wins over it.
            if (a.hasValue(0)) TextViewCompat.setTextAppearance(button, a.getResourceId(0, 0))
            if (a.hasValue(1)) button.setTextColor(a.getColorStateList(1))
            if (a.hasValue(2)) ViewCompat.setBackground(button, a.getDrawable(2))
            if (a.hasValue(3)) ViewCompat.setBackgroundTintList(button, a.getColorStateList(3))
        } finally {
            a.recycle()
        }
    }

    companion object {
        // In ascending id order, as obtainStyledAttributes requires.
        private val ATTRS = intArrayOf(android.R.attr.textAppearance, android.R.attr.textColor,
                android.R.attr.background, android.R.attr.backgroundTint)

        fun style(button: Button) = ButtonStyler(button)
    }
}
