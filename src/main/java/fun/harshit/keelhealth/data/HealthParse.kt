/*
 * Turns a health summary response into per-day records. It takes the array from a root object's
 * "days", "points" or "items" key, in that order, or treats the response itself as the array.
 * Elements that are not objects, lack a "date" string or hold an unparsable date are skipped. Each
 * field falls back across alternate key names.
 */
package `fun`.harshit.keelhealth.data

import java.time.LocalDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Health summary response -> per-day records. */
internal object HealthParse {
    fun summary(el: JsonElement): List<HealthDayRec> {
        val root = el.obj()
        val arr: JsonArray? = root?.let { it.arr("days") ?: it.arr("points") ?: it.arr("items") }
            ?: (el as? JsonArray)
        if (arr == null) return emptyList()

        val out = mutableListOf<HealthDayRec>()
        for (item in arr) {
            val o = item.obj() ?: continue
            val dateStr = o.str("date") ?: continue
            // Only the first ten characters are parsed, so a full timestamp is cut down to its
            // yyyy-MM-dd part before LocalDate.parse.
            val day = runCatching { LocalDate.parse(dateStr.take(10)) }.getOrNull() ?: continue
            // Keep a sleep stub only when there is real sleep (>0 min).
            val sleep = o.num("sleepMin") ?: o.num("sleepMinutes") ?: (o.num("sleepHours")?.times(60))
            // Hours become minutes, so sleepHours 7.5 gives 450. Zero or negative sleep is stored
            // as null rather than 0.
            out += HealthDayRec(
                date = day,
                steps = o.num("steps"),
                sleepMin = sleep?.takeIf { it > 0 },
                activeKcal = o.num("activeKcal") ?: o.num("activeCalories"),
                avgBpm = o.num("avgBpm") ?: o.num("heartRateAvg"),
                restingBpm = o.num("restingBpm"),
            )
        }
        return out
    }
}
