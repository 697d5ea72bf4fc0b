/*
 * Marker interface for response types that carry no specific fields.
 */
package net.dralavex.money.data.responses

interface BlankResponse
