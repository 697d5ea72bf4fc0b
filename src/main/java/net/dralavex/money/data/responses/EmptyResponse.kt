/*
 * A fieldless BlankResponse implementation that can be instantiated directly.
 */
package net.dralavex.money.data.responses

class EmptyResponse : BlankResponse
