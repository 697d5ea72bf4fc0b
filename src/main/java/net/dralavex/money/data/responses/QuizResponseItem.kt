package net.dralavex.money.data.responses

/**
 * A quiz comes in the shape of a game, without a best score.
 */
typealias QuizResponseItem = GameResponseItem
