/*
 * Draws the page header: the date as a small dimmed caption above the snapshot's last-updated
 * line. The column is inset sideways by horizontalInset and vertically by spacingSmall.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import `fun`.harshit.keelhealth.data.Snapshot
import app.ui.AppTheme
import app.ui.ButtonComponents
import app.ui.SpacingTokens
import app.ui.chipStyle
import app.ui.horizontalInset
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

internal class TodayTabHeaderDetails(private val today: LocalDate, private val snapshot: Snapshot) {
    @Composable operator fun invoke() {
        Column(
            Modifier.padding(horizontal = horizontalInset(), vertical = SpacingTokens.spacingSmall)) {
            // Locale.ENGLISH keeps names in English on any device language. The pattern gives the
            // full weekday, the day without padding and the full month, e.g. "Monday 3 March".
            Text(today.format(DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.ENGLISH)),
                color = AppTheme.getTheme().textLo, style = chipStyle.caption1)
            ButtonComponents.showLastUpdated(snapshot.loadedAt)
        }
    }
}
