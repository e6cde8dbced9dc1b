/*
 * Holds one typed numeric reading with its id and a millisecond time.
 */
package `fun`.harshit.keelhealth.data

class MetricRec(
    val id: String,
    val type: String,
    val value: Double,
    val atMs: Long
)
