/*
 * Holds a series' average, extremes, day count, and first and last values.
 */
package `fun`.harshit.keelhealth.data

class Summary(val average: Double, val min: Double, val max: Double, val days: Int, val first: Double, val last: Double)
