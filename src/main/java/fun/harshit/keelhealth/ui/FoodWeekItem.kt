/*
 * Averages calories, protein, carbs and fat over the supplied logged days and shows them as four
 * tiles in a Block, with a note giving how many days were counted.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.keelhealth.data.DayRow
import `fun`.harshit.keelhealth.data.Metric
import `fun`.harshit.keelhealth.data.thousands
import app.ui.AppTheme

class FoodWeekItem(private val logged: List<DayRow>) {
    @Composable
    operator fun invoke() {
        // Every tile divides by logged.size, the same count this note shows.
        Block("Food, last 7 days", note = logged.size.let { n ->
            "Averages count only days with food logged ($n of 7)."
        }) {
            TileGrid(
                listOf(
                    Metric.Calories.let {
                        // A day with a null kcal adds 0 but still counts in the divisor; the mean
                        // stays a Double and is formatted by thousands.
                        TileData(
                            metricIcon(it), metricColor(it), "Calories",
                            "${
                                logged.sumOf { r -> r.kcal ?: 0.0 }
                                    .let { t -> t / logged.size }
                                    .thousands()
                            } kcal",
                            null, null,
                        )
                    },
                    Metric.Protein.let {
                        TileData(
                            metricIcon(it), metricColor(it), "Protein",
                            "${logged.sumOf { r -> r.proteinG ?: 0.0 }.let { t -> (t / logged.size).toInt() }} g",
                            null, null,
                        )
                    },
                    TileData(
                        macroIcon, AppTheme.getTheme().series[5], "Carbs",
                        "${logged.sumOf { r -> r.carbsG ?: 0.0 }.let { t -> (t / logged.size).toInt() }} g",
                        null, null,
                    ),
                    TileData(
                        macroIcon, AppTheme.getTheme().series[6], "Fat",
                        "${logged.sumOf { r -> r.fatG ?: 0.0 }.let { t -> (t / logged.size).toInt() }} g",
                        null, null,
                    ),
                )
            )
        }
    }
}
