/*
 * Connects the quiz screen to the API: loadQuestions fetches one quiz's questions and passes their
 * items to the view, and onAnswerSelected sends each chosen answer as it is picked.
 */
package net.dralavex.money.presenter

import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.enqueue
import net.dralavex.money.api.ApiClient
import net.dralavex.money.contract.QuizContract
import net.dralavex.money.data.responses.EmptyResponse
import net.dralavex.money.data.responses.QuizQuestionsResponseItem

class QuizPresenterImpl(private val view: QuizContract.View) : QuizContract.Presenter {

    override fun loadQuestions(quizId: Int) {
        ApiClient.api.getQuizQuestions(quizId).enqueue(object : ApiCallback(view) {
            override fun onSuccess(response: Any?) {
                val questions = response as QuizQuestionsResponseItem
                view.showQuestions(questions.items)
            }
        })
    }

    override fun onAnswerSelected(questionId: Int, answerId: Int) {
        ApiClient.api.updateQuiz(questionId, answerId).enqueue(object : ApiCallback(view) {
            override fun onSuccess(response: Any?) {
                // Only the response type is checked, and the view gets no call after an answer is
                // sent.
                response as EmptyResponse
            }
        })
    }
}
