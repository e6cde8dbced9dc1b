/*
 * Writes the current time in epoch milliseconds every 30 seconds until cancelled.
 */
package app.ui

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

suspend fun TimeTicker(timeState: MutableLongState) {
    while (true) {
        timeState.longValue = System.currentTimeMillis()
        delay(30_000L)
    }
}
