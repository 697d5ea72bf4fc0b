package net.dralavex.money.preview

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import net.dralavex.money.AppIds
import net.dralavex.money.util.inflate
import top.thehype.android.R

/**
 * This class represents app slider adapter to switch slides (ViewPager)
 *
 * @param activity Activity that uses this class
 * @param images Integer array of image resources
 */
class PreviewSliderAdapter(private val activity: Activity, private val images: IntArray) : PagerAdapter() {

    /**
     * Each page shows the image at the same index in images and is attached to the container as it
     * is created.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.inflate(R.layout.item_preview)
        view.findViewById<ImageView>(AppIds.ViewIds.iv_preview_slider).setImageResource(images[position])
        container.addView(view)

        return view
    }

    /**
     * The page view itself is the key object returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int = images.size

    /**
     * Removes the view added by instantiateItem so pages do not build up in the container.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
