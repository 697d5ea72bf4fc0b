/*
 * Shows a four-slide introduction in a pager with one button that steps forward and, on the last
 * slide, closes the screen. The adapter, the button click and the page-change listener all read
 * the same sliderImages array, so its size decides which page is last. Back is intercepted and
 * only shows a toast.
 */
package net.dralavex.money.screens

import android.support.v4.content.ContextCompat
import android.widget.Toast
import kotlinx.android.synthetic.main.activity_preview.*
import net.dralavex.money.mvp.BasePresenter
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.preview.PageChangeListener
import net.dralavex.money.preview.PreviewSliderAdapter
import net.dralavex.money.util.context
import top.thehype.android.R

class PreviewActivity : BaseActivity<BasePresenter>() {

    override fun createPresenter(): BasePresenter = BasePresenter(this)

    override fun getLayoutId(): Int = R.layout.activity_preview

    override fun setupViews() {
        val sliderImages = intArrayOf(R.drawable.image_preview_slider_1,
                R.drawable.image_preview_slider_2, R.drawable.image_preview_slider_3,
                R.drawable.image_preview_slider_4)


        previewSlider.adapter = PreviewSliderAdapter(this, sliderImages)

        btn_previewSlider.setOnClickListener {

            // The last index is size - 1, so with four slides a click at position 3 finishes and a
            // click at 0 to 2 advances by one.
            if (previewSlider.currentItem == sliderImages.size - 1) {
               finish()
            } else {
                previewSlider.currentItem = previewSlider.currentItem + 1
            }
        }

        previewSlider.addOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The button's look follows the selected page, not the click, so swiping to the
                // last slide also switches it to the start text and colour.
                val isLastPage = position == sliderImages.size - 1
                if (isLastPage) {
                    btn_previewSlider.text = getString(R.string.preview_slider_btn_text_start)
                    btn_previewSlider.backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorPreviewSliderButtonStart)
                } else {
                    btn_previewSlider.text = getString(R.string.preview_slider_btn_text_next_page)
                    btn_previewSlider.backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorAccent)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        // The slides are bundled, so nothing loads behind the overlay.
        hideProgress()
    }

    /**
     * super is not called, so back never leaves this screen; only the button on the last slide
     * does.
     */
    override fun onBackPressed() {
        val message = getString(R.string.preview_slider_early_on_back_pressed)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

}
