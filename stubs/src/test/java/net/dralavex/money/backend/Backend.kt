// Stand-in for the app's own backend server (the API declared in api/Api.kt), which cannot be had:
// a small HTTP server on 127.0.0.1 (JDK HttpServer, Gson) that serves every endpoint from its own
// state, seeded from seed.json beside this file. Tests and the start set the app's `api.url` to
// start()'s answer.
package net.dralavex.money.backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.imageio.ImageIO

class Backend(seedFile: File = File(SEED)) {

    interface HasId { val id: Int }
    class Country(override val id: Int, val country_name_ru: String, val country_name_en: String) : HasId
    class Task(override val id: Int, val title: String, val package_name: String, val image_url: String,
               val description: String, val duration: Int, val award: Double, val daily_award: Double,
               val days: Int, val time_delay: Int, val keywords: List<String>?, val rate_keywords: List<String>?,
               val rate_type: Int, val type: Int) : HasId {
        /** Runs the task asks for: one per time_delay (hours, under a day counting as one) over its days. */
        val runs get() = days / (time_delay / 24).coerceAtLeast(1)
    }
    class Ad(override val id: Int, val title: String, val description: String, val limit: Int, val award: Double) : HasId
    class Link(override val id: Int, val text: String, val link: String, val award: Double) : HasId
    class Marathon(override val id: Int, val title: String, val award: List<Double>) : HasId
    class CardSystem(override val id: Int, val title: String, val top: Boolean) : HasId
    class Answer(val id: Int, val text: String)
    class Question(val id: Int, val question: String, val answers: List<Answer>, val right: Int)
    class Quiz(override val id: Int, val title: String, val limit: Int, val award: Double, val questions: List<Question>) : HasId
    class Game(override val id: Int, val title: String, val limit: Int, val award: Double) : HasId
    class Goal(val goal: Int, val bonus: Double)
    class Level(val task: Int, val video: Int, val partner: Int, val referral: Int)
    class SeedUser(val name: String, val email: String, val country_id: Int, val balance: Double)
    class Seed(val version: String, val countries: List<Country>, val tasks: List<Task>, val video_limit: Int,
               val videos: List<Ad>, val partners: List<Ad>, val links: List<Link>, val marathons: List<Marathon>,
               val card_rate: Double, val card_systems: List<CardSystem>, val quizzes: List<Quiz>, val games: List<Game>,
               val referral_award: Double, val promo_bonus: Double, val referral_goal: Goal,
               val card_goal: Goal, val levels: List<Level>, val users: List<SeedUser>)

    /** One line of a user's balance history; the balance is the sum of the amounts. */
    class Entry(val time: Long, val kind: String, val ref: Int, val title: String, val amount: Double)
    class Card(val number: Int, val system: CardSystem, val amount: Int, var data: String? = null)
    /** A payout asked for by using a card; state 0 in progress, 1 paid, 2 cancelled, 3 waiting. */
    class Payment(val time: Long, val method: String, val amount: Int, val data: String, var state: Int = 0)
    class QuizRun(val quiz: Quiz, val number: Int, val correct: MutableMap<Int, Boolean> = mutableMapOf())

    class User(val id: Int, var name: String, var email: String, val countryId: Int, val token: String,
               val promoFirst: String, val promoSecond: String) {
        var phone: String? = null
        var age: String? = null
        var gender = ""
        var ip = ""
        var fcmToken: String? = null
        var referrer: User? = null
        var referredAt = 0L
        var quizRun: QuizRun? = null
        val log = mutableListOf<Entry>()
        val taskRuns = mutableMapOf<Int, MutableList<Long>>()
        val reviews = mutableMapOf<Int, ByteArray>()
        val marathonDays = mutableMapOf<Int, MutableList<LocalDate>>()
        val bestScores = mutableMapOf<Int, Int>()
        val cards = mutableListOf<Card>()
        val payments = mutableListOf<Payment>()
        val balance get() = log.sumOf { it.amount }
        fun entries(vararg kinds: String, ref: Int? = null) = log.filter { it.kind in kinds && (ref == null || it.ref == ref) }
        fun sum(vararg kinds: String) = entries(*kinds).sumOf { it.amount }
    }

