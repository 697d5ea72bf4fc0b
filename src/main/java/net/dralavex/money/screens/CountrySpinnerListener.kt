/*
 * Keeps a country holder, shared with the selector dialog's confirm button, in step with the
 * spinner, so the button sends whichever country was last picked.
 */
package net.dralavex.money.screens

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.dialog_country_selector.view.*

import net.dralavex.money.data.responses.CountryItem

class CountrySpinnerListener(private val selectedCountry: Ref.ObjectRef<CountryItem>, private val countries: List<CountryItem>, private val dialogView: View) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val spinner = dialogView.spinner_auth_countries
        // Uses the spinner's current position instead of the position argument, and falls back to
        // index 0 when the spinner lookup yields null. That index must lie within countries.
        selectedCountry.element = countries[spinner?.selectedItemPosition ?: 0]
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        return
    }
}
