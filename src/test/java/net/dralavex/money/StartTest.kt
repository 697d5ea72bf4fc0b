package net.dralavex.money

import net.dralavex.money.screens.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun storedTokenOpensMain() {
        val server = backend()
        val main = openMain(server.user("known@example.com")!!).get()
        waitFor("balance") { main.texts().any { it.contains("500") } }
        println(main.texts())
    }
}