    class Fail(val code: Int, message: String) : Exception(message)

    val seed: Seed = gson.fromJson(seedFile.readText(), Seed::class.java)
    val users = mutableListOf<User>()
    /** Added to the clock, so tests can move time on (daily limits, task delays, marathon days). */
    var shiftMillis = 0L
    private var serial = 100000
    private var server: HttpServer? = null
    private var root = ""
    private val routes = mutableMapOf<String, Pair<String, (Req) -> Any>>()
    private val open = setOf("ip/get", "users/countries/get", "auth", "users/version")
    private val ok get() = emptyMap<String, Any>()

    /** Starts on a free port and answers the API base URL, e.g. http://127.0.0.1:PORT/api/. */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        s.createContext("/api/") { handle(it) }
        s.createContext("/img/") { image(it) }
        s.start()
        server = s
        root = "http://127.0.0.1:${s.address.port}/"
        return root + "api/"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Back to the seed: seed users only, no progress, clock unshifted. */
    @Synchronized
    fun reset() {
        users.clear()
        shiftMillis = 0
        seed.users.forEach { su -> signUp(su.name, su.email, su.country_id).also { if (su.balance != 0.0) credit(it, "seed", 0, "start", su.balance) } }
    }

    @Synchronized
    fun user(email: String) = users.find { it.email.equals(email, true) }

    @Synchronized
    fun signUp(name: String, email: String, countryId: Int): User {
        val id = users.size + 1
        val code = { p: String -> p + id + UUID.randomUUID().toString().take(4).uppercase() }
        return User(id, name.ifBlank { email.substringBefore('@') }, email, countryId, UUID.randomUUID().toString(),
                code("R"), code("B")).also { users += it }
    }

