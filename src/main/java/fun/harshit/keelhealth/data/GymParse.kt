/*
 * Turns a list of pulled sync rows into one GymData. parse first keeps, for each entity and id
 * pair, only the row with the greatest updatedAt. It then skips rows whose op is delete and sends
 * each remaining row's data object, by entity, to the builders for workouts, sessions, meals, the
 * plan, metrics, sleep and intakes. cursor, items and more read a page wrapper, so a caller can
 * page through a pull and then pass the gathered rows to parse. Times are read through anyTimeMs
 * and turned into local dates with the given zone.
 */
package `fun`.harshit.keelhealth.data

import java.time.ZoneId
import kotlin.math.abs
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull

/** Parses pulled gym sync items (workouts, sessions, nutrition, metrics, sleep, intakes) into [GymData]. */
object GymParse {
    private fun str(o: JsonObject, k: String) = o.str(k)
    private fun num(o: JsonObject, k: String) = o.num(k)
    private fun arr(o: JsonObject, k: String) = o.arr(k)
    private fun obj(el: JsonElement?) = el?.obj()

    private fun food(id: String, d: JsonObject, o: JsonObject, zone: ZoneId): FoodRec? {
        // Only consumed meals count; rows with status "planned" are skipped.
        if ((str(d, "status") ?: "consumed") == "planned") return null
        val kcal = num(d, "kcal"); val p = num(d, "proteinG"); val c = num(d, "carbsG"); val f = num(d, "fatG")
        // A row with none of the four values gives no record; when only some are present, the
        // missing ones become 0.0.
        if (kcal == null && p == null && c == null && f == null) return null
        // Only the first ten characters of "date" are parsed, so a value with a time suffix still
        // works. If "date" is absent or unparsable, the date comes from the data's "at" time, then
        // from the outer row's updatedAt. With none of these, the meal is dropped.
        val date = str(d, "date")?.let { runCatching { java.time.LocalDate.parse(it.take(10)) }.getOrNull() }
            ?: ((anyTimeMs(d["at"]) ?: anyTimeMs(o["updatedAt"]))?.dateOf(zone)) ?: return null
        return FoodRec(id, date, kcal ?: 0.0, p ?: 0.0, c ?: 0.0, f ?: 0.0)
    }

    /**
     * Needs both a start and an end, with the end not before the start. Volume and set count are
     * zero because sessions have no sets.
     */
    private fun session(id: String, d: JsonObject, zone: ZoneId): WorkoutRec? {
        val s = anyTimeMs(d["startedAt"]) ?: return null
        val e = anyTimeMs(d["endedAt"]) ?: return null
        if (e < s) return null
        return WorkoutRec(id, s, e, str(d, "sessionName") ?: "Session", 0.0, 0)
    }

    private fun workout(id: String, d: JsonObject): WorkoutRec? {
        val s = anyTimeMs(d["startedAt"]) ?: return null
        val e = anyTimeMs(d["endedAt"]) ?: 0L
        // A missing end becomes 0, which is accepted only when status is "done". The return below
        // then uses the start as the end, giving zero duration.
        if (e <= 0L && str(d, "status") != "done") return null
        var sets = 0; var vol = 0.0
        for (exEl in (arr(d, "exercises") ?: emptyList())) {
            val ex = obj(exEl) ?: continue
            for (setEl in (arr(ex, "sets") ?: emptyList())) {
                val set = obj(setEl) ?: continue
                if (str(set, "type") == "warmup") continue
                // Only an explicit "false" excludes a set, so a set with no done field still
                // counts.
                if ((set["done"] as? kotlinx.serialization.json.JsonPrimitive)?.contentOrNull == "false") continue
                val reps = num(set, "reps") ?: 0.0; val wt = num(set, "weight") ?: 0.0
                // Only sets with positive reps count. For example, three sets of 10 reps at weight
                // 50 give sets 3 and volume 1500. A set with no weight adds to the count but not
                // to the volume.
                if (reps > 0) { sets += 1; vol += reps * wt }
            }
        }
        return WorkoutRec(id, s, if (e > s) e else s, str(d, "title") ?: "Workout", vol, sets)
    }

    fun cursor(el: JsonElement): String? = (el as? JsonObject)?.let { str(it, "cursor") }
    /**
     * Accepts either a wrapper holding an "items" array or a bare array. Any other shape gives an
     * empty list, and non-object entries are dropped.
     */
    fun items(el: JsonElement): List<JsonObject> =
        ((el as? JsonObject)?.get("items") ?: el).let { (it as? JsonArray)?.mapNotNull { e -> e as? JsonObject } } ?: emptyList()
    /**
     * A bare array, or a wrapper without either flag set to true, means there are no more pages.
     */
    fun more(el: JsonElement): Boolean {
        val w = el as? JsonObject ?: return false
        return (w["more"] as? kotlinx.serialization.json.JsonPrimitive)?.contentOrNull == "true" ||
               (w["hasMore"] as? kotlinx.serialization.json.JsonPrimitive)?.contentOrNull == "true"
    }

