/*
 * Loads quiz and game lists for the games view and reports a followed link so the server can grant
 * its award. Quiz and game responses pass through the one EntertainmentMapper held by the
 * presenter before reaching showQuizzes or showGames. Each call starts its own independent
 * request.
 */
package net.dralavex.money.presenter

import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.enqueue
import net.dralavex.money.api.ApiClient
import net.dralavex.money.contract.GamesContract
import net.dralavex.money.data.mappers.EntertainmentMapper
import net.dralavex.money.data.responses.EmptyResponse
import net.dralavex.money.data.responses.GameResponseItem
import net.dralavex.money.data.responses.QuizResponseItem

class EntertainmentPresenter(private val entertainmentView: GamesContract.View) : GamesContract.Presenter {

    private val entertainmentMapper = EntertainmentMapper()

    override fun loadQuizzes() {
        val callback = object : ApiCallback(entertainmentView) {
            override fun onSuccess(body: Any?) {
                // Casting to a generic List only checks that the body is a List. A body with other
                // element types fails later inside transformQuiz, and the same holds for games
                // below.
                body as List<QuizResponseItem>
                entertainmentView.showQuizzes(entertainmentMapper.transformQuiz(body))
            }
        }
        ApiClient.api.getQuizzes().enqueue(callback)
    }

    override fun loadGames() {
        val callback = object : ApiCallback(entertainmentView) {
            override fun onSuccess(body: Any?) {
                body as List<GameResponseItem>
                entertainmentView.showGames(entertainmentMapper.transformGame(body))
            }
        }
        ApiClient.api.getGames().enqueue(callback)
    }

    /**
     * The body is only type-checked; nothing is passed to the view after the award is claimed.
     */
    override fun claimLinkAward(linkId: Int) {
        val callback = object : ApiCallback(entertainmentView) {
            override fun onSuccess(body: Any?) {
                body as EmptyResponse
            }
        }
        ApiClient.api.awardLink(linkId).enqueue(callback)
    }
}
