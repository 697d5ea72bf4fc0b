package net.dralavex.money.firebase

import net.dralavex.money.data.responses.EmptyResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * This class represents callback needed for new firebase token sending to server
 */
class TokenCallback : Callback<EmptyResponse> {

    /**
     * A failed send is logged and not retried here.
     */
    override fun onFailure(call: Call<EmptyResponse>, t: Throwable) {
        Timber.w("FCM, new token sending failure: %s", t.message)
    }

    /**
     * The server reply is ignored.
     */
    override fun onResponse(call: Call<EmptyResponse>, response: Response<EmptyResponse>) {
    }
}
