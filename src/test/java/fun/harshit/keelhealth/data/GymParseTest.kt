/*
 * Checks GymParse.parse on a feed of workout and session items. When an id repeats, only the row
 * with the highest updatedAt counts, and a later delete op hides its id. A session that overlaps a
 * workout is dropped, while one at another time becomes a workout of its own.
 */
package `fun`.harshit.keelhealth.data

import java.time.ZoneOffset
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

class GymParseTest {
    /**
     * A fixed epoch-millisecond base keeps every start and end time the same on every run.
     */
    private val t0 = 1_772_000_000_000L

    @Test
    fun newestRowWinsDeletesHideAndSessionsNextToWorkoutsDrop() {
        val items = Json.parseToJsonElement("""[
          {"entity":"workout","id":1,"updatedAt":1,"data":{"startedAt":$t0,"status":"done","title":"Old"}},
          {"entity":"workout","id":1,"updatedAt":2,"data":{"startedAt":$t0,"endedAt":${t0 + 3_600_000},"title":"Legs",
            "exercises":[{"sets":[{"type":"warmup","reps":10,"weight":20},{"reps":10,"weight":50},{"reps":8,"weight":60},
              {"reps":5,"weight":70,"done":false},{"reps":0,"weight":90}]}]}},
          {"entity":"workout","id":2,"updatedAt":5,"data":{"startedAt":${t0 + 86_400_000},"status":"done","title":"Gone"}},
          {"entity":"workout","id":2,"updatedAt":6,"op":"delete"},
          {"entity":"session","id":"s1","data":{"startedAt":${t0 + 300_000},"endedAt":${t0 + 900_000},"sessionName":"Near"}},
          {"entity":"session","id":"s2","data":{"startedAt":${t0 + 7_200_000},"endedAt":${t0 + 9_000_000},"sessionName":"Walk"}}
        ]""") as JsonArray
        val gym = GymParse.parse(items.map { it as JsonObject }, ZoneOffset.UTC)

        assertEquals(listOf("Legs", "Walk"), gym.workouts.map { it.title })
        val legs = gym.workouts[0]
        // The warmup set, the set with done false and the set with 0 reps are not counted, which
        // leaves 10×50 and 8×60.
        assertEquals(2, legs.sets)
        // 10 × 50 + 8 × 60 = 500 + 480 = 980 kg.
        assertEquals(980.0, legs.volumeKg, 1e-9)
        // endMs comes from the newer row's endedAt; the older row had none.
        assertEquals(t0 + 3_600_000, legs.endMs)
    }
}
