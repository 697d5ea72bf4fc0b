/*
 * Converts task responses, either lists or single tasks, and history entries into TaskItem models.
 * transform and transformTask map the fields the same way. They fall back to defaults when the
 * pivot or the keyword lists are null, and they rescale days through convertDays.
 * transformFromHistory fills only the id, title, image and earned award, and it stores the history
 * date in text. type is not a constructor argument, so it is assigned in also after each item is
 * built.
 */
package net.dralavex.money.data.mappers

import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.data.responses.HistoryResponseItem
import net.dralavex.money.data.responses.TaskResponseItem
import net.dralavex.money.util.zeroesTen
import net.dralavex.money.util.zeroesTwo

class TaskMapper {
    fun transform(data: List<TaskResponseItem>): List<TaskItem> {
        return data.map {
            // daysPassed adds successful and failed times, so a missing pivot gives 0. Missing
            // keyword lists become empty lists, and missing cards and progress bar fall back to
            // zeroesTen and zeroesTwo.
            TaskItem(
                id = it.id,
                title = it.title,
                packageName = it.package_name,
                imageUrl = it.image_url,
                text = it.description,
                timeout = it.duration,
                award = it.award,
                dailyAward = it.daily_award,
                days = convertDays(it.days, it.time_delay),
                daysPassed = (it.pivot?.times ?: 0) + (it.pivot?.failed_times ?: 0),
                time_delay = it.time_delay,
                titlesKeywords = it.keywords ?: emptyList(),
                reviewKeywords = it.rate_keywords ?: emptyList(),
                rateType = it.rate_type,
                isAvailable = it.pivot?.is_available ?: true,
                isChecked = it.pivot?.is_checked ?: false,
                isRatingAvailable = it.pivot?.is_rating_available ?: 0,
                cardNow = it.pivot?.cards ?: zeroesTen,
                progressBarNow = it.pivot?.progress_bar ?: zeroesTwo
            ).also { task -> task.type = it.type }
        }
    }

    fun transformFromHistory(data: List<HistoryResponseItem>): List<TaskItem> {
        return data.map {
            // Every TaskItem field other than these four keeps its default. A null pivot date
            // becomes an empty string in text.
            TaskItem(
                id = it.id,
                title = it.title,
                imageUrl = it.image_url,
                award = it.pivot.earned
            ).also { task ->
                task.text = it.pivot.date ?: ""
            }
        }
    }

    /**
     * Single-task variant of transform.
     */
    fun transformTask(data: TaskResponseItem): TaskItem {
        // Builds the TaskItem exactly as transform does, so a change to one mapping has to be
        // repeated in the other.
        return TaskItem(
            id = data.id,
            title = data.title,
            packageName = data.package_name,
            imageUrl = data.image_url,
            text = data.description,
            timeout = data.duration,
            award = data.award,
            dailyAward = data.daily_award,
            days = convertDays(data.days, data.time_delay),
            daysPassed = (data.pivot?.times ?: 0) + (data.pivot?.failed_times ?: 0),
            time_delay = data.time_delay,
            titlesKeywords = data.keywords ?: emptyList(),
            reviewKeywords = data.rate_keywords ?: emptyList(),
            rateType = data.rate_type,
            isAvailable = data.pivot?.is_available ?: true,
            isChecked = data.pivot?.is_checked ?: false,
            isRatingAvailable = data.pivot?.is_rating_available ?: 0,
            cardNow = data.pivot?.cards ?: zeroesTen,
            progressBarNow = data.pivot?.progress_bar ?: zeroesTwo
        ).also { it.type = data.type }
    }

    // time_delay is in hours; divides the days by the delay expressed in days, a delay under a day
    // counting as one
    private fun convertDays(days: Int, time_delay: Int): Int {
        // For example, 30 days with time_delay 48 gives 30 / 2 = 15. With time_delay 12, the delay
        // in days is 0, which is raised to 1, so the result stays 30. With 36, the delay truncates
        // to 1 day. The minimum of 1 also prevents division by zero.
        return days / (time_delay / 24).coerceAtLeast(1)
    }
}