    /** Newest-row-per-(entity,id) wins the *whole* row (incl. op:'delete'); then split by entity. */
    fun parse(items: List<JsonObject>, zone: ZoneId = ZoneId.systemDefault()): GymData {
        // The LinkedHashMap keeps first-seen key order for the second pass, even when a key's row
        // is replaced by a newer one.
        val latest = LinkedHashMap<String, JsonObject>(); val bestAt = HashMap<String, Long>()
        for (r in items) {
            val entity = str(r, "entity") ?: continue; val id = str(r, "id") ?: continue
            val key = "$entity:$id"
            val at = anyTimeMs(r["updatedAt"]) ?: 0L
            // Because the test is >=, a later item wins a tie. A row without updatedAt counts as
            // 0.
            if (at >= (bestAt[key] ?: Long.MIN_VALUE)) { bestAt[key] = at; latest[key] = r }
        }
        val workouts = ArrayList<WorkoutRec>(); val sessions = ArrayList<WorkoutRec>(); val foods = ArrayList<FoodRec>()
        val metrics = ArrayList<MetricRec>(); val sleep = ArrayList<SleepRec>(); val doses = ArrayList<DoseRec>()
        var planAt = -1L; var plan: PlanRec? = null
        for ((_, r) in latest) {
            // A delete that is the newest row for its key hides every older version of that id.
            if (str(r, "op") == "delete") continue
            val entity = str(r, "entity") ?: continue; val id = str(r, "id") ?: continue
            val d = obj(r["data"]) ?: continue
            when (entity) {
                "workout" -> workout(id, d)?.let { workouts.add(it) }
                "session" -> {
                    session(id, d, zone)?.let { sessions.add(it) }
                    // Sleep hours can also come from a session's recovery check-in.
                    obj(d["recoveryCheckin"])?.let { num(it, "sleepHours") }?.takeIf { it > 0 }?.let { h ->
                        val day = str(d, "localDate")?.let { runCatching { java.time.LocalDate.parse(it) }.getOrNull() }
                            ?: anyTimeMs(d["startedAt"])?.dateOf(zone)
                        if (day != null) sleep.add(SleepRec(day, h))
                    }
                }
                "nutrition" -> {
                    if (str(d, "kind") == "plan") {
                        val at = anyTimeMs(r["updatedAt"]) ?: 0L
                        // Plans with different ids all compete here, and only the newest updatedAt
                        // is kept. Values of zero or less become null.
                        if (at >= planAt) {
                            plan = PlanRec(num(d, "calories")?.takeIf { it > 0 }, num(d, "proteinG")?.takeIf { it > 0 },
                                num(d, "carbsG")?.takeIf { it > 0 }, num(d, "fatG")?.takeIf { it > 0 }); planAt = at
                        }
                    } else food(id, d, r, zone)?.let { foods.add(it) }
                }
                "metric" -> {
                    val v = num(d, "value"); val at = anyTimeMs(d["at"]) ?: anyTimeMs(r["updatedAt"])
                    // A missing type is stored as an empty string.
                    if (v != null && at != null) metrics.add(MetricRec(id, str(d, "type") ?: "", v, at))
                }
                "wellbeing" -> {
                    val hours = num(d, "sleepHours") ?: num(d, "sleep_hours")
                    // The time is taken from the first listed key that yields a time, then from
                    // the row's updatedAt.
                    val at = listOf("loggedAt", "at", "createdAt", "updatedAtIso")
                        .firstNotNullOfOrNull { anyTimeMs(d[it]) } ?: anyTimeMs(r["updatedAt"])
                    if (hours != null && hours > 0 && at != null) sleep.add(SleepRec(at.dateOf(zone), hours))
                }
                "intake" -> {
                    val e = listOf("takenAt", "loggedAt", "at", "createdAt", "updatedAtIso")
                        .firstNotNullOfOrNull { anyTimeMs(d[it]) } ?: anyTimeMs(r["updatedAt"])
                    // The name falls back to substanceName, then to an empty string.
                    if (e != null) doses.add(DoseRec(id, e, str(d, "name") ?: str(d, "substanceName") ?: ""))
                }
            }
        }
        // Drop a session when a workout starts within ten minutes of it; the workout carries
        // the volume and set stats.
        val sessionsOnly = sessions.filter { s -> workouts.none { w -> abs(w.startMs - s.startMs) < 600_000L } }
        // A session starting 300000 ms from a workout is dropped. One exactly 600000 ms away is
        // kept, since the test is strict. Workouts and metrics are sorted ascending, while foods,
        // sleep and doses stay in walk order.
        return GymData((workouts + sessionsOnly).sortedBy { it.startMs }, foods, plan, metrics.sortedBy { it.atMs }, sleep, doses)
    }
}
