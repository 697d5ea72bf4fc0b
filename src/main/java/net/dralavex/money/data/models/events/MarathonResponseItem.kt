/*
 * Describes one marathon as received from a response, with snake_case field names and a nullable
 * nested pivot holding times, availability and failure flags.
 */
package net.dralavex.money.data.models.events

data class MarathonResponseItem(
    val id: Int = 0,
    val title: String = "",
    val all_days: Int = 0,
    val current_day: Int = 0,
    val award: List<Float> = emptyList(),
    val pivot: MarathonPivot? = MarathonPivot()) {

    data class MarathonPivot(
        val times: Int = 0,
        val is_available: Boolean = true,
        val failed: Boolean = false)
}
