// Stand-in for the person's own server: a plain JDK HTTP server on 127.0.0.1 (a free port) doing
// the work of the three endpoints the app speaks: the gym sync feed, the health summary and ingest.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.put

/**
 * Serves [gymItems] (a JSON array file) [pageSize] items a page, sums what was ingested into days,
 * and ingests batches of up to [maxRecords] records for the bearer [token]. start() again after
 * stop() comes back on the same port.
 */
class StandInServer(var token: String, gymItems: File? = null, private val pageSize: Int = 50, private val maxRecords: Int = 500) {
    class Rec(val metric: String, val start: Instant, val end: Instant, val value: Double, val zone: ZoneId)

    /** The gym feed, in feed order. */
    @Volatile var items: List<JsonObject> = gymItems?.let { f -> (Json.parseToJsonElement(f.readText()) as JsonArray).map { it as JsonObject } } ?: emptyList()
    /** Ingested records by metric|start|end|source. */
    val records = ConcurrentHashMap<String, Rec>()
    /** A status answered on a path instead of its work, e.g. answer["/actions/health/ingest"] = 501. */
    val answer = ConcurrentHashMap<String, Int>()

    private var http: HttpServer? = null
    private var port = 0
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun start(): StandInServer {
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { ex -> ex.use { handle(it) } }
            start()
        }
        port = http!!.address.port
        return this
    }

    fun stop() { http?.stop(0); http = null }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val (code, out) = answer[path]?.let { it to null } ?: when {
            ex.requestHeaders.getFirst("Authorization") != "Bearer $token" -> 401 to null
            path == "/actions/gym/sync" && ex.requestMethod == "GET" -> 200 to feed(query["since"]?.toIntOrNull() ?: 0)
            path == "/actions/health/summary" && ex.requestMethod == "GET" -> 200 to summary(query["days"]?.toLongOrNull() ?: 120)
            path == "/actions/health/ingest" && ex.requestMethod == "POST" -> ingest(ex.requestBody.readBytes().decodeToString())
            else -> 404 to null
        }
        val bytes = (out ?: buildJsonObject { put("status", code) }).toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    // The cursor is the index of the next item.
    private fun feed(from: Int): JsonElement {
        val page = items.drop(from).take(pageSize)
        return buildJsonObject {
            put("items", JsonArray(page))
            put("cursor", "${from + page.size}")
            put("more", from + page.size < items.size)
        }
    }

    // Steps, active kcal and sleep are summed per day, heart rate averaged; sleep falls on the day
    // it ends, the rest on the day they start, in the zone of the request that sent them.
    private fun summary(days: Long): JsonElement {
        val byDay = TreeMap<LocalDate, MutableMap<String, MutableList<Double>>>()
        for (r in records.values) {
            val day = (if (r.metric == "sleep") r.end else r.start).atZone(r.zone).toLocalDate()
            if (day <= LocalDate.now(r.zone).minusDays(days)) continue
            byDay.getOrPut(day) { HashMap() }.getOrPut(r.metric) { ArrayList() }.add(r.value)
        }
        return buildJsonObject {
            put("days", JsonArray(byDay.map { (day, m) ->
                buildJsonObject {
                    put("date", day.toString())
                    m["steps"]?.let { put("steps", it.sum()) }
                    m["active_calories"]?.let { put("activeKcal", it.sum()) }
                    m["sleep"]?.let { put("sleepMin", it.sum()) }
                    m["heart_rate"]?.let { put("avgBpm", it.average()) }
                }
            }))
        }
    }

    private fun ingest(body: String): Pair<Int, JsonElement?> {
        val req = runCatching { Json.parseToJsonElement(body) as JsonObject }.getOrNull() ?: return 400 to null
        val zone = runCatching { ZoneId.of(text(req, "tz")) }.getOrNull() ?: return 422 to null
        val list = req["records"] as? JsonArray ?: return 422 to null
        if (list.size > maxRecords) return 413 to null
        val recs = list.map { el -> (el as? JsonObject)?.let { record(it, zone) } ?: return 422 to null }
        for ((key, r) in recs) records[key] = r
        return 200 to buildJsonObject { put("accepted", recs.size) }
    }

    // A record is malformed when its metric is unknown, its value negative or not finite, or it
    // ends before it starts.
    private fun record(o: JsonObject, zone: ZoneId): Pair<String, Rec>? = runCatching {
        val metric = text(o, "metric")!!.takeIf { it in METRICS }!!
        val start = Instant.parse(text(o, "start")); val end = Instant.parse(text(o, "end"))
        val value = (o["value"] as JsonPrimitive).doubleOrNull!!
        if (!value.isFinite() || value < 0 || end < start) return null
        "$metric|${start.toEpochMilli()}|${end.toEpochMilli()}|${text(o, "source")}" to Rec(metric, start, end, value, zone)
    }.getOrNull()

    private fun text(o: JsonObject, key: String) = (o[key] as? JsonPrimitive)?.contentOrNull

    companion object {
        val METRICS = setOf("steps", "active_calories", "heart_rate", "sleep")
    }
}
