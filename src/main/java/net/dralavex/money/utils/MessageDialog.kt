/*
 * Shows a non-cancelable AlertDialog, either with a message or with a caller-supplied view. The
 * builder is set up once in init. Each showMessage call then creates and shows a new dialog from
 * that builder and returns it.
 */
package net.dralavex.money.utils

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.View

import java.lang.ref.WeakReference
import top.thehype.android.R

class MessageDialog @JvmOverloads constructor(context: Context, customView: View? = null) {

    private var dialog: AlertDialog? = null
    private val builder: AlertDialog.Builder?

    init {
        val contextRef = WeakReference(context)
        builder = contextRef.get()?.run {
            // Without a custom view, the dialog gets the app name as its title and an OK button
            // that dismisses it. With a custom view, there is no button, so the caller must
            // dismiss the returned dialog.
            if (customView == null) {
                AlertDialog.Builder(context)
                        .setTitle(R.string.app_name)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok) { dialog, i ->
                            dialog.dismiss()
                            contextRef.clear()
                        }
            } else {
                AlertDialog.Builder(context).setCancelable(false).setView(customView)
            }
        }
    }

    fun showMessage(message: String): AlertDialog? {
        builder?.apply {
            // An empty message skips setMessage, so the builder keeps any message set by an
            // earlier call.
            if (message.isNotEmpty()) {
                setMessage(message)
            }

            dialog = create()
            dialog?.show()
        }
        // Returns null if the context was already gone when init ran, because then no builder
        // exists.
        return dialog
    }

    fun showMessage() = showMessage("")
}
