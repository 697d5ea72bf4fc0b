package net.dralavex.money.contract

import net.dralavex.money.data.models.entertainment.QuizQuestionItem
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

/**
 * Contract for answering quiz questions.
 */
interface QuizContract {
    interface Presenter : MvpPresenter<View> {
        /**
         * Both are ids, the question's and the chosen answer's, as the server grades them.
         */
        fun onAnswerSelected(questionId: Int, answerId: Int)

        fun loadQuestions(quizId: Int)
    }

    interface View : MvpView {
        fun showQuestions(items: List<QuizQuestionItem>)
    }
}
