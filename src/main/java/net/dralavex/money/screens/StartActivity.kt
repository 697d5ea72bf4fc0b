/*
 * Runs the start screen's sign-in flow. After the storage permission request, the presenter loads
 * the IP. Then either a stored token leads straight to home loading, or a Google sign-in button is
 * wired up. The sign-in result comes back through onActivityResult to the presenter, and
 * onSignedIn shows new accounts a promo dialog before home loading. showCountries offers a
 * separate country picker. Once home data arrives, it goes to MainActivity and the start screen
 * closes. The ip and isFirstLaunch fields carry state between these callbacks.
 */
package net.dralavex.money.screens

import android.Manifest
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_start.*
import kotlinx.android.synthetic.main.dialog_country_selector.view.*
import kotlinx.android.synthetic.main.dialog_promo.view.*

import net.dralavex.money.data.models.events.MarathonItem
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.data.responses.CountryItem
import net.dralavex.money.contract.HomeContract
import net.dralavex.money.presenter.AuthPresenter
import net.dralavex.money.util.context
import net.dralavex.money.util.hide
import net.dralavex.money.util.inflate
import net.dralavex.money.util.addWatcher
import net.dralavex.money.util.show
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.utils.AuthManager
import net.dralavex.money.utils.CountryAdapter
import net.dralavex.money.utils.MessageDialog
import net.dralavex.money.utils.permissions.PermissionHelper
import net.dralavex.money.utils.permissions.PermissionResultListener

import org.jetbrains.anko.startActivity

import top.thehype.android.R

class StartActivity : BaseActivity<HomeContract.Presenter>(), HomeContract.View {

    /**
     * Requests email and profile on top of the default sign-in set. onIpLoaded builds client from
     * it.
     */
    private val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .build()
    /**
     * This is only assigned when no token is stored, so reading it before onIpLoaded has run
     * without a token throws.
     */
    private lateinit var client: GoogleSignInClient
    /**
     * Set by onIpLoaded and forwarded along with the sign-in result in onActivityResult.
     */
    private var ip: String = ""
    /**
     * Kept so onPromoDone can dismiss the promo dialog. When it is null, the safe call skips the
     * dismiss.
     */
    private var promoDialog: AlertDialog? = null
    /**
     * Set only for new accounts, and passed on to MainActivity as is_it_first_launch.
     */
    private var isFirstLaunch: Boolean = false

    override fun createPresenter(): HomeContract.Presenter = AuthPresenter(this)

    override fun getLayoutId() = R.layout.activity_start

    override fun setupViews() {

        MobileAds.initialize(context, getString(R.string.google_mobile_ads_id))
        val permissionHelper = PermissionHelper(this).apply {
            // Set permission result callback
            permissionResultListener = object : PermissionResultListener {
                override fun onPermissionResult() {
                    // IP loading starts only after the permission callback fires. The callback
                    // carries no grant status.
                    presenter.loadIp()
                }

            }
        }
        permissionHelper.request(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    override fun onIpLoaded(ip: String) {
        this.ip = ip
        // With a stored token, sign-in is skipped entirely: client is never built and the button
        // gets no listener.
        if (AuthManager.token.isNotEmpty()) {
            showProgress()
            return
        }
        client = GoogleSignIn.getClient(this, googleSignInOptions)
        btn_sign_in.setOnClickListener(SignInClickListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 111 matches the request code that SignInClickListener uses when it launches the sign-in
        // intent.
        if (requestCode == 111) {
            val signInResult = GoogleSignIn.getSignedInAccountFromIntent(data)
            presenter.onSignInResult(signInResult, ip)
        }
    }

    override fun onSignedIn(newAccount: Boolean) {
        if (newAccount) {
            isFirstLaunch = true
            val view = inflate(R.layout.dialog_promo)
            promoDialog = MessageDialog(this, view).showMessage()

            // Switches the button label between accept and skip as the field gains or loses text.
            // This matches the empty check in PromoOkClickListener.
            view.et_promo.addWatcher { text, _, _, _ ->
                view.btn_promo_ok.text = if (!text.isNullOrEmpty()) getString(R.string.all_accept) else getString(R.string.promo_skip)
            }

            view.btn_promo_ok.setOnClickListener(PromoOkClickListener(this, view))
        } else {
            // Existing accounts go straight to home loading without the promo dialog.
            showProgress()
        }
    }

    /**
     * The version check, hiding the button, and showing progress all run before loadHome.
     */
    private fun showProgress() {
        presenter.checkVersion("3.1")
        btn_sign_in.hide()
        pb_start.show()
        presenter.loadHome()
    }

    override fun onPromoDone() {
        promoDialog?.dismiss()
        showProgress()
    }

    override fun showCountries(countries: List<CountryItem>) {
        // Shared with the spinner listener, which updates it on every selection
        val selectedCountry = Ref.ObjectRef<CountryItem>()
        // Preselects the first entry, so confirming without touching the spinner still sends a
        // country. An empty list throws here.
        selectedCountry.element = countries[0]
        val view = inflate(R.layout.dialog_country_selector)
        val dialog = MessageDialog(this, view).showMessage()
        view.spinner_auth_countries.adapter = CountryAdapter(countries)
        view.spinner_auth_countries.onItemSelectedListener = CountrySpinnerListener(selectedCountry, countries, view)
        view.btn_auth_select_country.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Reads the holder at click time, so it sends whatever the spinner listener stored
                // last.
                presenter.onCountrySelected(selectedCountry.element.id)
                dialog?.dismiss()
            }

        })
    }

    override fun showHomeData(topTasks: ArrayList<SliderItem>, events: ArrayList<MarathonItem>, activeTasks: ArrayList<TaskItem>) {
        startActivity<MainActivity>(
                "top_tasks" to topTasks,
                "events" to events,
                "active_tasks" to activeTasks,
                "is_it_first_launch" to isFirstLaunch)
        // Closes this activity and those below it in the task that share its affinity, so going
        // back does not return to the start screen.
        finishAffinity()
    }

    /**
     * Gives the listener classes in this package access to the private presenter and client.
     */
    companion object {
        fun getPresenter(activity: StartActivity) = activity.presenter

        fun getClient(activity: StartActivity) = activity.client
    }
}
