/*
 * Declares the backend's Retrofit endpoints, which ApiClient turns into one implementation whose
 * HTTP client adds the accept and token headers to every request, so no method here takes
 * credentials. Each method returns an unstarted Call that the caller runs with execute or enqueue,
 * and the Gson converter maps the JSON body to the declared type. Paths without a leading slash
 * resolve under the base URL's /api/ path. Parameters are sent as URL-encoded query values,
 * multipart parts or form fields.
 */
package net.dralavex.money.api

import net.dralavex.money.data.models.balance.PaymentHistoryItem
import net.dralavex.money.data.models.referrals.FundsItem
import net.dralavex.money.data.responses.AdResponseItem
import net.dralavex.money.data.responses.AuthResponse
import net.dralavex.money.data.responses.BalanceResponse
import net.dralavex.money.data.responses.BonusResponseItem
import net.dralavex.money.data.responses.EmptyResponse
import net.dralavex.money.data.responses.EventsResponse
import net.dralavex.money.data.responses.GameResponseItem
import net.dralavex.money.data.responses.GetCountriesResponse
import net.dralavex.money.data.responses.HistoryResponseItem
import net.dralavex.money.data.responses.ProfileProgressResponse
import net.dralavex.money.data.responses.QuizQuestionsResponseItem
import net.dralavex.money.data.responses.QuizResponseItem
import net.dralavex.money.data.responses.ReferralDataResponse
import net.dralavex.money.data.responses.TaskResponseItem
import net.dralavex.money.data.responses.TopTasksResponse
import net.dralavex.money.data.responses.TransactionResponseCardItem
import net.dralavex.money.data.responses.TransactionsResponse
import net.dralavex.money.data.responses.UserResponse
import net.dralavex.money.data.responses.VideoItemsResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Methods without parameters fetch whole records or lists; the ones taking start and offset send
 * both values unchanged and leave paging to the server.
 */
interface Api {

    /**
     * A leading slash makes Retrofit resolve this path from the host root rather than the base
     * URL's path, so with the default base URL it still reaches /api/ip/get, and a base URL with
     * another path leaves it there.
     */
    @GET("/api/ip/get")
    fun getIp(
    ): Call<String>

    @GET("tasks/event")
    fun getEvents(
    ): Call<EventsResponse>

    @GET("tasks/top")
    fun getTopTasks(
    ): Call<TopTasksResponse>

    @GET("tasks/get")
    fun getTasks(
    ): Call<List<TaskResponseItem>>

    /**
     * Declared as POST but sends no body or fields; the token header alone identifies the user.
     */
    @POST("users/balance")
    fun getBalance(
    ): Call<BalanceResponse>

    @GET("users/transactions/history")
    fun getPaymentHistory(
    ): Call<List<PaymentHistoryItem>>

    @GET("cards/transactions/bonus")
    fun getTransactionBonus(
    ): Call<BonusResponseItem>

    @GET("users/referral/info")
    fun getReferralInfo(
    ): Call<ReferralDataResponse>

    @GET("users/referral/bonus")
    fun getReferralBonus(
    ): Call<BonusResponseItem>

    /**
     * Also a POST without a body, like getBalance.
     */
    @POST("users/info")
    fun getUserInfo(
    ): Call<UserResponse>

    @GET("users/level/get")
    fun getProfileProgress(
    ): Call<ProfileProgressResponse>

    @GET("videos/get")
    fun getVideos(
    ): Call<VideoItemsResponse>

    @GET("partners/get")
    fun getPartners(
    ): Call<List<AdResponseItem>>

    @GET("cards/transactions/get")
    fun getTransactions(
    ): Call<TransactionsResponse>

    @GET("cards/transactions/user/get")
    fun getUserTransactionCards(
    ): Call<List<TransactionResponseCardItem>>

    @GET("quizzes/get")
    fun getQuizzes(
    ): Call<List<QuizResponseItem>>

    @GET("games/get")
    fun getGames(
    ): Call<List<GameResponseItem>>

    // MULTIPART
    @Multipart
    @POST("tasks/review/send")
    fun sendTaskReview(
            @Query("task_id") taskId: Int,
            @Part("screen\";filename=\"pp.png") file: RequestBody
    ): Call<EmptyResponse>

