package `fun`.harshit.keelhealth.data

/** A short on-device observation about one metric. */
class Insight(val metric: Metric?, val text: String)
