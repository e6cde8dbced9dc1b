package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SliderBottomBar(
    val modifier: Modifier,
    val content: @Composable () -> Unit,
    val colors: C.R0_2,
    val bottomPadding: Float
) {
    @Composable
    operator fun invoke() {
        // Content is drawn first, so the section, as a later Box child, sits on top of it at the
        // bottom.
        Box(modifier = modifier.fillMaxSize()) {
            content()
            // bottomPadding is in dp and is added on top of the navigation bar inset.
            ButtonComponents.showSection(
                colors,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = bottomPadding.dp),
            )
        }
    }
}
