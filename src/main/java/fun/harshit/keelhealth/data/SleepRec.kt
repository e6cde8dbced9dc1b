package `fun`.harshit.keelhealth.data

import java.time.LocalDate

// One night of sleep: the date it belongs to and its length in hours.
class SleepRec(val date: LocalDate, val hours: Double)
