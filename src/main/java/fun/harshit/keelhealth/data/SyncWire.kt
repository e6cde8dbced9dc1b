/*
 * Builds JSON ingest bodies from records, split into batches of at most MAX_BATCH, each body
 * stamped with a time zone id.
 */
package `fun`.harshit.keelhealth.data

import java.time.Instant
import java.time.ZoneId
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// One definition of what an ingest request is.
object SyncWire {
    const val PATH = "/actions/health/ingest"

    // Every flush sends at most this many records at a time.
    const val MAX_BATCH = 500

    fun chunks(records: List<HcRecord>): List<List<HcRecord>> = records.chunked(MAX_BATCH)

    /**
     * The tz default is read from the system zone on each call.
     */
    fun body(records: List<HcRecord>, tz: String = ZoneId.systemDefault().id): JsonObject = buildJsonObject {
        put("tz", tz)
        put("records", JsonArray(records.map(::record)))
    }

    fun record(r: HcRecord): JsonObject = buildJsonObject {
        put("metric", r.metric)
        // Epoch milliseconds become ISO-8601 UTC instants, so 0 renders as 1970-01-01T00:00:00Z.
        put("start", Instant.ofEpochMilli(r.startMs).toString())
        put("end", Instant.ofEpochMilli(r.endMs).toString())
        put("value", r.value)
        put("unit", r.unit)
        put("source", r.source)
    }
}
