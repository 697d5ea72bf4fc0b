/*
 * One history entry; its pivot defaults to an empty date and zero earnings.
 */
package net.dralavex.money.data.responses

data class HistoryResponseItem(
    val id: Int = 0,
    val title: String = "",
    val image_url: String = "",
    val pivot: HistoryPivot = HistoryPivot()
) {
    data class HistoryPivot(
        val date: String? = "",
        val earned: Float = 0f
    )
}
