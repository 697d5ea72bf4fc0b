/*
 * Wraps one User; only this property has no default.
 */
package net.dralavex.money.data.responses

import net.dralavex.money.data.models.user.User

data class UserResponse(
    val user: User
)
