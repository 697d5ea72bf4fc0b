/*
 * Holds one game entry and its optional per-user pivot of play counts, limits, earnings and
 * availability.
 */
package net.dralavex.money.data.responses

class GameResponseItem(
    val id: Int = 0,
    val title: String = "",
    val pivot: GamePivot? = null
) {
    data class GamePivot(
        val today_times: Int = 0,
        val limit: Int = 0,
        val times: Int = 0,
        val earned: Float = 0f,
        val best_score: Int = 0,
        val is_available: Boolean = true
    )
}
