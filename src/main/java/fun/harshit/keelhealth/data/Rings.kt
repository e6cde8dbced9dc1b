package `fun`.harshit.keelhealth.data

import kotlin.math.roundToInt

// The rings for a day: steps, sleep, active, calories and protein. A metric with no data (or, for
// calories and protein, no plan target) is skipped rather than drawn empty.
object Rings {
    // `goals` are the fixed targets for movement and sleep.
    fun forDay(r: DayRow?, goals: Goals, plan: PlanRec?): List<Ring> {
        // No row for the day means no rings at all.
        if (r == null) return emptyList()
        val out = mutableListOf<Ring>()

        r.steps?.let { out += Ring("steps", "Steps", it, goals.steps, it.thousands(), "of ${goals.steps.thousands()}") }
        r.sleepMin?.let { out += Ring("sleep", "Sleep", it, goals.sleepMin, it.hm(), "of ${goals.sleepMin.hm()}") }
        r.activeKcal?.let { out += Ring("active", "Active", it, goals.activeKcal, it.thousands(), "of ${goals.activeKcal.thousands()} kcal") }

        // Calories and protein are measured against the plan's own targets.
        val calTarget = plan?.calories
        // The calories ring needs both the day's kcal and a plan target; either missing skips it.
        r.kcal?.let { if (calTarget != null) out += Ring("kcal", "Calories", it, calTarget, it.thousands(), "of ${calTarget.thousands()} kcal") }
        val pTarget = plan?.proteinG
        // Both numbers are rounded for display, so 82.6 g shows as "83 g".
        r.proteinG?.let { if (pTarget != null) out += Ring("protein", "Protein", it, pTarget, "${it.roundToInt()} g", "of ${pTarget.roundToInt()} g") }

        return out
    }
}
