/*
 * Checks that RecordQueue keeps its records in a file, so a new instance on the same file sees
 * them. ack removes a sent record only when the queued value still equals the value that was sent.
 */
package `fun`.harshit.keelhealth.data

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class RecordQueueTest {
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Hour h as epoch milliseconds, lasting one hour.
     */
    private fun steps(h: Long, v: Double) = HcRecord("steps", h * 3_600_000, (h + 1) * 3_600_000, v, "count")

    @Test
    fun survivesReloadAndAcksOnlyAnUnchangedValue() {
        val file = tmp.root.resolve("q.tsv")
        RecordQueue(file).add(listOf(steps(1, 100.0), steps(2, 200.0)))

        val queue = RecordQueue(file)
        val sent = queue.peek(10)
        assertEquals(listOf(100.0, 200.0), sent.map { it.value })
        // Same metric and start as the 200-step record, so it replaces that record's value in the
        // queue.
        queue.add(listOf(steps(2, 250.0)))   // revised while the batch was in flight
        queue.ack(sent)

        // A fresh instance reads the file back, so the assertion covers what was persisted: 100
        // was acked, while 250 differs from the 200 that was sent and stays.
        val left = RecordQueue(file).peek(10)
        assertEquals(listOf(250.0), left.map { it.value })
    }
}
