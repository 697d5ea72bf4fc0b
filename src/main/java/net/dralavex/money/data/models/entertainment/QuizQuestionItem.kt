package net.dralavex.money.data.models.entertainment

/**
 * One quiz question with the answers to choose from; the server grades the answer's id.
 */
data class QuizQuestionItem(
    val id: Int = 0,
    val question: String = "",
    val answers: List<Answer> = emptyList()
) {
    /**
     * Only id is sent for grading. text is only shown.
     */
    data class Answer(val id: Int = 0, val text: String = "")
}
