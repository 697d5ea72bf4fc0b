/*
 * Top-level helpers for views, resources and number text, resolving resources through the context
 * from App.getContext(). View helpers toggle visibility, inflate layouts, watch text and load
 * images with Picasso. The number formatters print a Float with no decimals when it is whole and
 * with one decimal otherwise.
 */
package net.dralavex.money.util

import android.content.Context
import android.graphics.Typeface
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.squareup.picasso.Picasso
import java.util.Locale
import net.dralavex.money.App
import top.thehype.android.R

/**
 * Extensions
 */
val context: Context get() = App.getContext()

/**
 * Read once, when this file's top-level properties are first initialised, so App.getContext() must
 * already return a context by then.
 */
val appRes = App.getContext().resources

/**
 * Looked up again on every access, and the !! throws if the font lookup returns null.
 */
val typeface: Typeface
        get() = ResourcesCompat.getFont(context, R.font.app_font)!!

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

/**
 * Passing false for attachToRoot means the parent only supplies layout params, so the caller must
 * add the returned view itself.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

fun Context.inflate(@LayoutRes layoutRes: Int): View {
    return LayoutInflater.from(this).inflate(layoutRes, null, false)
}

/**
 * Only onTextChanged forwards to the block, passing the text as a String or null.
 */
fun EditText.addWatcher(block: (String?, Int, Int, Int) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {}

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            block.invoke(s?.toString(), start, before, count)
        }

    })
}

// Paths without a scheme get an "http:" prefix before loading
fun ImageView.loadImage(path: String) {
    (if (!path.contains("http")) {
        Picasso.with(this.context).load("http:$path")
    } else {
        Picasso.with(this.context).load(path)
    }).into(this, null)
}

fun EditText.textAsString(): String {
    return this.text.toString()
}

/**
 * String formatters
 */

// Only the first parameter is passed on to the format
fun getString(source: Int, vararg params: Any) = String.format(
        Locale.getDefault(),
        appRes.getString(source),
        *params.take(1).toTypedArray()
)

fun getString(source: Int) = appRes.getString(source)

fun getColor(resId: Int) = ContextCompat.getColor(context, resId)

fun getDimenPixels(resId: Int) = appRes.getDimensionPixelOffset(resId)

/**
 * Example in a dot-decimal locale: 3.0 with the sign gives "+3 ", and 2.5 without it gives "2.5 ".
 * A trailing space is always appended.
 */
fun formatNumber(number: Float, withSign: Boolean): String {
    val sign = if (withSign) "+" else ""
    val format = if (number % 1 == 0f) "%.0f" else "%.1f"
    return String.format(Locale.getDefault(), sign + format + " ", number)
}

fun formatSigned(number: Float) = formatNumber(number, true)

/**
 * Uses the same whole-or-one-decimal rule, but with no sign or trailing space: 4.0 gives "4" and
 * 4.5 gives "4.5".
 */
fun formatDecimal(number: Float): String {
    val format = if (number % 1 == 0f) "%.0f" else "%.1f"
    return String.format(Locale.getDefault(), format, number)
}

fun formatSignedInt(number: Int) = String.format(Locale.getDefault(), "+%d ", number)

fun Int.toBoolean() = this != 0

/**
 * Treats the Int as seconds. The Long literal makes the multiplication run in Long, so large
 * values do not overflow Int.
 */
fun Int.toMillis() = this * 1000L

/**
 * Constants
 */
val zeroesTen = IntArray(10, { 0 })

val zeroesTwo = intArrayOf(0, 0)
