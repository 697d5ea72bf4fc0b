/*
 * Base activity for MVP screens that gets its layout, presenter and view setup from the abstract
 * hooks. onCreate sets the layout and creates the presenter before setupViews, so subclasses can
 * use the presenter there. It then adds a full-screen progress overlay last, so the overlay sits
 * above the content. It also provides logout, fragment replacement and a per-id cache of view
 * lookups.
 */
package net.dralavex.money.mvp.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import net.dralavex.money.mvp.contract.MvpView
import net.dralavex.money.mvp.contract.Presenter
import net.dralavex.money.mvp.fragment.BaseFragment
import net.dralavex.money.screens.StartActivity
import net.dralavex.money.util.hide
import net.dralavex.money.util.inflate
import net.dralavex.money.utils.AuthManager
import org.jetbrains.anko.startActivity
import top.thehype.android.R

abstract class BaseActivity<P : Presenter<*>> : AppCompatActivity(), MvpView {

    private lateinit var progressView: View
    final override val viewContext: Context
        get() = this

    lateinit var presenter: P
        protected set

    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        progressView = inflate(R.layout.widget_progress_view)
        presenter = createPresenter()
        setupViews()

        addContentView(progressView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // currentFocus may be null; returning true keeps the superclass from handling the
                // home item.
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * finishAffinity closes every activity of this task, so only the start screen remains.
     */
    final override fun logout() {
        // Several calls can be refused at once; the first one ends the session.
        if (isFinishing) return
        AuthManager.clear()
        startActivity<StartActivity>()
        finishAffinity()
    }

    final override fun hideProgress() {
        // Posted to the UI thread so callers on other threads can hide the overlay.
        runOnUiThread { progressView.hide() }
    }

    protected fun replaceFragment(frameLayoutId: Int, fragment: BaseFragment<*, *>) {
        // commitAllowingStateLoss lets the replacement run after state is saved, though it may
        // then be lost on restore; the fragment's getTAG supplies the tag.
        supportFragmentManager.beginTransaction().replace(
                frameLayoutId, fragment, fragment.getTAG()).commitAllowingStateLoss()
    }

    protected abstract fun createPresenter(): P

    protected abstract fun setupViews()

    protected abstract fun getLayoutId(): Int

    open fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var view = viewCache!![id]
        // A stored null counts as a miss, so an id that is not found is searched again on every
        // call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
