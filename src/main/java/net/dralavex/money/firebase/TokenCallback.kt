package net.dralavex.money.firebase

import net.dralavex.money.data.responses.EmptyResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This class represents callback needed for new firebase token sending to server
 */
class TokenCallback : Callback<EmptyResponse> {

    /**
     * The failure text is built but not logged, so a failed send goes unnoticed and is not retried
     * here.
     */
    override fun onFailure(call: Call<EmptyResponse>, t: Throwable) {
        StringBuilder("FCM, new token sending failure: ").append(t.message)
    }

    /**
     * The server reply is ignored.
     */
    override fun onResponse(call: Call<EmptyResponse>, response: Response<EmptyResponse>) {
    }
}
