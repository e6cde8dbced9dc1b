package `fun`.harshit.keelhealth.data

// Average nightly sleep, the shortest and longest night, and the standard deviation around the
// average (0 means perfectly regular).
class SleepStats(val nights: Int, val average: Double, val shortest: Double, val longest: Double, val spread: Double)
