/*
 * Runs HealthRepo.load, Uploader.flush and HealthEnv.resolveToken under Robolectric against a
 * StandInServer and StandInTokenProvider. The server checks the bearer token and pages the gym
 * feed two items at a time. setUp writes a three-item feed (a workout, food, and a weight on the
 * next day), so the weight only arrives on the second page. Each test calls resolveToken before
 * any request so that the token is sent. Records go up through post, the same write request to
 * SyncWire.PATH that the app makes.
 */
package `fun`.harshit.keelhealth.data

import core.ApiClient
import `fun`.harshit.keelhealth.HealthEnv
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import standin.StandInTokenProvider

/** Loading, uploading and token resolution against the stand-in server and token provider. */
@RunWith(RobolectricTestRunner::class)
class HealthJobsTest {
    @get:Rule val tmp = TemporaryFolder()
    private val zone = ZoneId.systemDefault()
    /**
     * Dates count back from today in the system zone, the same zone that ms uses to turn hours
     * into instants.
     */
    private val d1 = LocalDate.now(zone).minusDays(3)
    private val d2 = d1.plusDays(1)
    private val d3 = d1.plusDays(2)
    private lateinit var server: StandInServer
    private lateinit var tokenApp: StandInTokenProvider
    /**
     * Sends a JSON body to SyncWire.PATH as a POST with write = true through HealthEnv's
     * ApiClient.
     */
    private val post: suspend (JsonObject) -> Unit = { HealthEnv.api.request(SyncWire.PATH, "POST", it, write = true) }

    private fun ms(d: LocalDate, h: Int) = d.atTime(h, 0).atZone(zone).toInstant().toEpochMilli()
    /**
     * One record lasting an hour, from hour h to h + 1 on day d.
     */
    private fun rec(metric: String, d: LocalDate, h: Int, v: Double) = HcRecord(metric, ms(d, h), ms(d, h + 1), v, "u")

    @Before
    fun setUp() {
        // The authority is IdentityProvider's token prefix "fun.harshit.keel" plus ".token", so
        // resolveToken finds this provider.
        tokenApp = StandInTokenProvider.install("fun.harshit.keel.token", TOKEN)
        val feed = tmp.newFile("gym.json").apply {
            writeText("""[
              {"entity":"workout","id":1,"updatedAt":1,"data":{"startedAt":${ms(d1, 9)},"endedAt":${ms(d1, 10)},
                "exercises":[{"sets":[{"reps":10,"weight":50}]}]}},
              {"entity":"nutrition","id":"n1","updatedAt":1,"data":{"kcal":600,"date":"$d1"}},
              {"entity":"metric","id":"m1","updatedAt":1,"data":{"type":"weight","value":80.5,"at":${ms(d2, 7)}}}]""")
        }
        // pageSize = 2 splits the three feed items over two pages. baseUrl has to point at the
        // server before any request is made.
        server = StandInServer(TOKEN, feed, pageSize = 2).start()
        ApiClient.baseUrl = server.baseUrl
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun loadMergesGymPagesServerSummaryAndLocalDays() = runBlocking {
        HealthEnv.resolveToken()
        // The server sums d1's steps to 1000 + 500 = 1500 and its active energy to 120.
        post(SyncWire.body(listOf(rec("steps", d1, 8, 1000.0), rec("steps", d1, 9, 500.0), rec("active_calories", d1, 9, 120.0))))
        // Phone days stored under hc_days: d1's 10 steps are replaced by the server's value, its
        // 420 sleep minutes are kept, and d3 exists only on the phone.
        HealthEnv.store.putString("hc_days", LocalDays.encode(listOf(HealthDayRec(d1, steps = 10.0, sleepMin = 420.0), HealthDayRec(d3, steps = 300.0))))

        val snap = HealthRepo.load()
        val r1 = snap.rows.getValue(d1)
        assertEquals(emptyList<String>(), snap.notes)
        assertEquals(1500.0, r1.steps)            // the server's day overrides the phone's
        assertEquals(120.0, r1.activeKcal)
        assertEquals(420.0, r1.sleepMin)          // kept from the phone
        assertEquals(600.0, r1.kcal)
        assertEquals(500.0, r1.volumeKg, 1e-9)
        assertEquals(80.5, snap.rows.getValue(d2).weightKg)   // from the second page
        assertEquals(300.0, snap.rows.getValue(d3).steps)

        // A 404 on the gym sync path turns into a note. Health rows still load, and the day has no
        // workouts.
        server.answer["/actions/gym/sync"] = 404
        val soft = HealthRepo.load()
        assertEquals(listOf("Your server does not have gym data yet, so workouts, food and body weight are empty."), soft.notes)
        assertEquals(1500.0, soft.rows.getValue(d1).steps)
        assertEquals(0, soft.rows.getValue(d1).workouts)
    }

    @Test
    fun flushSplitsOutAMalformedRecordAndEmptiesTheQueue() = runBlocking {
        HealthEnv.resolveToken()
        val queue = RecordQueue(tmp.root.resolve("q.tsv"))
        // Four valid hourly records plus one with −5 steps. Flush ends Done with four sent and
        // nothing left, so the negative record is removed from the queue rather than kept for
        // retry.
        queue.add((8 until 12).map { rec("steps", d1, it, 100.0) } + rec("steps", d2, 8, -5.0))

        val out = Uploader.flush(queue, post)
        assertEquals(SyncState.Done, out.state)
        assertEquals(4, out.sent)
        assertEquals(0, queue.size())
        assertEquals(4, server.records.size)
    }

    @Test
    fun aRefusedTokenSignsOutAndKeepsTheQueue() = runBlocking {
        HealthEnv.resolveToken()
        // The server now expects another token, so it refuses this one. Flush reports SignedOut
        // and leaves both records queued.
        server.token = "someone-else"
        val queue = RecordQueue(tmp.root.resolve("q.tsv"))
        queue.add(listOf(rec("steps", d1, 8, 100.0), rec("steps", d1, 9, 100.0)))

        assertEquals(SyncState.SignedOut, Uploader.flush(queue, post).state)
        assertEquals(2, queue.size())
    }

    @Test
    fun tokenComesFromTheTokenAppFirstThenFromTheSuite() {
        // The authority is IdentityProvider's suite prefix "fun.harshit" plus ".suite".
        StandInTokenProvider.install("fun.harshit.suite", "suite-token")
        assertTrue(HealthEnv.resolveToken())
        assertEquals(TOKEN, HealthEnv.token)

        // Once the token app gives no token, resolveToken falls back to the suite provider and
        // still returns true.
        tokenApp.token = null   // signed out in the token app
        assertTrue(HealthEnv.resolveToken())
        assertEquals("suite-token", HealthEnv.token)
    }

    companion object {
        const val TOKEN = "test-token"
    }
}
