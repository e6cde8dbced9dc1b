/*
 * Runs HealthSyncer once with the given context and returns its outcome, or null if the call
 * throws.
 */
package `fun`.harshit.keelhealth.ui

import android.content.Context
import `fun`.harshit.keelhealth.data.HealthSyncer
import `fun`.harshit.keelhealth.data.SyncOutcome

internal class HealthSyncRun(private val ctx: Context) { suspend operator fun invoke(): SyncOutcome? =
    runCatching { HealthSyncer.run(ctx) }.getOrNull() }
