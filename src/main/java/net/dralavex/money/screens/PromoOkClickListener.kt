/*
 * Handles the promo dialog's confirm button. An empty code goes straight to the activity's
 * promo-done path, and any other code goes to the presenter.
 */
package net.dralavex.money.screens

import android.view.View

import kotlinx.android.synthetic.main.dialog_promo.view.*

import net.dralavex.money.util.textAsString

class PromoOkClickListener(private val activity: StartActivity, private val dialogView: View) : View.OnClickListener {

    override fun onClick(view: View?) {
        val promo = dialogView.et_promo.textAsString()
        if (promo.isEmpty()) {
            activity.onPromoDone()
            return
        }
        // Only the empty case calls onPromoDone here.
        StartActivity.getPresenter(activity).applyPromoCode(promo)
    }
}
