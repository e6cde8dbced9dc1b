// Stand-in for Health Connect, the phone's health data service, which this host does not have:
// connect-testing's FakeHealthConnectClient and FakePermissionController, installed as HcReader's
// client. It holds the steps, active calories, heart rate and sleep sessions that the run gives it,
// answers HcReader's hourly aggregate requests from those records, and answers the app's permission
// request the way the phone's Health Connect would: everything asked for, or nothing.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package standin

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.aggregate.AggregationResultGroupedByDuration
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.testing.AggregationResult
import androidx.health.connect.client.testing.FakeHealthConnectClient
import androidx.health.connect.client.testing.FakePermissionController
import androidx.health.connect.client.testing.stubs.MutableStub
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.units.Energy
import `fun`.harshit.keelhealth.data.HcReader
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import kotlin.math.roundToLong
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

class StandInHealthConnect {
    val permissions = FakePermissionController(grantAll = false)
    val client = FakeHealthConnectClient(permissionController = permissions)

    init { client.overrides.aggregateGroupByDuration = MutableStub { req: AggregateGroupByDurationRequest -> buckets(req) } }

    /** Makes this HcReader's client; HcReader then finds Health Connect available. */
    fun install(): StandInHealthConnect = also { HcReader.standIn = client }

    fun steps(start: Instant, end: Instant, count: Long) =
        add(StepsRecord(startTime = start, startZoneOffset = null, endTime = end, endZoneOffset = null, count = count, metadata = Metadata.manualEntry()))

    fun activeKcal(start: Instant, end: Instant, kcal: Double) =
        add(ActiveCaloriesBurnedRecord(startTime = start, startZoneOffset = null, endTime = end, endZoneOffset = null,
            energy = Energy.kilocalories(kcal), metadata = Metadata.manualEntry()))

    fun heartRate(at: Instant, bpm: Long) =
        add(HeartRateRecord(startTime = at, startZoneOffset = null, endTime = at.plusSeconds(1), endZoneOffset = null,
            samples = listOf(HeartRateRecord.Sample(at, bpm)), metadata = Metadata.manualEntry()))

    /** A night from [start] to [end], its first [awake] spent awake. */
    fun sleep(start: Instant, end: Instant, awake: Duration = Duration.ZERO) =
        add(SleepSessionRecord(startTime = start, startZoneOffset = null, endTime = end, endZoneOffset = null, metadata = Metadata.manualEntry(),
            stages = if (awake.isZero) emptyList() else listOf(
                SleepSessionRecord.Stage(start, start + awake, SleepSessionRecord.STAGE_TYPE_AWAKE),
                SleepSessionRecord.Stage(start + awake, end, SleepSessionRecord.STAGE_TYPE_SLEEPING))))

    private fun add(r: Record) { runBlocking { client.insertRecords(listOf(r)) } }

    /** Answers the app's last permission request: [grant] gives all it asked for, else nothing. */
    fun answer(activity: Activity, grant: Boolean) {
        val asked = shadowOf(activity).lastRequestedPermission
        if (grant) permissions.grantPermissions(asked.requestedPermissions.toSet())
        // Through the activity's own dispatch, as on a phone, which also ends the open request.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                IntArray(asked.requestedPermissions.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }))
    }

    // One bucket per slice that holds data: every interval record counts by its share of the slice,
    // whatever the request's edges, and heart rate averages the samples taken in it.
    private fun buckets(req: AggregateGroupByDurationRequest): List<AggregationResultGroupedByDuration> {
        val metric = req.metrics.single()
        val range = req.timeRangeFilter
        fun <T : Record> read(type: KClass<T>) = runBlocking { client.readRecords(ReadRecordsRequest(type, TimeRangeFilter(), pageSize = Int.MAX_VALUE)).records }
        fun share(start: Instant, end: Instant, from: Instant, to: Instant): Double {
            val overlap = Duration.between(maxOf(start, from), minOf(end, to)).toMillis()
            return if (overlap <= 0) 0.0 else overlap.toDouble() / maxOf(1L, Duration.between(start, end).toMillis())
        }
        val steps = if (metric == StepsRecord.COUNT_TOTAL) read(StepsRecord::class) else emptyList()
        val kcal = if (metric == ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL) read(ActiveCaloriesBurnedRecord::class) else emptyList()
        val bpm = if (metric == HeartRateRecord.BPM_AVG) read(HeartRateRecord::class).flatMap { it.samples } else emptyList()
        return generateSequence(range.startTime!!) { it + req.timeRangeSlicer }.takeWhile { it < range.endTime }.mapNotNull { from ->
            val to = minOf(from + req.timeRangeSlicer, range.endTime!!)
            val value: Any? = when (metric) {
                StepsRecord.COUNT_TOTAL -> steps.sumOf { it.count * share(it.startTime, it.endTime, from, to) }.roundToLong().takeIf { it > 0 }
                HeartRateRecord.BPM_AVG -> bpm.filter { it.time >= from && it.time < to }.takeIf { it.isNotEmpty() }?.map { it.beatsPerMinute }?.average()?.roundToLong()
                else -> kcal.sumOf { it.energy.inKilocalories * share(it.startTime, it.endTime, from, to) }.takeIf { it > 0 }?.let(Energy::kilocalories)
            }
            @Suppress("UNCHECKED_CAST")
            value?.let { AggregationResultGroupedByDuration(AggregationResult(metrics = mapOf(metric as AggregateMetric<Any> to it)), from, to, ZoneOffset.UTC) }
        }.toList()
    }
}
