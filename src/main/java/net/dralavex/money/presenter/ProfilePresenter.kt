/*
 * Loads and saves the user profile and shows balance and progress on the profile view. Each load
 * issues one request and feeds the typed response to a matching view method. saveUser sends the
 * user's fields and, through ProfileUpdateCallback, calls onUserSaved on the view once the server
 * confirms. loadProgress fills two view areas from one response.
 */
package net.dralavex.money.presenter

import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.enqueue
import net.dralavex.money.api.ApiClient
import net.dralavex.money.contract.ProfileContract
import net.dralavex.money.data.mappers.ProfileProgressMapper
import net.dralavex.money.data.models.user.User
import net.dralavex.money.data.responses.BalanceResponse
import net.dralavex.money.data.responses.EmptyResponse
import net.dralavex.money.data.responses.ProfileProgressResponse
import net.dralavex.money.data.responses.UserResponse
import net.dralavex.money.mvp.contract.MvpView

class ProfilePresenter(private val profileView: ProfileContract.View) : ProfileContract.Presenter {

    override fun loadBalance() {
        val callback = object : ApiCallback(profileView) {
            override fun onSuccess(body: Any?) {
                body as BalanceResponse
                profileView.showBalance(body.balance)
            }
        }
        ApiClient.api.getBalance().enqueue(callback)
    }

    override fun loadUser() {
        val callback = object : ApiCallback(profileView) {
            override fun onSuccess(body: Any?) {
                body as UserResponse
                profileView.showUser(body.user)
            }
        }
        ApiClient.api.getUserInfo().enqueue(callback)
    }

    override fun saveUser(user: User) {
        val callback = ProfileUpdateCallback(profileView, this)
        // A null phone or date is sent as an empty string, while name, email and gender are passed
        // as given.
        ApiClient.api.updateUser(
            user.name, user.email, user.phone ?: "", user.date ?: "", user.gender
        ).enqueue(callback)
    }

    /**
     * A nested class declared without inner has no implicit outer reference, so it is given the
     * presenter explicitly and reaches profileView through it.
     */
    private class ProfileUpdateCallback(
        view: MvpView,
        private val presenter: ProfilePresenter
    ) : ApiCallback(view) {

        override fun onSuccess(body: Any?) {
            body as EmptyResponse
            presenter.profileView.onUserSaved()
        }
    }

    override fun loadProgress() {
        val callback = object : ApiCallback(profileView) {
            override fun onSuccess(body: Any?) {
                body as ProfileProgressResponse
                // showProgressItems runs before showProfileStats. The stats pair each current
                // award with its maximum for task, video, partner and referral.
                profileView.showProgressItems(
                    body.info.level,
                    body.info.stars,
                    ProfileProgressMapper().transformTo(body.info)
                )
                profileView.showProfileStats(
                    body.rateAward.task, body.maxRateAward.task,
                    body.rateAward.video, body.maxRateAward.video,
                    body.rateAward.partner, body.maxRateAward.partner,
                    body.rateAward.referral, body.maxRateAward.referral
                )
            }
        }
        ApiClient.api.getProfileProgress().enqueue(callback)
    }

}
