/*
 * Daily targets: steps, sleep minutes (480 is eight hours), active kcal.
 */
package `fun`.harshit.keelhealth.data

class Goals(val steps: Double = 8000.0, val sleepMin: Double = 480.0, val activeKcal: Double = 400.0)
