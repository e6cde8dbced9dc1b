package `fun`.harshit.keelhealth

import androidx.compose.runtime.Composable
import app.ui.renderButton

@Composable
internal fun MainContent2() {
    // No icon and zero tint offset; MainContent1 fills the empty view.
    renderButton(
        icon = null,
        tintOffset = 0f,
        emptyView = { MainContent1() },
    )
}
