package net.dralavex.money.api

import android.widget.Toast
import com.google.gson.Gson
import net.dralavex.money.mvp.contract.MvpView
import net.dralavex.money.util.context
import net.dralavex.money.util.getString
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import top.thehype.android.R

/**
 * Retrofit callback bound to a view: a success hides the progress and hands the body to onSuccess,
 * an error answer is shown to the user, and a refused token ends the session.
 */
abstract class ApiCallback(private val view: MvpView) : Callback<Any?> {

    abstract fun onSuccess(body: Any?)

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // Runs first on every outcome, so the progress is also hidden for a 401 and for error
        // answers.
        view.hideProgress()
        when {
            response.isSuccessful -> onSuccess(response.body())
            // Checked before the error body is parsed, so a refused token never shows a toast. It
            // only logs out.
            response.code() == 401 -> view.logout()
            else -> {
                // If the body is not JSON, is missing, or has no error field, this gives null or
                // throws. Either way the HTTP status message is shown instead.
                val error = try {
                    Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java)?.error
                } catch (e: Exception) {
                    null
                }
                showToast(error ?: response.message())
            }
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        view.hideProgress()
        showToast(getString(R.string.all_no_connection_error))
    }

    private fun showToast(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

/**
 * The api's calls are typed by their answer while ApiCallback takes any body, so it is attached
 * here with an unchecked cast.
 */
@Suppress("UNCHECKED_CAST")
fun Call<*>.enqueue(callback: ApiCallback) = (this as Call<Any?>).enqueue(callback)
