// Stand-in for Anko (org.jetbrains.anko), not served here: starting activities and building
// bundles from key-value pairs. Lists go in as parcelable array lists, as the receivers read them.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
        startActivity(Intent(this, T::class.java).putExtras(bundleOf(*params)))

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
        startActivityForResult(Intent(this, T::class.java).putExtras(bundleOf(*params)), requestCode)

fun bundleOf(vararg params: Pair<String, Any?>): Bundle = Bundle().apply {
    // Fewer types than Anko, which also takes Long, Double, arrays and Serializable.
    for ((key, value) in params) when (value) {
        null -> putString(key, null)
        is Boolean -> putBoolean(key, value)
        is Int -> putInt(key, value)
        is Float -> putFloat(key, value)
        is String -> putString(key, value)
        is Parcelable -> putParcelable(key, value)
        is List<*> -> putParcelableArrayList(key, value.mapTo(ArrayList()) { it as Parcelable })
        else -> throw IllegalArgumentException("bundleOf: $key has an unsupported type ${value.javaClass.name}")
    }
}
