package `fun`.harshit.keelhealth.data

/** A single health record; the source defaults to Health Connect. */
class HcRecord(
    val metric: String,
    val startMs: Long,
    val endMs: Long,
    val value: Double,
    val unit: String,
    val source: String = "healthconnect",
) {
    /**
     * Value and unit are not part of the key, so readings differing only in value collide.
     */
    val key: String get() = "$metric|$startMs|$endMs|$source"
}
