package net.dralavex.money.data.responses

/**
 * A task as the server sends it; the pivot holds the user's progress and is absent for new tasks.
 */
data class TaskResponseItem(
    val id: Int = 0,
    val title: String = "",
    val package_name: String = "",
    val image_url: String = "",
    val description: String = "",
    val duration: Int = 0,
    val award: Float = 0f,
    val daily_award: Float = 0f,
    val days: Int = 0,
    val time_delay: Int = 24,
    val keywords: List<String>? = null,
    val rate_keywords: List<String>? = null,
    val rate_type: Int = 0,
    val type: Int = 0,
    val pivot: TaskPivot? = null
) {
    /**
     * A null pivot means a new task with no progress. cards and progress_bar can also be null, so
     * readers must not assume they are present.
     */
    data class TaskPivot(
        val times: Int = 0,
        val failed_times: Int = 0,
        val is_available: Boolean = true,
        val is_checked: Boolean = false,
        val is_rating_available: Int = 0,
        val cards: IntArray? = null,
        val progress_bar: IntArray? = null
    )
}
