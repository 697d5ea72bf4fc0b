/*
 * Converts quiz and game response items into display models, one per input and in order. Each
 * item's pivot may be null, and then the counters and earnings fall back to zero while the item is
 * still treated as available.
 */
package net.dralavex.money.data.mappers

import net.dralavex.money.data.models.entertainment.GameItem
import net.dralavex.money.data.models.entertainment.QuizItem
import net.dralavex.money.data.responses.GameResponseItem
import net.dralavex.money.data.responses.QuizResponseItem

class EntertainmentMapper {
    fun transformQuiz(data: List<QuizResponseItem>): List<QuizItem> {
        return data.map {
            // todayLimit comes from the pivot's limit, so an item without a pivot gets a limit of
            // 0 but stays available.
            QuizItem(
                id = it.id,
                title = it.title,
                todayCompleted = it.pivot?.today_times ?: 0,
                todayLimit = it.pivot?.limit ?: 0,
                allCompleted = it.pivot?.times ?: 0,
                earned = it.pivot?.earned ?: 0f,
                isAvailable = it.pivot?.is_available ?: true
            )
        }
    }

    fun transformGame(data: List<GameResponseItem>): List<GameItem> {
        return data.map {
            // Uses the same fallbacks as transformQuiz and adds bestScore, which defaults to 0
            // when there is no pivot.
            GameItem(
                id = it.id,
                title = it.title,
                todayCompleted = it.pivot?.today_times ?: 0,
                todayLimit = it.pivot?.limit ?: 0,
                allCompleted = it.pivot?.times ?: 0,
                earned = it.pivot?.earned ?: 0f,
                bestScore = it.pivot?.best_score ?: 0,
                isAvailable = it.pivot?.is_available ?: true
            )
        }
    }
}
