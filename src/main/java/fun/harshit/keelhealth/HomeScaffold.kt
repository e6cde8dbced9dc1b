package `fun`.harshit.keelhealth

import androidx.compose.runtime.Composable
import app.ui.AppScaffold

@Composable
internal fun HomeScaffold() {
    // No modifier and no extra bottom padding; HomeContent fills the scaffold.
    AppScaffold(
        modifier = null,
        bottomPadding = 0f,
        content = { HomeContent() },
    )
}
