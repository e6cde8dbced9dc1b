package `fun`.harshit.keelhealth

import androidx.compose.runtime.Composable
import app.ui.AppProviders

@Composable
internal fun MainContent3() {
    // Outermost layer: AppProviders gets null and wraps MainContent2.
    AppProviders(null, emptyView = { MainContent2() })
}
