/*
 * Follows the first-launch path: StartActivity hands over to MainActivity, and MainActivity, given
 * the first-launch extra, starts PreviewActivity. The preview then walks through its four slides.
 * Back never closes it and only shows a toast, the button moves one page at a time, and on the
 * last page it changes text and tint. Only the last tap finishes the activity.
 */
package net.dralavex.money

import android.content.Intent
import android.support.v4.view.ViewPager
import android.widget.Button
import net.dralavex.money.screens.MainActivity
import net.dralavex.money.screens.PreviewActivity
import net.dralavex.money.screens.StartActivity
import net.dralavex.money.utils.AuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import top.thehype.android.R

@RunWith(RobolectricTestRunner::class)
class PreviewTest {
    @After
    fun settleNetwork() = settle()


    @Test
    fun firstLaunchShowsFourSlidesAndOnlyTheButtonCloses() {
        // StartActivity's home-data Intent, marked as it is after a new account's promo dialog
        AuthManager.saveToken(backend().user("known@example.com")!!.token)
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val start = shadowOf(activity)
        // Granting the permission with result 0 (PERMISSION_GRANTED) lets StartActivity go on to
        // load the home data.
        start.lastRequestedPermission?.let { activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(0)) }
        var home: Intent? = null
        // nextStartedActivity consumes what it returns. The elvis keeps an intent found on an
        // earlier poll, so a later poll that sees nothing new does not lose it.
        waitFor("home data") { home = start.nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name } ?: home; home != null }
        // The extra is added by hand; without it MainActivity would not start the preview.
        val main = Robolectric.buildActivity(MainActivity::class.java, home!!.putExtra("is_it_first_launch", true)).setup().get()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, next.component?.className)

        val preview = Robolectric.buildActivity(PreviewActivity::class.java, next).setup().get()
        val slider = preview.findViewById<ViewPager>(R.id.previewSlider)
        val button = preview.findViewById<Button>(R.id.btn_previewSlider)
        assertEquals(4, slider.adapter!!.count)
        val accent = preview.getColor(R.color.colorAccent)
        // Pages 1 to 3: back is refused each time, and the tap lands on the page number. Only page
        // 3 shows the start text and the start colour; pages 1 and 2 keep the accent.
        for (page in 1..3) {
            preview.onBackPressed()
            assertEquals("Досмотрите знакомство до конца", lastToast())
            assertFalse(preview.isFinishing)
            preview.tap(button)
            assertEquals(page, slider.currentItem)
            assertEquals(if (page == 3) "Начать" else "Далее", button.text.toString())
            assertEquals(if (page == 3) preview.getColor(R.color.colorPreviewSliderButtonStart) else accent,
                    button.backgroundTintList!!.defaultColor)
        }
        assertFalse(preview.isFinishing)
        // Only this fourth tap, made on the last page, may finish the activity.
        preview.tap(button)
        assertTrue(preview.isFinishing)
    }
}
