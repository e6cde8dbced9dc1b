package `fun`.harshit.keelhealth.ui

import core.ApiClient
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.rules.ExternalResource
import standin.StandInServer
import standin.StandInTokenProvider

/**
 * What the tab tests' phone reaches: the stand-in server holding the gym items and health records
 * that [data] gives it, and the token provider. A rule ordered before the activity's, so the data
 * is there for the first load.
 */
class Phone(private val data: Phone.() -> Unit = {}) : ExternalResource() {
    val zone: ZoneId = ZoneId.systemDefault()
    val today: LocalDate = LocalDate.now(zone)
    val server = StandInServer("t0k")

    override fun before() {
        ApiClient.baseUrl = server.start().baseUrl
        StandInTokenProvider.install("fun.harshit.keel.token", "t0k")
        data()
    }

    override fun after() = server.stop()

    /** A gym feed item, e.g. item("metric", """{"type":"weight","value":80,"at":"2025-01-01"}"""). */
    fun item(entity: String, data: String) {
        server.items += Json.parseToJsonElement("""{"entity":"$entity","id":"${server.items.size}","updatedAt":1,"data":$data}""").jsonObject
    }

    /** One hour of [metric] on [day], as the phone uploads it; sleep counts on the day it ends. */
    fun record(metric: String, day: LocalDate, value: Double, hour: Int = 1) {
        val start = day.atTime(hour - 1, 0).atZone(zone).toInstant()
        server.records["$metric|$start"] = StandInServer.Rec(metric, start, start.plusSeconds(3600), value, zone)
    }

    /** Fourteen days of steps, active energy, heart rate and sleep, with today's values last. */
    fun health() = (13 downTo 0).forEach { back ->
        val d = today.minusDays(back.toLong())
        record("steps", d, 5000.0 + 100 * back)
        record("active_calories", d, 300.0)
        record("heart_rate", d, 60.0 + back % 3)
        record("sleep", d, 420.0 + 10 * (back % 2))
    }
}
