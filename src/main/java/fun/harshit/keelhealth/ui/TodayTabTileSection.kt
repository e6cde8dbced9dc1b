/*
 * Lays out the given tiles in a TileGrid, inset sideways by horizontalInset and vertically by
 * spacingSmall.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.horizontalInset

internal class TodayTabTileSection(private val tiles: List<TileData>) { @Composable operator fun invoke() { TileGrid(tiles,
        Modifier.padding(horizontal = horizontalInset(), vertical = SpacingTokens.spacingSmall)) } }
