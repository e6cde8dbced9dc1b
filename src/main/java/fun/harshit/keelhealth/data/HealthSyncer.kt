package `fun`.harshit.keelhealth.data

import android.content.Context
import `fun`.harshit.keelhealth.HealthEnv

/**
 * On-device health sync: reads Health Connect, stores the days locally first, then tries the opt-in
 * ingest upload.
 */
object HealthSyncer {
    /** First-ever read window: 30 days. */
    private const val FIRST_DAYS = 30L

    var enabled: Boolean
        get() = runCatching { HealthEnv.store.prefs.getBoolean("sync_on", false) }.getOrDefault(false)
        set(v) { HealthEnv.store.prefs.edit().putBoolean("sync_on", v).apply() }

    fun lastOk(): Long = HealthEnv.store.getLong("sync_ok")
    fun lastMessage(): String = HealthEnv.store.getString("sync_msg") ?: ""

    /** Read a window from HC, write the local days, then try the upload. */
    suspend fun run(ctx: Context): SyncOutcome? {
        if (!enabled) return null
        if (HealthEnv.token == null) HealthEnv.resolveToken()

        val now = System.currentTimeMillis()

        // 1. Read Health Connect when it is available and permissions are granted.
        if (HcReader.available(ctx) && HcReader.granted(ctx).isNotEmpty()) {
            val prev = HealthEnv.store.getLong("sync_read")
            // Later reads overlap the previous one by 36 hours.
            val from = if (prev == 0L) now - FIRST_DAYS * 86_400_000L
                       else prev - 129_600_000L
            val fresh = HcReader.read(ctx, from, now)

            // 2. Local-first: fold the fresh read into the stored days (trimmed) before any network.
            val trimFrom = (from / 3_600_000L) * 3_600_000L
            val merged = LocalDays.merge(
                LocalDays.decode(HealthEnv.store.getString("hc_days")),
                LocalDays.fromRecords(fresh),
                trimFrom
            )
            // Saved before any upload, so the days survive a failed or missing network.
            HealthEnv.store.putString("hc_days", LocalDays.encode(merged))

            // 3. Enqueue the same fresh read for upload, then advance the read watermark.
            HealthEnv.queue.add(fresh)
            // The watermark moves once the read is queued; an upload failure then retries from the
            // queue instead of rereading.
            HealthEnv.store.prefs.edit().putLong("sync_read", now).apply()
        }

        // 4. Try to ship everything pending.
        val outcome = Uploader.flush(HealthEnv.queue, { body ->
            HealthEnv.api.request(SyncWire.PATH, "POST", body, write = true)
        })
        // Only a Done outcome moves the success time; the message is always overwritten.
        if (outcome.state == SyncState.Done) {
            HealthEnv.store.prefs.edit().putLong("sync_ok", now).apply()
        }
        HealthEnv.store.putString("sync_msg", outcome.message)
        return outcome
    }
}
