/*
 * Shows a segmented selector with one label per entry of RangeDays, formatted like "30 days". The
 * selected position is read from rangeIndex, and a selection writes back into that same state.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.SegmentedSelector
import app.ui.SpacingTokens

@Composable
internal fun TrendsRangeSelectorSection(
    rangeIndex: MutableIntState,
) {
    val labels = RangeDays.map { d -> "$d days" }
    // Reading intValue here makes this composable recompose whenever rangeIndex changes.
    val selected = rangeIndex.intValue
    // onSelect writes the chosen Int back into rangeIndex, which becomes the next selected value.
    val onSelect = remember(rangeIndex) { { d: Int -> rangeIndex.intValue = d } }
    // Labels are built from RangeDays in order, so selectedIndex is a position in RangeDays.
    SegmentedSelector(
        items = ArrayList(labels),
        selectedIndex = selected,
        onSelect = onSelect,
        modifier = Modifier.padding(horizontal = SpacingTokens.spacingMedium, vertical = SpacingTokens.spacingSmall),
    )
}
