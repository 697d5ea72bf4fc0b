package net.dralavex.money.utils.permissions

import android.content.pm.PackageManager
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat

/**
 * Requests permissions through a fragment of its own, so the answer reaches the listener without
 * the activity forwarding it. Permissions already granted are answered at once.
 */
class PermissionHelper(private val activity: FragmentActivity) {

    var permissionResultListener: PermissionResultListener? = null

    fun request(permissions: Array<String>) {
        // An empty array also passes this check and is answered at once.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            permissionResultListener?.onPermissionResult()
            return
        }
        val fragment = RequestFragment()
        // The listener is taken now, so setting another one later does not reach this request.
        fragment.listener = permissionResultListener
        // commitNow attaches the fragment at once, which requestPermissions needs.
        activity.supportFragmentManager.beginTransaction().add(fragment, RequestFragment::class.java.name).commitNow()
        fragment.requestPermissions(permissions, 1)
    }

    class RequestFragment : Fragment() {
        var listener: PermissionResultListener? = null

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // Removal allows state loss, since the answer can come after the activity has saved
            // its state.
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            // Called whether or not anything was granted.
            listener?.onPermissionResult()
        }
    }
}
