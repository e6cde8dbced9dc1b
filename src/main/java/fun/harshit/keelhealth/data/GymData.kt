/*
 * Gym-side logs passed to Days.build; every list defaults to empty, and isEmpty holds only when
 * all the lists are empty and plan is null.
 */
package `fun`.harshit.keelhealth.data

class GymData(
    val workouts: List<WorkoutRec> = emptyList(),
    val foods: List<FoodRec> = emptyList(),
    val plan: PlanRec? = null,
    val metrics: List<MetricRec> = emptyList(),
    val sleeps: List<SleepRec> = emptyList(),
    val doses: List<DoseRec> = emptyList(),
) { fun isEmpty() = workouts.isEmpty() && foods.isEmpty() && plan == null && metrics.isEmpty() && sleeps.isEmpty() && doses.isEmpty() }
