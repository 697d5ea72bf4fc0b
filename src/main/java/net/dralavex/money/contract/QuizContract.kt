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
         * Both indices are positions in the list given to showQuestions.
         */
        fun onAnswerSelected(questionIndex: Int, answerIndex: Int)

        fun onQuestionChanged(answerIndex: Int)
    }

    interface View : MvpView {
        fun showQuestions(items: List<QuizQuestionItem>)
    }
}
