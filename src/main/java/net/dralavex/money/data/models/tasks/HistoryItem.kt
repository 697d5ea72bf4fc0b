/*
 * Task history entry: a title and image_url, plus a nested pivot carrying the date and earned
 * amount.
 */
package net.dralavex.money.data.models.tasks

data class HistoryItem(
    val title: String = "",
    val image_url: String = "",
    val pivot: HistoryPivot = HistoryPivot()
) {
    data class HistoryPivot(
        val date: String = "",
        val earned: Float = 0f
    )
}
