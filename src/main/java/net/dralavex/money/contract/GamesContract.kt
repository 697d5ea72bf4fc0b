/*
 * Declares the games screen's presenter and view. The presenter has separate calls for games,
 * quizzes and link awards, and the view receives games and quizzes as two separate lists.
 */
package net.dralavex.money.contract

import net.dralavex.money.data.models.entertainment.GameItem
import net.dralavex.money.data.models.entertainment.QuizItem
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

interface GamesContract {

    interface Presenter : MvpPresenter<View> {

        fun loadGames()

        fun loadQuizzes()

        /**
         * Takes a link's id and claims that link's award.
         */
        fun claimLinkAward(linkId: Int)
    }

    interface View : MvpView {
        fun showGames(items: List<GameItem>)
        fun showQuizzes(items: List<QuizItem>)
    }
}
