/*
 * Builds a single shared Retrofit implementation of Api when the object is first used. Its OkHttp
 * client has 30-second timeouts, TLS backed by the platform's default trust manager, an
 * interceptor that adds headers and full body logging. The base URL can be changed through a
 * system property.
 */
package net.dralavex.money.api

import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import net.dralavex.money.utils.AuthManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * Built once at first access of ApiClient; an exception thrown while building surfaces as the
     * object's initialisation error.
     */
    val api: Api = createRetrofit().create(Api::class.java)

    private fun createRetrofit(): Retrofit {
        // Platform default trust manager, so server certificates are validated
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
        // first throws if no X509TrustManager is returned; the same manager is given to OkHttp
        // next to the socket factory made from it.
        val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager

        var sslContext = SSLContext.getInstance("SSL")
        try {
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        } catch (e: NoSuchAlgorithmException) {
            "sslContext init: ${e.message}"
        } catch (e: KeyManagementException) {
            "sslContext init: ${e.message}"
        }

        val client = OkHttpClient
                .Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(sslContext.socketFactory, trustManager)
                .addInterceptor(AuthInterceptor)
        // Added after AuthInterceptor, so the logged requests already show the accept and token
        // headers; BODY logs full request and response bodies.
        client.addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        })

        // The base URL ends with a slash, which Retrofit requires; relative endpoint paths are
        // appended after /api/. The api.url system property points the app at another server.
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("api.url", "https://api.rewards.example/api/"))
                .client(client.build())
                .build()

    }

    /**
     * Runs on every request made by this client and keeps the original method and body. addHeader
     * appends, so a request that already has these headers sends both values.
     */
    private object AuthInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val request = original.newBuilder()
                    .addHeader("accept", "application/json")
                    .addHeader("token", AuthManager.token)
                    .method(original.method(), original.body())
                    .build()

            return chain.proceed(request)
        }
    }


}
