package net.dralavex.money.screens

import android.widget.Button
import kotlinx.android.synthetic.main.activity_quiz.*
import net.dralavex.money.contract.QuizContract
import net.dralavex.money.data.models.entertainment.QuizItem
import net.dralavex.money.data.models.entertainment.QuizQuestionItem
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.presenter.QuizPresenterImpl
import top.thehype.android.R

/**
 * The "quiz_item" quiz: its questions come from the server and are shown one at a time; each
 * choice is sent to be graded, and after the last one the screen closes with RESULT_OK.
 */
class QuizActivity : BaseActivity<QuizContract.Presenter>(), QuizContract.View {

    override fun createPresenter(): QuizContract.Presenter = QuizPresenterImpl(this)

    override fun getLayoutId() = R.layout.activity_quiz

    override fun setupViews() {
        // !! makes the screen fail at once if it is started without "quiz_item".
        presenter.loadQuestions(intent.getParcelableExtra<QuizItem>("quiz_item")!!.id)
    }

    override fun showQuestions(items: List<QuizQuestionItem>) = showQuestion(items, 0)

    private fun showQuestion(items: List<QuizQuestionItem>, index: Int) {
        // An empty list throws here, since index 0 is read without a check.
        val question = items[index]
        tv_quiz_question.text = question.question
        // Clears the previous question's buttons so only the current answers are shown.
        ll_quiz_answers.removeAllViews()
        question.answers.forEach { answer ->
            ll_quiz_answers.addView(Button(this).apply {
                text = answer.text
                setOnClickListener {
                    presenter.onAnswerSelected(question.id, answer.id)
                    // The screen closes right after the last answer is sent, without waiting for
                    // the grade.
                    if (index == items.size - 1) {
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        showQuestion(items, index + 1)
                    }
                }
            })
        }
    }
}
