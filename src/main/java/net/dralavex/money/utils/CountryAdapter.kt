/*
 * Shows a list of countries as plain TextViews, one row for each CountryItem. Each row displays
 * the English or Russian name depending on the app's current locale. The adapter exposes only
 * counts, positions and views, so callers must read selections from their own list by position.
 */
package net.dralavex.money.utils

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import java.util.Locale

import net.dralavex.money.data.responses.CountryItem
import net.dralavex.money.util.appRes
import net.dralavex.money.util.getDimenPixels

import top.thehype.android.R

class CountryAdapter(private val items: List<CountryItem>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // A recycled view is reused only when it is a TextView. A new TextView is built only when
        // convertView is null.
        var view = convertView as? TextView
        if (convertView == null) {
            view = TextView(parent?.context).apply {
                setPadding(getDimenPixels(R.dimen.tiny_layout_margin), getDimenPixels(R.dimen.small_view_padding), 0,
                getDimenPixels(R.dimen.small_view_padding))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                // qualified so that TextView's own getTypeface() is not picked
                setTypeface(net.dralavex.money.util.typeface)
            }
        }


        view?.text = run {
            // On API 24 (N) and above, the first entry in the locale list is used; older versions
            // read the single configuration locale.
            val locale: Locale = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                appRes.configuration.locales.get(0)
            }else{
                appRes.configuration.locale
            }
            // This is a substring test on the language tag. For example, "en-US" shows nameEn and
            // "ru-RU" shows nameRu.
            if(locale.toLanguageTag().contains("en")){
                items[position].nameEn
                }else{
                items[position].nameRu
            }
        }
        return view
    }

    /**
     * Always returns null, so callers must look up the CountryItem themselves by position.
     */
    override fun getItem(position: Int): Any? = null

    override fun getItemId(position: Int) = position.toLong()

    override fun getCount() = items.size

}
