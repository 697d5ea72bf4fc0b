package net.dralavex.money.data.mappers

import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.data.responses.HistoryResponseItem
import net.dralavex.money.data.responses.TaskResponseItem
import net.dralavex.money.util.getZeroesTen
import net.dralavex.money.util.getZeroesTwo

class TaskMapper {
    /**
     * times adds successful and failed attempts, so 3 done plus 1 failed gives 4. A missing pivot
     * falls back to defaults and zero-filled card and progress arrays.
     */
    fun transform(data: List<TaskResponseItem>): List<TaskItem> {
        return data.map {
            TaskItem(
                id = it.id,
                title = it.title,
                packageName = it.package_name,
                iconUrl = it.image_url,
                description = it.description,
                timeout = it.duration,
                bonusFirst = it.award,
                bonusForever = it.daily_award,
                days = convertDays(it.days, it.time_delay),
                times = (it.pivot?.times ?: 0) + (it.pivot?.failed_times ?: 0),
                hours = it.time_delay,
                titlesKeywords = it.keywords ?: emptyList(),
                reviewKeywords = it.rate_keywords ?: emptyList(),
                ratingType = it.rate_type,
                isAllowed = it.pivot?.is_available ?: true,
                isCompleted = it.pivot?.is_checked ?: false,
                ratingNow = it.pivot?.is_rating_available ?: 0,
                cardNow = it.pivot?.cards ?: getZeroesTen(),
                progressBarNow = it.pivot?.progress_bar ?: getZeroesTwo()
            ).also { task -> task.type = it.type }
        }
    }

    /**
     * History items carry only the id, title, icon and earned amount. A missing date becomes empty
     * text.
     */
    fun transformFromHistory(data: List<HistoryResponseItem>): List<TaskItem> {
        return data.map {
            TaskItem(
                id = it.id,
                title = it.title,
                iconUrl = it.image_url,
                bonusFirst = it.pivot.earned
            ).also { task ->
                task.text = it.pivot.date ?: ""
            }
        }
    }

    /**
     * Single-task variant of transform, but it leaves title at the TaskItem default.
     */
    fun transformTask(data: TaskResponseItem): TaskItem {
        return TaskItem(
            id = data.id,
            packageName = data.package_name,
            iconUrl = data.image_url,
            description = data.description,
            timeout = data.duration,
            bonusFirst = data.award,
            bonusForever = data.daily_award,
            days = convertDays(data.days, data.time_delay),
            times = (data.pivot?.times ?: 0) + (data.pivot?.failed_times ?: 0),
            hours = data.time_delay,
            titlesKeywords = data.keywords ?: emptyList(),
            reviewKeywords = data.rate_keywords ?: emptyList(),
            ratingType = data.rate_type,
            isAllowed = data.pivot?.is_available ?: true,
            isCompleted = data.pivot?.is_checked ?: false,
            ratingNow = data.pivot?.is_rating_available ?: 0,
            cardNow = data.pivot?.cards ?: getZeroesTen(),
            progressBarNow = data.pivot?.progress_bar ?: getZeroesTwo()
        ).also { it.type = data.type }
    }

    // time_delay is in hours; divides the days by the delay expressed in days
    private fun convertDays(days: Int, time_delay: Int): Int {
        return days / (time_delay / 24)
    }
}
