/*
 * Shows today's calories, protein, carbs and fat as MacroBar rows, each pairing the logged amount
 * with the plan target and a unit, centered in a Block.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import `fun`.harshit.keelhealth.data.DayRow
import `fun`.harshit.keelhealth.data.Metric
import `fun`.harshit.keelhealth.data.PlanRec
import app.ui.AppTheme
import app.ui.ContentSurface
import app.ui.SpacingTokens

class FoodTodayItem(
    private val td: DayRow?,
    private val plan: PlanRec?,
) {
    @Composable
    operator fun invoke() {
        Block("Food today") {
            ContentSurface {
                Column(
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // td or plan may be null; the safe calls then hand MacroBar a null amount or
                    // target instead of failing.
                    MacroBar("Calories", td?.kcal, plan?.calories, "kcal",
                        metricColor(Metric.Calories))
                    MacroBar("Protein", td?.proteinG, plan?.proteinG, "g",
                        metricColor(Metric.Protein))
                    // Carbs and fat use the same theme series entries as the carb and fat tiles in
                    // FoodWeekItem.
                    MacroBar("Carbs", td?.carbsG, plan?.carbsG, "g",
                        AppTheme.getTheme().series[5])
                    MacroBar("Fat", td?.fatG, plan?.fatG, "g",
                        AppTheme.getTheme().series[6])
                }
            }
        }
    }
}
