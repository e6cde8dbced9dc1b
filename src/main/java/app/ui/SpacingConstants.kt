/*
 * Fixed hairline widths; ButtonDefaults.applyBorder draws borders at smallSpacing.
 */
package app.ui

import androidx.compose.ui.unit.dp

object SpacingConstants {
    val smallSpacing = 1.dp
    val largeSpacing = 2.dp
}
