package `fun`.harshit.keelhealth.data

// A meal plan's nutrition targets.
class PlanRec(val calories: Double?, val proteinG: Double?, val carbsG: Double?, val fatG: Double?)
