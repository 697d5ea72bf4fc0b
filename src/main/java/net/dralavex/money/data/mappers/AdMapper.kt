/*
 * Converts ad response items into either partner items or video items, one output per input in the
 * same order, with the per-user counters and earnings read from each item's pivot.
 */
package net.dralavex.money.data.mappers

import net.dralavex.money.data.models.tasks.PartnerItem
import net.dralavex.money.data.models.tasks.VideoItem
import net.dralavex.money.data.responses.AdResponseItem

class AdMapper {
    /**
     * Maps the ad's description to text and pivot.times to doneTasks; an empty input list gives an
     * empty result.
     */
    fun transform(data: List<AdResponseItem>): List<PartnerItem> {
        return data.map {
            PartnerItem(
                id = it.id,
                text = it.description,
                title = it.title,
                award = it.award,
                doneTasks = it.pivot.times,
                earned = it.pivot.earned
            )
        }
    }

    /**
     * todayViewsLimit takes the response limit, todayViews takes pivot.today_views, and allViews
     * takes pivot.views.
     */
    fun transformToVideo(data: List<AdResponseItem>): List<VideoItem> {
        return data.map {
            // The award is the ad's own value, while earned and isAvailable come from the per-user
            // pivot.
            VideoItem(
                id = it.id,
                title = it.title,
                award = it.award,
                todayViewsLimit = it.limit,
                todayViews = it.pivot.today_views,
                allViews = it.pivot.views,
                isAvailable = it.pivot.is_available,
                earned = it.pivot.earned
            )
        }
    }
}
