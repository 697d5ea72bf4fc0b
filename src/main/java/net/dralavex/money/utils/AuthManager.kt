/*
 * Reads and writes the session token, the best game score, the promo codes and the user's payout
 * inputs in the SharedPreferences file "auth". Every getter returns an empty string or 0 when
 * nothing was saved.
 */
package net.dralavex.money.utils

import android.content.Context
import net.dralavex.money.App

/**
 * The session and the user's saved inputs, kept in the app's SharedPreferences.
 */
object AuthManager {

    private val prefs get() = App.getContext().getSharedPreferences("auth", Context.MODE_PRIVATE)

    private fun read(key: String) = prefs.getString(key, "") ?: ""

    /**
     * apply() updates memory at once and writes to disk in the background, so a read right after a
     * save already sees the new value.
     */
    private fun save(key: String, value: String) = prefs.edit().putString(key, value).apply()

    val token: String get() = read("token")

    var bestScore: Int
        get() = prefs.getInt("best_score", 0)
        set(value) = prefs.edit().putInt("best_score", value).apply()

    fun saveToken(token: String) = save("token", token)

    fun savePromoFirst(promo: String) = save("promo_first", promo)

    /**
     * The second promo code is the text the user shares.
     */
    fun savePromoSecond(promo: String) = save("promo_second", promo)

    fun getPromoCode() = read("promo_first")

    fun getShareText() = read("promo_second")

    fun phoneText() = read("phone")

    fun webMoneyText() = read("web_money")

    fun yandexText() = read("yandex")

    fun steamText() = read("steam")

    fun vkText() = read("vk")

    /**
     * The e-mail and login inputs share one saved entry.
     */
    fun defaultText() = read("default")

    fun savePhone(text: String) = save("phone", text)

    fun saveWebMoney(text: String) = save("web_money", text)

    fun saveYandex(text: String) = save("yandex", text)

    fun saveSteam(text: String) = save("steam", text)

    fun saveVk(text: String) = save("vk", text)

    fun saveLogin(text: String) = save("default", text)

    /**
     * Writes the same key as saveLogin, so whichever of the two is called last wins.
     */
    fun saveEmail(text: String) = save("default", text)

    /**
     * Removes every key in the file, including the token and the best score.
     */
    fun clear() = prefs.edit().clear().apply()
}