    // QUERY
    @GET("users/countries/get")
    fun getCountries(
            @Query("email") email: String,
            @Query("ip") ip: String
    ): Call<GetCountriesResponse>

    /**
     * For example, start = 20 and offset = 10 become ?start=20&offset=10.
     */
    @GET("tasks/new")
    fun getNewTasks(
            @Query("start") start: Int,
            @Query("offset") offset: Int
    ): Call<List<TaskResponseItem>>

    @GET("tasks/history")
    fun getTaskHistory(
            @Query("start") start: Int,
            @Query("offset") offset: Int
    ): Call<List<HistoryResponseItem>>

    @GET("users/referral/get")
    fun getReferralFunds(
            @Query("start") start: Int,
            @Query("offset") offset: Int
    ): Call<List<FundsItem>>

    /**
     * A purchase made through GET, with both values in the query string and an integer amount.
     */
    @GET("cards/transactions/user/buy")
    fun buyCard(
            @Query("id") id: Int,
            @Query("amount") amount: Int
    ): Call<EmptyResponse>

    @GET("quizzes/update")
    fun updateQuiz(
            @Query("id") id: Int,
            @Query("score") score: Int
    ): Call<EmptyResponse>

    @GET("games/update")
    fun updateGame(
            @Query("id") id: Int,
            @Query("score") score: Int
    ): Call<EmptyResponse>

    /**
     * Unlike buyCard, the amount here is a Double, so it is written in decimal form, e.g. 2.0 goes
     * out as amount=2.0.
     */
    @GET("partners/update")
    fun updatePartner(
            @Query("id") id: Int,
            @Query("amount") amount: Double
    ): Call<EmptyResponse>

    // FIELD
    @FormUrlEncoded
    @POST("auth")
    fun auth(
            @Field("name") name: String,
            @Field("email") email: String,
            @Field("country_id") countryId: Int
    ): Call<AuthResponse>

    /**
     * Sent as a form-encoded POST body, with age and gender as plain strings rather than numbers.
     */
    @FormUrlEncoded
    @POST("users/update")
    fun updateUser(
            @Field("name") name: String,
            @Field("email") email: String,
            @Field("tel_number") telNumber: String,
            @Field("age") age: String,
            @Field("gender") gender: String
    ): Call<EmptyResponse>


    /**
     * Leading slash again, so this path is taken from the host root as in getIp; version is
     * URL-encoded into the query.
     */
    @GET("/api/users/version")
    fun checkVersion(
            @Query("version") version: String
    ): Call<EmptyResponse>

    /**
     * Applies the code through the users/referral path; any outcome has to be read from the
     * response, since the body type is EmptyResponse.
     */
    @GET("users/referral")
    fun applyPromoCode(
            @Query("promo_code") promoCode: String
    ): Call<EmptyResponse>

    @GET("users/fcm")
    fun updateFcmToken(
            @Query("fcm_token") fcmToken: String
    ): Call<EmptyResponse>

    /**
     * The body is read as a bare JSON number and parsed into a Float.
     */
    @GET("tasks/event/checkpoint")
    fun getEventCheckpoint(
            @Query("id") id: Int
    ): Call<Float>

    @GET("tasks/check")
    fun checkTask(
            @Query("task_id") taskId: Int
    ): Call<EmptyResponse>

    /**
     * Unlike checkTask, this returns the updated task item.
     */
    @GET("tasks/update")
    fun updateTask(
            @Query("task_id") taskId: Int
    ): Call<TaskResponseItem>

    /**
     * The Kotlin parameter is videoId, but the query key sent is id.
     */
    @GET("videos/update")
    fun updateVideo(
            @Query("id") videoId: Int
    ): Call<EmptyResponse>

    @GET("links/award")
    fun awardLink(
            @Query("link_id") linkId: Int
    ): Call<EmptyResponse>

    /**
     * quizId also goes out under the key id.
     */
    @GET("quizzes/questions/get")
    fun getQuizQuestions(
            @Query("id") quizId: Int
    ): Call<QuizQuestionsResponseItem>

    /**
     * transactionId is sent as id; data is URL-encoded, so spaces and symbols reach the server
     * intact.
     */
    @GET("cards/transactions/user/use")
    fun useCard(
            @Query("id") transactionId: Int,
            @Query("data") data: String
    ): Call<EmptyResponse>


}
