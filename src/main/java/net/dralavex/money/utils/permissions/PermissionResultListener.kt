package net.dralavex.money.utils.permissions

/**
 * Told once the user has answered a permission request, whatever the answer.
 */
interface PermissionResultListener {
    /**
     * No grant results are passed, so the receiver checks the permissions itself.
     */
    fun onPermissionResult()
}
