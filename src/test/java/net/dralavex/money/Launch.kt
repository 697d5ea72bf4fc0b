package net.dralavex.money

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Button
import java.io.File
import net.dralavex.money.screens.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import top.thehype.android.R

/**
 * The start, not a test (`mvn -B test -Dtest=Launch`): starts the backend replacement, launches the
 * app through the manifest's launcher Intent, answers the storage permission as the system dialog
 * would, waits for the network, then prints the screen's texts and saves target/launch.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun launch() {
        // backend() is called only to start it; the printed URL is read back from the api.url
        // property.
        println("Backend replacement: " + backend().let { System.getProperty("api.url") })
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        shadowOf(activity).lastRequestedPermission?.let {
            // 0 is PackageManager.PERMISSION_GRANTED.
            activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(0))
        }
        // The sign-in button gets its listener only once the network has answered.
        waitFor("the network") { shadowOf(activity.findViewById<Button>(R.id.btn_sign_in)).onClickListener != null }

        println("Screen: " + activity.javaClass.simpleName)
        activity.texts().forEach { println("  " + it) }
        val root = activity.window.decorView
        // createBitmap throws on a zero width or height, so an unmeasured view still yields a 1×1
        // image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/launch.png")
        // PNG is lossless, so the quality argument is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }
}
