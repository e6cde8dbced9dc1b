package `fun`.harshit.keelhealth

import androidx.compose.runtime.Composable
import app.ui.ButtonComponents.AppProviders

@Composable
internal fun App() {
    // Outermost layer: AppProviders gets null and wraps MainContent2.
    AppProviders(null, content = { MainContent2() })
}
