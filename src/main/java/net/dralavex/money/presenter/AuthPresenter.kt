/*
 * Drives sign-in and the home screen. A Google sign-in result leads either to a country choice or
 * to a saved session, and loadHome gets the home data from three parallel requests. Sign-in has
 * two steps when the server returns no token: onSignInResult stores the account's name and email
 * in fields, and onCountrySelected later reads them to call auth, so it relies on an earlier
 * sign-in on the same instance. Both ways of signing in end in saveSession before the view is
 * told. For home loading, three lists and a counter are shared with the inner callbacks, which
 * fill the lists and report to onPartLoaded.
 */
package net.dralavex.money.presenter

import android.widget.Toast
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.enqueue
import net.dralavex.money.api.ApiClient
import net.dralavex.money.contract.HomeContract
import net.dralavex.money.data.mappers.AdMapper
import net.dralavex.money.data.mappers.EventMapper
import net.dralavex.money.data.mappers.TaskMapper
import net.dralavex.money.data.models.events.MarathonItem
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.data.responses.AuthResponse
import net.dralavex.money.data.responses.EmptyResponse
import net.dralavex.money.data.responses.EventsResponse
import net.dralavex.money.data.responses.GetCountriesResponse
import net.dralavex.money.data.responses.TaskResponseItem
import net.dralavex.money.data.responses.TopTasksResponse
import net.dralavex.money.mvp.contract.MvpView
import net.dralavex.money.util.context
import net.dralavex.money.utils.AuthManager
import timber.log.Timber
import top.thehype.android.R
import java.util.ArrayList

class AuthPresenter(private val view: HomeContract.View) : HomeContract.Presenter {

    /**
     * Holds the slider items from the top-tasks response in a fixed order. It is cleared at the
     * start of each loadHome and handed to the view as this same list object.
     */
    private val topItems = ArrayList<SliderItem>()
    private val marathons = ArrayList<MarathonItem>()
    private val tasks = ArrayList<TaskItem>()

    /**
     * Set by onSignInResult and read by onCountrySelected; a null account, name or email is stored
     * as an empty string.
     */
    private var userName = ""
    private var userEmail = ""

    override fun onSignInResult(result: Task<GoogleSignInAccount>, ip: String) {
        try {
            // Passing ApiException::class.java makes getResult throw the sign-in failure as
            // ApiException, so the catch below handles it and no countries request is sent.
            val account = result.getResult(ApiException::class.java)
            userName = account?.displayName ?: ""
            userEmail = account?.email ?: ""
            ApiClient.api.getCountries(userEmail, ip).enqueue(object : ApiCallback(view) {
                override fun onSuccess(response: Any?) {
                    response as GetCountriesResponse
                    val token = response.token
                    // A null token sends the user to the country list, and the choice continues in
                    // onCountrySelected. A token completes sign-in at once, and false goes to
                    // onSignedIn, whereas onCountrySelected passes true.
                    if (token == null) {
                        view.showCountries(response.countries)
                    } else {
                        saveSession(token, response.promoCodePrimary, response.promoCodeSecondary)
                        view.onSignedIn(false)
                    }
                }
            })
        } catch (e: ApiException) {
            Timber.w("SignInFailed. Status code: %d", e.statusCode)
            // Maps the sign-in status code to a message resource. For example, a cancelled sign-in
            // shows R.string.all_cancel, and any code not listed falls to
            // R.string.all_developer_error.
            val resId = when (e.statusCode) {
                CommonStatusCodes.NETWORK_ERROR -> R.string.all_no_connection_error
                GoogleSignInStatusCodes.SIGN_IN_FAILED -> R.string.auth_error
                GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> R.string.all_cancel
                GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS -> R.string.all_pending_operation
                else -> R.string.all_developer_error
            }
            // Sign-in errors are shown as a toast through the shared context, not through the
            // view.
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
        }
    }

    override fun loadIp() {
        ApiClient.api.getIp().enqueue(object : ApiCallback(view) {
            override fun onSuccess(response: Any?) {
                // The response body is cast to String and handed to the view unchanged.
                view.onIpLoaded(response as String)
            }
        })
    }

