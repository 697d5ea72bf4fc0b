package net.dralavex.money.data.responses

import net.dralavex.money.data.models.entertainment.QuizQuestionItem

/**
 * The questions of one run of a quiz; quizUniqueNumber tells the runs apart.
 */
data class QuizQuestionsResponseItem(
    val quizUniqueNumber: Int = 0,
    val items: List<QuizQuestionItem> = emptyList()
)
