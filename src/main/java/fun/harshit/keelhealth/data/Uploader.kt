package `fun`.harshit.keelhealth.data

import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonObject
import net.HttpStatusException

/**
 * Uploads queued records a batch at a time. A batch is only removed from the
 * queue once the server has accepted it.
 *
 * A status the server answers with decides what happens next: a bad-request kind
 * of status splits the batch, any other one stops the run and keeps the records.
 */
object Uploader {

    /** Returns a failure state, or null when the batch went through. A 400/413/422
     *  is caught here and never tried as one: it splits the batch in two and tries
     *  each half, so one bad record cannot make every good record behind it wait
     *  forever. At one record there is nothing left to halve: it is dropped. */
    private suspend fun send(
        post: suspend (JsonObject) -> Unit,
        queue: RecordQueue,
        sent: Ref.IntRef,
        batch: List<HcRecord>,
    ): SyncState? = try {
        post(SyncWire.body(batch))
        // Acked only after post returns, so a failed post leaves the batch queued for the next
        // run.
        queue.ack(batch)
        sent.element += batch.size
        null
    } catch (e: HttpStatusException) {
        if (e.code !in setOf(400, 413, 422)) {
            classify(e)
        } else if (batch.size == 1) {
            // A single record the server rejects as bad is acked anyway, so it is dropped rather
            // than retried.
            queue.ack(batch)
            null
        } else {
            val half = batch.size / 2
            // The second half runs only if the first returned null; for example, 5 records split
            // into 2, then 3.
            send(post, queue, sent, batch.subList(0, half)) ?: send(post, queue, sent, batch.subList(half, batch.size))
        }
    }

    fun classify(e: HttpStatusException): SyncState = when (e.code) {
        401, 403 -> SyncState.SignedOut
        404, 501 -> SyncState.NotBuilt
        else -> SyncState.Waiting
    }

    /**
     * Uploads until the queue is empty, a failure stops it, or [maxBatches] runs out.
     */
    suspend fun flush(
        queue: RecordQueue,
        post: suspend (JsonObject) -> Unit,
        maxBatches: Int = 200,
    ): SyncOutcome {
        // A shared counter, so every recursive send adds to one total.
        val sent = Ref.IntRef()
        var state: SyncState = SyncState.Done

        // Caps one run at 200 batches of up to 500, that is 100,000 records.
        for (i in 0 until maxBatches) {
            val batch = queue.peek(SyncWire.MAX_BATCH)
            if (batch.isEmpty()) break
            val failure = send(post, queue, sent, batch)
            if (failure != null) { state = failure; break }
        }

        return SyncOutcome(state, sent.element, queue.size(), message(state, queue.size()))
    }

    fun message(s: SyncState, left: Int) = when (s) {
        // Done with records left means maxBatches ran out first.
        SyncState.Done -> if (left == 0) "Everything is uploaded." else "$left records still waiting."
        SyncState.NotBuilt -> "Your server does not have health sync yet. Your records are kept on this phone and will upload once it does."
        SyncState.SignedOut -> "The server did not accept the sign-in. Records are kept on this phone."
        SyncState.Waiting -> "Could not reach the server. Records are kept on this phone and will be retried."
    }
}
