package `fun`.harshit.keelhealth

import androidx.compose.runtime.Composable
import `fun`.harshit.keelhealth.ui.HealthHome

@Composable
internal fun MainContent1() {
    // Innermost layer, passed to MainContent2 as its empty view.
    HealthHome()
}