    fun now() = System.currentTimeMillis() + shiftMillis
    fun today(): LocalDate = day(now())
    private fun day(t: Long) = Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate()
    private fun date(t: Long) = DATE.format(Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()))
    /** Adds a line to a user's balance history (tests may use it to give a balance). */
    fun credit(u: User, kind: String, ref: Int, title: String, amount: Double) {
        u.log += Entry(now(), kind, ref, title, amount)
    }
    private fun todays(u: User, kind: String, ref: Int? = null) = u.entries(kind, ref = ref).count { day(it.time) == today() }
    private fun refs(u: User) = users.filter { it.referrer == u }
    private fun <T : HasId> List<T>.byId(id: Int) = find { it.id == id } ?: throw Fail(404, "unknown id $id")
    private fun <T> page(r: Req, list: List<T>) = r.int("start").let { s ->
        val n = r.int("offset")
        if (s < 0 || n < 0) throw Fail(400, "bad page")
        list.drop(s).take(n)
    }

    inner class Req(val ex: HttpExchange, private val q: Map<String, String>, private val raw: ByteArray, private val type: String) {
        val user: User by lazy {
            val t = ex.requestHeaders.getFirst("token")
            users.find { it.token == t } ?: throw Fail(401, "unknown token")
        }
        fun str(n: String, blank: Boolean = false) = q[n]?.takeIf { blank || it.isNotBlank() } ?: throw Fail(400, "missing $n")
        fun int(n: String) = str(n).toIntOrNull() ?: throw Fail(400, "bad $n")
        fun dbl(n: String) = str(n).toDoubleOrNull()?.takeIf { it.isFinite() } ?: throw Fail(400, "bad $n")
        /** The bytes of a multipart/form-data part by its name. */
        fun part(n: String): ByteArray? {
            val b = Regex("boundary=\"?([^\";]+)").find(type)?.groupValues?.get(1) ?: return null
            return String(raw, Charsets.ISO_8859_1).split("--$b").firstNotNullOfOrNull { p ->
                val h = p.indexOf("\r\n\r\n")
                if (h < 0 || !p.substring(0, h).contains("name=\"$n\"")) null
                else p.substring(h + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            }
        }
    }

    private fun params(s: String?) = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val kv = it.split('=', limit = 2)
        URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
    }

    private fun handle(ex: HttpExchange) {
        var code = 200
        val body = try {
            val path = ex.requestURI.path.removePrefix("/api/")
            val route = routes[path] ?: throw Fail(404, "no endpoint $path")
            if (route.first != ex.requestMethod) throw Fail(405, "use ${route.first}")
            val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
            val raw = ex.requestBody.readBytes()
            val q = params(ex.requestURI.rawQuery) +
                    if (type.startsWith("application/x-www-form-urlencoded")) params(String(raw, Charsets.UTF_8)) else emptyMap()
            val r = Req(ex, q, raw, type)
            synchronized(this) {
                if (path !in open) r.user
                gson.toJson(route.second(r))
            }
        } catch (f: Fail) {
            code = f.code
            gson.toJson(mapOf("error" to f.message))
        } catch (e: Exception) {
            code = 500
            gson.toJson(mapOf("error" to e.toString()))
        }
        val bytes = body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** Placeholder art for image_url: one solid colour per file name. */
    private fun image(ex: HttpExchange) {
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = java.awt.Color(ex.requestURI.path.hashCode() and 0xFFFFFF)
        g.fillRect(0, 0, 64, 64)
        val out = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
        ex.responseHeaders.add("Content-Type", "image/png")
        ex.sendResponseHeaders(200, out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    private fun get(path: String, f: (Req) -> Any) { routes[path] = "GET" to f }
    private fun post(path: String, f: (Req) -> Any) { routes[path] = "POST" to f }

    // Tasks: a run every time_delay hours; a window left unused counts as failed.
    private class Progress(val done: Int, val failed: Int, val cards: IntArray, val available: Boolean,
                           val finished: Boolean, val rating: Boolean)

    private fun progress(u: User, t: Task): Progress {
        val runs = u.taskRuns[t.id].orEmpty()
        val delay = t.time_delay * 3_600_000L
        val seq = mutableListOf<Int>()
        fun missed(from: Long, to: Long) = repeat(((to - from) / delay - 1).toInt().coerceAtLeast(0)) { seq += 2 }
        runs.forEachIndexed { i, at -> if (i > 0) missed(runs[i - 1], at); seq += 1 }
        if (runs.isNotEmpty()) missed(runs.last(), now())
        val s = seq.take(t.runs)
        val finished = s.size >= t.runs
        return Progress(s.count { it == 1 }, s.count { it == 2 }, IntArray(10) { s.getOrElse(it) { 0 } },
                !finished && (runs.isEmpty() || now() - runs.last() >= delay), finished,
                t.rate_type != 0 && runs.isNotEmpty() && t.id !in u.reviews)
    }

    private fun task(u: User, t: Task) = gson.toJsonTree(t).asJsonObject.apply {
        val p = progress(u, t)
        addProperty("image_url", root + t.image_url)
        add("pivot", gson.toJsonTree(mapOf("times" to p.done, "failed_times" to p.failed, "is_available" to p.available,
                "is_checked" to (t.id in u.taskRuns), "is_rating_available" to if (p.rating) 1 else 0,
                "cards" to p.cards, "progress_bar" to intArrayOf(p.done + p.failed, t.runs))))
    }

    private fun taskOf(r: Req) = seed.tasks.byId(r.int("task_id"))

    // Videos and partners: views counted per day against the item's limit (and the overall video limit).
    private fun adAvailable(u: User, kind: String, a: Ad) =
            todays(u, kind, a.id) < a.limit && (kind != "video" || todays(u, "video") < seed.video_limit)

    private fun ad(u: User, kind: String, a: Ad) = mapOf("id" to a.id, "title" to a.title, "description" to a.description,
            "limit" to a.limit, "award" to a.award, "pivot" to u.entries(kind, ref = a.id).let { e ->
        mapOf("times" to e.size, "views" to e.size, "today_views" to todays(u, kind, a.id),
                "earned" to e.sumOf { it.amount }, "is_available" to adAvailable(u, kind, a))
    })

    private fun play(u: User, kind: String, id: Int, limit: Int) = u.entries(kind, ref = id).let { e ->
        mapOf("today_times" to todays(u, kind, id), "limit" to limit, "times" to e.size,
                "earned" to e.sumOf { it.amount }, "is_available" to (todays(u, kind, id) < limit))
    }

    // Marathons: one claim a day; a day missed fails the run, and the next claim starts again at day 1.
    private class Day(val current: Int, val available: Boolean, val failed: Boolean)

    private fun marathonDay(u: User, m: Marathon): Day {
        val d = u.marathonDays[m.id].orEmpty()
        val last = d.lastOrNull()
        val done = d.size >= m.award.size
        val failed = !done && last != null && last < today().minusDays(1)
        return Day(when { last == today() || done -> d.size; failed -> 1; else -> d.size + 1 }, !done && last != today(), failed)
    }

    private fun marathon(u: User, m: Marathon) = marathonDay(u, m).let {
        mapOf("id" to m.id, "title" to m.title, "all_days" to m.award.size, "current_day" to it.current, "award" to m.award,
                "pivot" to mapOf("times" to u.marathonDays[m.id].orEmpty().size, "is_available" to it.available, "failed" to it.failed))
    }

    private fun cardSystem(c: CardSystem) = mapOf("id" to c.id, "title" to c.title)

    private fun versionBelow(a: String, b: String): Boolean {
        val x = a.split('.').map { it.toIntOrNull() ?: throw Fail(400, "bad version") }
        val y = b.split('.').map { it.toInt() }
        for (i in 0 until maxOf(x.size, y.size)) if (x.getOrElse(i) { 0 } != y.getOrElse(i) { 0 }) return x.getOrElse(i) { 0 } < y.getOrElse(i) { 0 }
        return false
    }

    init {
        reset()
        // Sign-in path (no token).
        get("ip/get") { it.ex.remoteAddress.address.hostAddress }
        get("users/countries/get") { r ->
            val email = r.str("email")
            val ip = r.str("ip")
            val u = user(email)?.also { it.ip = ip }
            mapOf("token" to u?.token, "promo_code_first" to u?.promoFirst, "promo_code_second" to u?.promoSecond,
                    "countries" to seed.countries)
        }
        post("auth") { r ->
            val email = r.str("email")
            val country = seed.countries.byId(r.int("country_id")).id
            val old = user(email)
            val u = old ?: signUp(r.str("name", blank = true), email, country)
            mapOf("token" to u.token, "promo_code_first" to u.promoFirst, "promo_code_second" to u.promoSecond, "is_new" to (old == null))
        }
        get("users/version") { r ->
            if (versionBelow(r.str("version"), seed.version)) throw Fail(426, "version ${seed.version} is required")
            ok
        }
        // User.
        post("users/info") { r ->
            val u = r.user
            mapOf("user" to mapOf("id" to u.id, "name" to u.name, "email" to u.email, "tel_number" to u.phone, "age" to u.age, "gender" to u.gender))
        }
        post("users/update") { r ->
            val u = r.user
            val email = r.str("email")
            if (users.any { it != u && it.email.equals(email, true) }) throw Fail(400, "email taken")
            u.name = r.str("name")
            u.email = email
            u.phone = r.str("tel_number", blank = true)
            u.age = r.str("age", blank = true)
            u.gender = r.str("gender", blank = true)
            ok
        }
        get("users/fcm") { r -> r.user.fcmToken = r.str("fcm_token"); ok }
        post("users/balance") { r ->
            val u = r.user
            mapOf("referral_balance" to u.sum("referral", "refbonus"), "balance" to u.balance,
                    "during" to u.payments.filter { it.state == 0 || it.state == 3 }.sumOf { it.amount },
                    "paid" to u.payments.filter { it.state == 1 }.sumOf { it.amount })
        }
        get("users/transactions/history") { r ->
            r.user.payments.reversed().map { mapOf("state" to it.state, "method" to it.method, "date" to date(it.time), "amount" to it.amount) }
        }
        get("users/level/get") { r ->
            val u = r.user
            val keys = listOf("task", "video", "partner", "referral")
            val value = mapOf("task" to u.sum("task", "review"), "video" to u.sum("video"), "partner" to u.sum("partner"),
                    "referral" to refs(u).size.toDouble())
            val count = mapOf("task" to u.entries("task", "review").size, "video" to u.entries("video").size,
                    "partner" to u.entries("partner").size, "referral" to refs(u).size)
            fun need(l: Level, k: String) = when (k) { "task" -> l.task; "video" -> l.video; "partner" -> l.partner; else -> l.referral }
            fun next(lv: Int) = seed.levels.getOrElse(lv - 1) { seed.levels.last() }
            val level = 1 + seed.levels.takeWhile { l -> keys.all { value[it]!! >= need(l, it) } }.size
            val info = mutableMapOf<String, Any>("level" to level, "stars" to count.values.sum())
            keys.forEach { k ->
                val lv = 1 + seed.levels.takeWhile { value[k]!! >= need(it, k) }.size
                val max = need(next(lv), k)
                info[k] = intArrayOf(minOf(value[k]!!.toInt(), max), max, lv, count[k]!!)
            }
            fun award(f: (String) -> Double) = keys.associateWith { if (it == "referral") f(it).toInt() else f(it) }
            mapOf("info" to info, "rate_award" to award { value[it]!! }, "max_rate_award" to award { need(next(level), it).toDouble() })
        }
        // Referrals.
        get("users/referral") { r ->
            val u = r.user
            val code = r.str("promo_code")
            val owner = users.find { code.equals(it.promoFirst, true) || code.equals(it.promoSecond, true) }
                    ?: throw Fail(404, "unknown promo code")
            if (owner == u) throw Fail(400, "own promo code")
            if (u.referrer != null) throw Fail(400, "a promo code is already applied")
            u.referrer = owner
            u.referredAt = now()
            credit(u, "promo", owner.id, "promo code", seed.promo_bonus)
            credit(owner, "referral", u.id, u.email, seed.referral_award)
            if (refs(owner).size == seed.referral_goal.goal) credit(owner, "refbonus", 0, "referral goal", seed.referral_goal.bonus)
            ok
        }
        get("users/referral/info") { r ->
            val u = r.user
            mapOf("referrals" to refs(u).size, "balance" to u.sum("referral", "refbonus"), "award" to seed.referral_award,
                    "paid" to u.sum("referral"))
        }
        get("users/referral/bonus") { r -> mapOf("goal" to seed.referral_goal.goal, "progress" to refs(r.user).size) }
        get("users/referral/get") { r ->
            val u = r.user
            page(r, refs(u).sortedByDescending { it.referredAt }).map { f ->
                mapOf("paid" to u.entries("referral", ref = f.id).sumOf { it.amount }.toInt(), "email" to f.email, "date" to date(f.referredAt))
            }
        }
        // Tasks and marathons.
        get("tasks/top") { r ->
            val u = r.user
            mapOf("tasks" to seed.tasks.filter { it.id !in u.taskRuns }.sortedByDescending { it.award }.take(3).map { task(u, it) },
                    "links" to seed.links.map { mapOf("id" to it.id, "text" to it.text, "link" to it.link,
                            "award" to if (u.entries("link", ref = it.id).isEmpty()) it.award else 0.0) },
                    "referral" to mapOf("id" to 1, "text" to "Friends invited: ${refs(u).size}"),
                    "balance" to mapOf("id" to 2, "text" to "Balance: %.2f".format(u.balance)),
                    "entertainment" to mapOf("id" to 3, "text" to "Quizzes: ${seed.quizzes.size}, games: ${seed.games.size}"),
                    "videos" to seed.videos.map { ad(u, "video", it) }, "partners" to seed.partners.map { ad(u, "partner", it) })
        }
        get("tasks/get") { r ->
            val u = r.user
            seed.tasks.filter { it.id in u.taskRuns && progress(u, it).let { p -> !p.finished || p.rating } }.map { task(u, it) }
        }
        get("tasks/new") { r -> val u = r.user; page(r, seed.tasks.filter { it.id !in u.taskRuns }).map { task(u, it) } }
        get("tasks/history") { r ->
            val u = r.user
            page(r, u.entries("task", "review").reversed()).map { e ->
                val t = seed.tasks.byId(e.ref)
                mapOf("id" to t.id, "title" to t.title, "image_url" to root + t.image_url,
                        "pivot" to mapOf("date" to date(e.time), "earned" to e.amount))
            }
        }
        get("tasks/update") { r -> task(r.user, taskOf(r)) }
        get("tasks/check") { r ->
            val u = r.user
            val t = taskOf(r)
            val p = progress(u, t)
            if (!p.available) throw Fail(400, if (p.finished) "task finished" else "task not available yet")
            val runs = u.taskRuns.getOrPut(t.id) { mutableListOf() }
            runs += now()
            credit(u, "task", t.id, t.title, if (runs.size == 1) t.award else t.daily_award)
            ok
        }
        post("tasks/review/send") { r ->
            val u = r.user
            val t = taskOf(r)
            if (!progress(u, t).rating) throw Fail(400, "no review expected")
            u.reviews[t.id] = r.part("screen")?.takeIf { it.isNotEmpty() } ?: throw Fail(400, "missing screen")
            credit(u, "review", t.id, t.title, t.daily_award)
            ok
        }
        get("tasks/event") { r ->
            val u = r.user
            val (active, rest) = seed.marathons.partition { m -> u.marathonDays[m.id].orEmpty().size in 1 until m.award.size }
            mapOf("user_marathons" to active.map { marathon(u, it) }, "marathons" to rest.map { marathon(u, it) })
        }
        get("tasks/event/checkpoint") { r ->
            val u = r.user
            val m = seed.marathons.byId(r.int("id"))
            val d = marathonDay(u, m)
            if (!d.available) throw Fail(400, "nothing to claim today")
            val days = u.marathonDays.getOrPut(m.id) { mutableListOf() }
            if (d.failed) days.clear()
            days += today()
            credit(u, "marathon", m.id, m.title, m.award[days.size - 1])
            u.balance
        }
        // Videos, partners, links.
        get("videos/get") { r ->
            val u = r.user
            mapOf("video_limit" to mapOf("limit" to seed.video_limit, "today_viewed" to todays(u, "video")),
                    "videos" to seed.videos.map { ad(u, "video", it) })
        }
        get("videos/update") { r ->
            val u = r.user
            val v = seed.videos.byId(r.int("id"))
            if (!adAvailable(u, "video", v)) throw Fail(400, "video limit reached")
            credit(u, "video", v.id, v.title, v.award)
            ok
        }
        get("partners/get") { r -> val u = r.user; seed.partners.map { ad(u, "partner", it) } }
        get("partners/update") { r ->
            val u = r.user
            val p = seed.partners.byId(r.int("id"))
            val amount = r.dbl("amount")
            if (amount <= 0) throw Fail(400, "bad amount")
            if (!adAvailable(u, "partner", p)) throw Fail(400, "partner limit reached")
            credit(u, "partner", p.id, p.title, amount)
            ok
        }
        get("links/award") { r ->
            val u = r.user
            val l = seed.links.byId(r.int("link_id"))
            if (l.award == 0.0 || u.entries("link", ref = l.id).isNotEmpty()) throw Fail(400, "no award for this link")
            credit(u, "link", l.id, l.text, l.award)
            ok
        }
        // Quizzes and games.
        get("quizzes/get") { r -> val u = r.user; seed.quizzes.map { mapOf("id" to it.id, "title" to it.title, "pivot" to play(u, "quiz", it.id, it.limit)) } }
        get("quizzes/questions/get") { r ->
            val u = r.user
            val q = seed.quizzes.byId(r.int("id"))
            if (todays(u, "quiz", q.id) >= q.limit) throw Fail(400, "quiz limit reached")
            val run = QuizRun(q, ++serial).also { u.quizRun = it }
            mapOf("quizUniqueNumber" to run.number,
                    "items" to q.questions.map { mapOf("id" to it.id, "question" to it.question, "answers" to it.answers) })
        }
        get("quizzes/update") { r ->
            val u = r.user
            val id = r.int("id")
            val answer = r.int("score")
            val run = u.quizRun
            val q = run?.quiz?.questions?.find { it.id == id } ?: throw Fail(400, "no open quiz has question $id")
            if (id in run.correct) throw Fail(400, "question $id is answered")
            if (q.answers.none { it.id == answer }) throw Fail(400, "question $id has no answer $answer")
            run.correct[id] = answer == q.right
            if (run.correct.size == run.quiz.questions.size) {
                u.quizRun = null
                credit(u, "quiz", run.quiz.id, run.quiz.title, run.correct.values.count { it } * run.quiz.award)
            }
            ok
        }
        get("games/get") { r ->
            val u = r.user
            seed.games.map { mapOf("id" to it.id, "title" to it.title, "pivot" to play(u, "game", it.id, it.limit) + ("best_score" to (u.bestScores[it.id] ?: 0))) }
        }
        get("games/update") { r ->
            val u = r.user
            val g = seed.games.byId(r.int("id"))
            val score = r.int("score")
            if (score < 0) throw Fail(400, "bad score")
            if (todays(u, "game", g.id) >= g.limit) throw Fail(400, "game limit reached")
            u.bestScores[g.id] = maxOf(score, u.bestScores[g.id] ?: 0)
            credit(u, "game", g.id, g.title, g.award)
            ok
        }
        // Cards.
        get("cards/transactions/get") {
            mapOf("rate" to seed.card_rate, "top" to seed.card_systems.filter { it.top }.map { cardSystem(it) },
                    "cards" to seed.card_systems.map { cardSystem(it) })
        }
        get("cards/transactions/user/get") { r ->
            r.user.cards.filter { it.data == null }.map { cardSystem(it.system) + ("pivot" to mapOf("ud" to it.number, "amount" to it.amount)) }
        }
        get("cards/transactions/user/buy") { r ->
            val u = r.user
            val s = seed.card_systems.byId(r.int("id"))
            val amount = r.int("amount")
            if (amount <= 0) throw Fail(400, "bad amount")
            val price = amount * seed.card_rate
            if (u.balance < price) throw Fail(400, "balance too low")
            u.cards += Card(++serial, s, amount)
            credit(u, "card", s.id, s.title, -price)
            if (u.entries("card").size == seed.card_goal.goal) credit(u, "cardbonus", 0, "card bonus", seed.card_goal.bonus)
            ok
        }
        get("cards/transactions/user/use") { r ->
            val u = r.user
            val c = r.int("id").let { n -> u.cards.find { it.number == n } } ?: throw Fail(404, "unknown card")
            val data = r.str("data")
            if (c.data != null) throw Fail(400, "card already used")
            c.data = data
            u.payments += Payment(now(), c.system.title, c.amount, data)
            ok
        }
        get("cards/transactions/bonus") { r -> mapOf("goal" to seed.card_goal.goal, "progress" to r.user.entries("card").size) }
    }

    companion object {
        const val SEED = "stubs/src/test/java/net/dralavex/money/backend/seed.json"
        /**
         * One server for the whole run, started on first use with `api.url` set to it: ApiClient
         * keeps the first base URL it reads, so tests share this one and reset() it between them.
         */
        val shared: Backend by lazy { Backend().also { System.setProperty("api.url", it.start()) } }
        private val gson = Gson()
        private val DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
    }
}
