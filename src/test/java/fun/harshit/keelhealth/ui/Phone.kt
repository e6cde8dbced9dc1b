package `fun`.harshit.keelhealth.ui

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import core.ApiClient
import `fun`.harshit.keelhealth.HealthEnv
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
        // The store outlives one test in the shared sandbox; each test starts from an empty phone.
        HealthEnv.store.prefs.edit().clear().commit()
        ApiClient.baseUrl = server.start().baseUrl
        StandInTokenProvider.install("fun.harshit.keel.token", "t0k")
        data()
    }

    override fun after() = server.stop()

    fun ms(day: LocalDate, hour: Int) = day.atTime(hour, 0).atZone(zone).toInstant().toEpochMilli()

    /** A gym feed item, e.g. item("metric", """{"type":"weight","value":80,"at":0}"""). */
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

    /** A plan, today's food, a workout this morning and two weights. */
    fun gym() {
        item("nutrition", """{"kind":"plan","calories":2200,"proteinG":150,"carbsG":250,"fatG":70}""")
        item("nutrition", """{"kcal":1800,"proteinG":120,"carbsG":200,"fatG":60,"date":"$today"}""")
        item("workout", """{"startedAt":${ms(today, 7)},"endedAt":${ms(today, 8) + 600_000},"title":"Upper body",
            "exercises":[{"sets":[{"reps":10,"weight":50},{"reps":10,"weight":50},{"reps":10,"weight":50}]}]}""")
        item("metric", """{"type":"weight","value":81.0,"at":${ms(today.minusDays(10), 7)}}""")
        item("metric", """{"type":"weight","value":80.5,"at":${ms(today, 7)}}""")
    }
}

/** Waits until a node matching [m] shows (loads run off the main thread) and gives the first. */
fun ComposeTestRule.see(m: SemanticsMatcher): SemanticsNodeInteraction {
    waitUntil(10_000) { onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
    return onAllNodes(m).onFirst()
}

fun ComposeTestRule.see(text: String) = see(hasText(text))

/** Clicks what shows [text] and can be clicked: a tab, a chip, a button or a row. */
fun ComposeTestRule.click(text: String) = see(hasText(text) and hasClickAction()).performClick()
