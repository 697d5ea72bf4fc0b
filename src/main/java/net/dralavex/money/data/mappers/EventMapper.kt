/*
 * Converts marathon response items into marathon models one to one; a null pivot gives zero days
 * gone, not failed, and available.
 */
package net.dralavex.money.data.mappers

import net.dralavex.money.data.models.events.MarathonItem
import net.dralavex.money.data.models.events.MarathonResponseItem

class EventMapper {
    fun transform(data: List<MarathonResponseItem>): List<MarathonItem> {
        return data.map {
            // currentDay and allDays come from the item itself, while daysGone counts the pivot's
            // times.
            MarathonItem(
                id = it.id,
                title = it.title,
                allDays = it.all_days,
                currentDay = it.current_day,
                awards = it.award,
                daysGone = it.pivot?.times ?: 0,
                failed = it.pivot?.failed ?: false,
                isAvailable = it.pivot?.is_available ?: true
            )
        }
    }
}
