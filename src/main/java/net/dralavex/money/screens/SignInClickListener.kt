package net.dralavex.money.screens

import android.view.View

class SignInClickListener(private val activity: StartActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // This requires that onIpLoaded assigned the client before the button was clicked.
        activity.startActivityForResult(StartActivity.getClient(activity).signInIntent, 111)
    }
}
