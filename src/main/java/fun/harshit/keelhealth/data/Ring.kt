package `fun`.harshit.keelhealth.data

// One ring = one day of one metric measured against the target set for it.
class Ring(val id: String, val label: String, val value: Double, val goal: Double,
           val shown: String, val goalText: String) {
    /**
     * A goal of zero or less, or a non-finite value, gives an empty ring. Going over the goal
     * stays at a full ring, and a negative value shows as empty.
     */
    val fraction: Float
        get() = if (goal <= 0.0 || value.isInfinite() || value.isNaN()) 0f
        else (value / goal).toFloat().coerceIn(0f, 1f)
}
