package `fun`.harshit.keelhealth.data

import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlin.math.roundToInt

// ---- small shared helpers (file-private feel, but internal for the other files) ----

internal fun JsonObject.str(k: String): String? = (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull

/**
 * Returns null when the key is missing, not a primitive, JSON null or non-finite; NaN and Infinity
 * are dropped.
 */
internal fun JsonObject.num(k: String): Double? {
    val p = this[k] as? JsonPrimitive ?: return null
    if (p is JsonNull) return null
    // Also accepts numbers sent as strings, e.g. "72.5" gives 72.5.
    val d = p.doubleOrNull ?: p.contentOrNull?.toDoubleOrNull()
    return d?.takeIf { it.isFinite() }
}

internal fun JsonObject.arr(k: String): JsonArray? = this[k] as? JsonArray

/** Parse an "any time" field in any of its real-world shapes to epoch millis, or null. */
internal fun anyTimeMs(p: JsonElement?): Long? {
    val prim = p as? JsonPrimitive ?: return null
    if (prim is JsonNull) return null
    prim.doubleOrNull?.let { n ->
        if (n <= 0) return null
        val ms = n.toLong()
        // Values below 100 billion are read as seconds, e.g. 1700000000 becomes 1700000000000.
        // Millisecond stamps before early 1973 would be misread.
        return if (ms in 1..99_999_999_999L) ms * 1000 else ms   // epoch seconds -> millis
    }
    val s = prim.contentOrNull ?: return null
    // Strings are tried as a UTC instant first, then with an offset; any other format yields null.
    return runCatching { Instant.parse(s).toEpochMilli() }.getOrNull()
        ?: runCatching { OffsetDateTime.parse(s).toInstant().toEpochMilli() }.getOrNull()
}

internal fun JsonElement.obj(): JsonObject? = this as? JsonObject

/** One item of the gym sync feed, as GymParse.items returns it. */
internal typealias GymItem = JsonObject

internal fun logError(t: Throwable) { android.util.Log.w("KeelHealth", t) }

// ---- Parsed view models ----

data class WorkoutRow(
    val id: String,
    val title: String,
    val status: String,
    val at: Long?,
    val durationMin: Double?,
    val strain: Double?,
    val hevyId: String?,
)

data class FoodDay(
    val date: LocalDate,
    val kcal: Double?,
    val protein: Double?,
    val carbs: Double?,
    val fat: Double?,
    val confirmed: Boolean,
)

data class WeightPoint(val date: LocalDate, val kg: Double)

internal fun Long.dateOf(zone: ZoneId): LocalDate =
    Instant.ofEpochMilli(this).atZone(zone).toLocalDate()

internal fun LocalDate.shortDay(): String =
    "$dayOfMonth ${month.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)}"

internal fun Double.hm(): String {
    val t = roundToInt().coerceAtLeast(0)
    // Rounds, then clamps negatives to zero: 45.2 gives "45 min", 95.4 gives "1h35".
    return if (t < 60) "$t min" else "${t / 60}h%02d".format(Locale.US, t % 60)
}

/**
 * Rounds to whole units with US grouping, e.g. 12345.6 gives "12,346".
 */
internal fun Double.thousands(): String = "%,d".format(Locale.US, roundToInt())

/** Mean, min, max, count, first and last of the non-null values, or null when there are none. */
internal fun List<Double?>.summarize(): Summary? {
    val v = filterNotNull()
    if (v.isEmpty()) return null
    // First and last follow input order, not value order.
    return Summary(v.sum() / v.size, v.min(), v.max(), v.size, v.first(), v.last())
}

internal fun LocalDate.weekday(): String =
    dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
