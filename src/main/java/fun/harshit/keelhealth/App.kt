package `fun`.harshit.keelhealth

import androidx.compose.runtime.Composable
import app.ui.ButtonComponents.AppProviders

@Composable
internal fun App() {
    // Outermost layer: AppProviders gets null and wraps HomeScaffold.
    AppProviders(null, content = { HomeScaffold() })
}
