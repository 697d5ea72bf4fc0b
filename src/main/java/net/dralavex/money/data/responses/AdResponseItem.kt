/*
 * Describes one ad with its award and limit; the nested Pivot holds view counts, earnings and
 * availability, each defaulting to zero or false.
 */
package net.dralavex.money.data.responses

data class AdResponseItem(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val limit: Int = 0,
    val award: Float = 0.0f,
    val pivot: Pivot = Pivot()
) {
    data class Pivot(
        val times: Int = 0,
        val views: Int = 0,
        val today_views: Int = 0,
        val earned: Float = 0.0f,
        val is_available: Boolean = false
    )
}
