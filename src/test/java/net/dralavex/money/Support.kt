package net.dralavex.money

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import okhttp3.OkHttpClient
import net.dralavex.money.api.ApiClient
import net.dralavex.money.backend.Backend
import net.dralavex.money.screens.MainActivity
import net.dralavex.money.screens.StartActivity
import net.dralavex.money.utils.AuthManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import java.lang.reflect.Proxy

/** The backend replacement, back at its seed; ApiClient is pointed at it before first use. */
fun backend(): Backend = Backend.shared.also { it.reset() }

/** Runs the main looper until the condition holds, as the network answers arrive. */
fun waitFor(what: String = "condition", timeout: Long = 10000, condition: () -> Boolean) {
    // The timeout is in wall-clock milliseconds. A condition that is already true returns without
    // running the looper.
    val deadline = System.currentTimeMillis() + timeout
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
        // Idling runs callbacks posted to the main thread. The sleep gives background threads time
        // to deliver.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** OkHttp's dispatcher behind ApiClient, reached through Retrofit's service proxy. */
private val dispatcher by lazy {
    Backend.shared // sets api.url before ApiClient is first built
    val handler = Proxy.getInvocationHandler(ApiClient.api)
    // this$0 is the synthetic field holding the enclosing instance, so this reads the Retrofit
    // that built the proxy. It depends on the handler being an inner class.
    val retrofit = handler.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(handler) as Retrofit
    (retrofit.callFactory() as OkHttpClient).dispatcher()
}

/**
 * Runs the main looper until no call is in flight, so no answer lands while the next test is set
 * up (an old screen drawn then finds no application).
 */
fun settle() = waitFor("calls in flight") { dispatcher.runningCallsCount() == 0 }

/** Every visible text under the view, depth first. */
fun texts(view: View): List<String> = when {
    // A hidden view hides its whole subtree.
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun Activity.texts() = texts(window.decorView)

/**
 * A finger's tap at the view's centre, dispatched through the activity's window, so whatever lies
 * on top of the view takes it as it would on a device.
 */
fun Activity.tap(view: View) {
    // Idling first lets layout give the view its size and position.
    shadowOf(Looper.getMainLooper()).idle()
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val now = SystemClock.uptimeMillis()
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        // Both events share one down time and use window coordinates, which is what
        // dispatchTouchEvent receives.
        dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the block with this seed list changed, then puts the seed back. */
fun <T> List<T>.changedFor(change: MutableList<T>.() -> Unit, block: () -> Unit) {
    // A copy is kept before the change, and the finally block restores it even when the block
    // fails.
    val saved = toList()
    (this as MutableList<T>).change()
    try { block() } finally { clear(); addAll(saved) }
}

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/**
 * Signs the user in the way the app does with a stored token: StartActivity loads the home data
 * and hands it to MainActivity, which is then built from that Intent.
 */
fun openMain(user: Backend.User): ActivityController<MainActivity> {
    AuthManager.saveToken(user.token)
    val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
    val shadow = shadowOf(start)
    // The permission is answered only if one was requested.
    shadow.lastRequestedPermission?.let { start.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(0)) }
    var next: Intent? = null
    // Once found, the Intent is kept through later polls. Other Intents are consumed.
    waitFor("MainActivity") { next = shadow.nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name } ?: next; next != null }
    return Robolectric.buildActivity(MainActivity::class.java, next).setup()
}
