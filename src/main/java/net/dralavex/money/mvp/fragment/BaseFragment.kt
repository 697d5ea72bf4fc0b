/*
 * Base fragment for MVP screens that keeps its host activity and forwards logout and progress
 * hiding to it. onAttach stores the host cast to A, and onCreateView creates the presenter before
 * inflating the layout. onViewCreated then hands the root view to bindViews, so the presenter
 * exists when bindViews runs. Slider callbacks do nothing unless overridden. Child views found by
 * id are cached, and the cache is emptied in onDestroyView.
 */
package net.dralavex.money.mvp.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import net.dralavex.money.adapter.SliderItemListener
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.mvp.contract.MvpView
import net.dralavex.money.mvp.contract.Presenter

abstract class BaseFragment<A : BaseActivity<*>, P : Presenter<*>> : Fragment(), MvpView, SliderItemListener {

    private lateinit var activity: A
    final override val viewContext: Context
        get() = activity

    lateinit var presenter: P
        protected set

    val hostActivity: A get() = activity

    /**
     * The support library's Fragment has no requireView(); the view must exist when it is called.
     */
    fun requireView(): View = view!!

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast to A is unchecked; only the BaseActivity bound is checked at runtime.
        activity = getActivity() as A
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        presenter = createPresenter()
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(getLayoutId(), container, false)
    }

    final override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var anim = super.onCreateAnimation(transit, enter, nextAnim)

        if (anim == null && nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(activity, nextAnim)
        }

        // Use a hardware layer while animating and set the layer type back to none once the animation ends
        if (anim != null) {
            // If the view does not exist yet, the layer change is skipped.
            view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    view?.setLayerType(View.LAYER_TYPE_NONE, null)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })

        }
        return anim
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
    }

    final override fun logout() {
        activity.logout()
    }

    final override fun hideProgress() {
        activity.hideProgress()
    }

    protected abstract fun createPresenter(): P

    override fun onSliderSecondaryClick(item: SliderItem) {

    }

    override fun onSliderInfoClick(item: SliderItem) {

    }

    override fun onSliderClick(item: SliderItem) {

    }

    protected abstract fun bindViews(view: View)

    protected abstract fun getLayoutId(): Int

    /**
     * Used by BaseActivity.replaceFragment as the tag of the fragment transaction.
     */
    abstract fun getTAG(): String

    private var viewCache: HashMap<Int, View?>? = null

    open fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var view = viewCache!![id]
        if (view == null) {
            // With no root view, null is returned without caching, so a later call can retry.
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps lookups on a new view from returning views of the destroyed one.
        clearViewCache()
    }
}