    override fun checkVersion(version: String) {
        ApiClient.api.checkVersion(version).enqueue(object : ApiCallback(view) {
            override fun onSuccess(response: Any?) {
                // Only the response type is checked; the view gets no call on success.
                response as EmptyResponse
            }
        })
    }

    override fun onCountrySelected(countryId: Int) {
        // Sends the name and email stored by the last onSignInResult. If that never ran on this
        // instance, both are empty strings.
        ApiClient.api.auth(userName, userEmail, countryId).enqueue(object : ApiCallback(view) {
            override fun onSuccess(response: Any?) {
                response as AuthResponse
                saveSession(response.token, response.promoFirst, response.promoSecond)
                view.onSignedIn(true)
            }
        })
    }

    override fun applyPromoCode(promoCode: String) {
        ApiClient.api.applyPromoCode(promoCode).enqueue(object : ApiCallback(view) {
            override fun onSuccess(response: Any?) {
                response as EmptyResponse
                view.onPromoDone()
            }
        })
    }

    /**
     * The three requests may finish in any order. Each success appends to its own list and calls
     * onPartLoaded, so the view gets data once all three have succeeded. onPartLoaded is only
     * called on success, so if one request fails, showHomeData is not called. Each load starts
     * from empty lists and a zero count.
     */
    override fun loadHome() {
        loadedCount = 0
        topItems.clear()
        marathons.clear()
        tasks.clear()
        ApiClient.api.getTopTasks().enqueue(TopTasksCallback(view))
        ApiClient.api.getEvents().enqueue(EventsCallback(view))
        ApiClient.api.getTasks().enqueue(TasksCallback(view))
    }

    // Private methods

    private var loadedCount = 0

    /**
     * Writes the token and both promo codes through AuthManager. Both callers make this call
     * before onSignedIn.
     */
    private fun saveSession(token: String, promoFirst: String, promoSecond: String) {
        AuthManager.saveToken(token)
        AuthManager.savePromoFirst(promoFirst)
        AuthManager.savePromoSecond(promoSecond)
    }

    /**
     * Shows the data only when the counter equals exactly 3, one count per part of this loadHome.
     */
    private fun onPartLoaded() {
        loadedCount++
        if (loadedCount == 3) view.showHomeData(topItems, marathons, tasks)
    }

    // Inner classes

    private inner class TopTasksCallback(view: MvpView) : ApiCallback(view) {
        /**
         * Builds the slider list in this order: mapped tasks, videos, partner ads, then the
         * referral, balance, links and entertainment items. For example, 2 tasks, 1 video and no
         * partners give a list whose first two entries are tasks and whose third is the video.
         */
        override fun onSuccess(response: Any?) {
            response as TopTasksResponse
            val taskMapper = TaskMapper()
            val adMapper = AdMapper()
            topItems.addAll(taskMapper.transform(response.tasks))
            topItems.addAll(adMapper.transformToVideo(response.videos))
            topItems.addAll(adMapper.transform(response.partners))
            topItems.add(response.referral)
            topItems.add(response.balance)
            topItems.addAll(response.links)
            topItems.add(response.entertainment)
            onPartLoaded()
        }
    }

    private inner class EventsCallback(view: MvpView) : ApiCallback(view) {
        /**
         * Active marathons are added before the others, so they come first in the list the view
         * receives.
         */
        override fun onSuccess(response: Any?) {
            response as EventsResponse
            val mapper = EventMapper()
            marathons.addAll(mapper.transform(response.activeMarathons))
            marathons.addAll(mapper.transform(response.marathons))
            onPartLoaded()
        }
    }

    private inner class TasksCallback(view: MvpView) : ApiCallback(view) {
        /**
         * Fills the tasks list, the third part that loadHome waits for before showHomeData.
         */
        override fun onSuccess(response: Any?) {
            response as List<TaskResponseItem>
            val mapper = TaskMapper()
            tasks.addAll(mapper.transform(response))
            onPartLoaded()
        }
    }
}
