/*
 * One food entry; Days.build sums its macros per date.
 */
package `fun`.harshit.keelhealth.data

import java.time.LocalDate

class FoodRec(val id: String, val date: LocalDate, val kcal: Double, val proteinG: Double, val carbsG: Double, val fatG: Double)
