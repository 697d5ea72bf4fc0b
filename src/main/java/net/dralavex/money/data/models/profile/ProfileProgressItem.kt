/*
 * Holds one profile progress entry: points out of maxPoints, lvl, stars, type and icon.
 */
package net.dralavex.money.data.models.profile

data class ProfileProgressItem (
    val points : Int,
    val maxPoints : Int,
    val lvl : Int,
    val stars : Int,
    val type : String,
    val icon : Int
)
