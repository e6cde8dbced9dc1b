/*
 * Reads steps, active calories, heart rate and sleep from Health Connect over a time window and
 * turns them into a flat list of HcRecord values. The standIn field is the shared state: when set,
 * status reports the SDK as available and client returns it instead of the SDK client. The read
 * method gets the client and the granted permissions, walks the window in 14-day chunks of hourly
 * aggregates for each permitted type, then pages through sleep sessions over the whole window.
 */
package `fun`.harshit.keelhealth.data

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Duration
import java.time.Instant

/**
 * Reads Health Connect data: hourly step, active-calorie and heart-rate aggregates plus sleep sessions.
 *
 * Reads from Google Health (`com.google.android.apps.healthdata`).
 */
object HcReader {

    /**
     * Passed only to getSdkStatus; getOrCreate is called without it.
     */
    private const val PROVIDER = "com.google.android.apps.healthdata"

    /**
     * The read method checks each type against the granted set on its own, so a partial grant
     * still returns data for the types that were granted.
     */
    val permissions = setOf(
        HealthPermission.getReadPermission(StepsRecord::class),
        HealthPermission.getReadPermission(HeartRateRecord::class),
        HealthPermission.getReadPermission(SleepSessionRecord::class),
        HealthPermission.getReadPermission(ActiveCaloriesBurnedRecord::class),
    )

    /** True only when Health Connect can actually be read on this device. */
    fun available(ctx: Context): Boolean = status(ctx) == HealthConnectClient.SDK_AVAILABLE

    /** A host without the Health Connect service installs a stand-in client here; null reaches the real one. */
    @Volatile var standIn: HealthConnectClient? = null

    /** Raw SDK status. */
    fun status(ctx: Context): Int = if (standIn != null) HealthConnectClient.SDK_AVAILABLE else HealthConnectClient.getSdkStatus(ctx, PROVIDER)

    /**
     * When standIn is set, it is returned and getOrCreate is not called.
     */
    private fun client(ctx: Context): HealthConnectClient {
        // Throws when Health Connect is unavailable or needs a provider update.
        return standIn ?: HealthConnectClient.getOrCreate(ctx)
    }

    /**
     * Any failure, including client creation throwing, yields an empty set, which makes read skip
     * every type.
     */
    suspend fun granted(ctx: Context): Set<String> =
        runCatching { client(ctx).permissionController.getGrantedPermissions() }.getOrDefault(emptySet())

