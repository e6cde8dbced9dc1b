package `fun`.harshit.keelhealth

import androidx.compose.runtime.Composable
import `fun`.harshit.keelhealth.ui.HealthHome

@Composable
internal fun HomeContent() {
    // Innermost layer, passed to HomeScaffold as its content.
    HealthHome()
}
