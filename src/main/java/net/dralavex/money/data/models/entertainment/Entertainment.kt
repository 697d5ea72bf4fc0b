package net.dralavex.money.data.models.entertainment

/**
 * Common base of the game and quiz cards; an id below 0 marks the loading row.
 */
open class Entertainment(open val id: Int = 0)