    /**
     * Reads all granted data since [sinceMs]. A failed read of one data type is skipped.
     * Quantities come as hourly aggregate buckets; sleep is the session length minus its
     * awake and out-of-bed stages.
     */
    suspend fun read(ctx: Context, sinceMs: Long, nowMs: Long = System.currentTimeMillis()): List<HcRecord> {
        // Called outside runCatching, so if creating the client throws, the exception leaves read
        // instead of being skipped like a per-type failure.
        val hc = client(ctx)
        val granted = granted(ctx)
        val out = mutableListOf<HcRecord>()

        val HOUR = 3_600_000L
        val CHUNK = 14 * 24 * HOUR  // 14-day windows
        // Floors to a whole epoch hour so the hourly buckets line up, e.g. sinceMs 5_400_000
        // becomes 3_600_000.
        val start = (sinceMs / HOUR) * HOUR
        var chunkStart = start
        while (chunkStart < nowMs) {
            // Example: since 0 and now at day 20 gives windows 0 to day 14, then day 14 to day 20
            // plus one hour. chunkStart then passes nowMs and the loop ends.
            val chunkEnd = minOf(chunkStart + CHUNK, nowMs + HOUR)
            val range = TimeRangeFilter.between(Instant.ofEpochMilli(chunkStart), Instant.ofEpochMilli(chunkEnd))

            // runCatching drops a failure for this type in this window only; the other types and
            // later windows still run.
            if (HealthPermission.getReadPermission(StepsRecord::class) in granted) runCatching {
                val agg = hc.aggregateGroupByDuration(
                    AggregateGroupByDurationRequest(setOf(StepsRecord.COUNT_TOTAL), range, timeRangeSlicer = Duration.ofHours(1))
                )
                for (b in agg) {
                    // Buckets without a value are skipped, and zero counts are not recorded.
                    val steps = b.result[StepsRecord.COUNT_TOTAL] ?: continue
                    if (steps > 0) out += HcRecord("steps", b.startTime.toEpochMilli(), b.endTime.toEpochMilli(), steps.toDouble(), "count")
                }
            }

            if (HealthPermission.getReadPermission(ActiveCaloriesBurnedRecord::class) in granted) runCatching {
                val agg = hc.aggregateGroupByDuration(
                    AggregateGroupByDurationRequest(setOf(ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL), range, timeRangeSlicer = Duration.ofHours(1))
                )
                for (b in agg) {
                    // Energy is converted to kilocalories before the zero check.
                    val kcal = b.result[ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL]?.inKilocalories ?: continue
                    if (kcal > 0) out += HcRecord("active_calories", b.startTime.toEpochMilli(), b.endTime.toEpochMilli(), kcal, "kcal")
                }
            }

            if (HealthPermission.getReadPermission(HeartRateRecord::class) in granted) runCatching {
                val agg = hc.aggregateGroupByDuration(
                    AggregateGroupByDurationRequest(setOf(HeartRateRecord.BPM_AVG), range, timeRangeSlicer = Duration.ofHours(1))
                )
                for (b in agg) {
                    // Hours with no heart-rate samples have no average and are skipped.
                    val bpm = b.result[HeartRateRecord.BPM_AVG] ?: continue
                    if (bpm > 0) out += HcRecord("heart_rate", b.startTime.toEpochMilli(), b.endTime.toEpochMilli(), bpm.toDouble(), "bpm")
                }
            }

            chunkStart = chunkEnd
        }

        // Sleep sessions, read page by page.
        if (HealthPermission.getReadPermission(SleepSessionRecord::class) in granted) runCatching {
            var pageToken: String? = null
            // Sleep uses one range over the whole hour-floored span instead of 14-day windows, and
            // paging limits each response.
            val sleepRange = TimeRangeFilter.between(Instant.ofEpochMilli(start), Instant.ofEpochMilli(nowMs + HOUR))
            do {
                val resp = hc.readRecords(ReadRecordsRequest(
                    recordType = SleepSessionRecord::class,
                    timeRangeFilter = sleepRange,
                    pageToken = pageToken,
                ))
                for (s in resp.records) {
                    // Time asleep: the session length minus its awake and out-of-bed stages.
                    var awakeMin = 0L
                    // Each stage is truncated to whole minutes before summing. For example, a
                    // 480-minute session with a 20-minute awake stage and a 5-minute out-of-bed
                    // stage gives 455.
                    for (st in s.stages) {
                        if (st.stage == SleepSessionRecord.STAGE_TYPE_AWAKE ||
                            st.stage == SleepSessionRecord.STAGE_TYPE_OUT_OF_BED
                        ) awakeMin += Duration.between(st.startTime, st.endTime).toMinutes()
                    }
                    val minutes = (Duration.between(s.startTime, s.endTime).toMinutes() - awakeMin).toDouble()
                    // A session whose awake stages cover its whole length is dropped. The record
                    // keeps the session's own start and end, not the time asleep.
                    if (minutes > 0) out += HcRecord("sleep", s.startTime.toEpochMilli(), s.endTime.toEpochMilli(), minutes, "min")
                }
                // Paging stops when the token is null or empty.
                pageToken = resp.pageToken
            } while (!pageToken.isNullOrEmpty())
        }

        // The list holds steps, calories and heart rate for each window in turn, then all sleep,
        // so it is not sorted by time overall.
        return out
    }
}
