/*
 * Builds one Snapshot from three sources: the paginated gym sync feed, a 120-day health summary
 * and the Health Connect days kept in the local store. The gym and summary requests each catch
 * their own ApiException and add a readable message to errors, so one failing section leaves the
 * other's data in place. The token is resolved once, before any request, only when it is still
 * missing.
 */
package `fun`.harshit.keelhealth.data

import `fun`.harshit.keelhealth.HealthEnv
import java.net.URLEncoder
import net.ApiException

/**
 * Gym feed + health summary in one snapshot. One unreachable / 404 section does not blank the other.
 */
object HealthRepo {
    private const val GYM_PAGES = 30

    suspend fun load(): Snapshot {
        val gymItems = mutableListOf<GymItem>()
        val errors = mutableListOf<String>()

        if (HealthEnv.token == null) HealthEnv.resolveToken()

        // --- Gym feed: paginate ---
        try {
            var cur = ""
            var guard = 0
            // Because the check is guard++ < GYM_PAGES, at most 30 requests are made even if the
            // server keeps reporting more.
            while (guard++ < GYM_PAGES) {
                val path = "/actions/gym/sync" + if (cur.isNotEmpty()) "?since=${URLEncoder.encode(cur, "UTF-8")}" else ""
                val page = HealthEnv.api.request(path, "GET", null, write = true)
                gymItems += GymParse.items(page)
                val next = GymParse.cursor(page)
                // The loop also stops when the cursor does not advance, so the same page is never
                // fetched again. The first request sends no since parameter.
                if (!GymParse.more(page) || next == null || next == cur) break
                cur = next
            }
        } catch (e: ApiException) {
            // Items from pages fetched before the failure stay in gymItems. A 404 or 501 is
            // reported as the feature being absent.
            val soft = e.statusCode == 404 || e.statusCode == 501
            errors += if (soft) "Your server does not have gym data yet, so workouts, food and body weight are empty."
                      else "Could not load gym data: ${e.message}"
        }

        // --- Health summary ---
        var healthDays: List<HealthDayRec> = emptyList()
        try {
            val page = HealthEnv.api.request("/actions/health/summary?days=120", "GET", null, write = true)
            healthDays = HealthParse.summary(page)
        } catch (e: ApiException) {
            val soft = e.statusCode == 404 || e.statusCode == 501
            errors += if (soft) "Your server does not have health summaries yet (steps, heart rate)."
                      else "Could not load the health summary: ${e.message}"
        }

        // The local days are read from the store whatever the network results were.
        val local = LocalDays.decode(HealthEnv.store.getString("hc_days"))
        return Snapshot(GymParse.parse(gymItems), healthDays, local, errors, System.currentTimeMillis())
    }
}
