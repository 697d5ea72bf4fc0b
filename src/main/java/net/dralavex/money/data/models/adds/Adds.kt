package net.dralavex.money.data.models.adds

/**
 * Common base of the video and partner cards; an id below 0 marks the loading row.
 */
open class Adds(open val id: Int = 0)
