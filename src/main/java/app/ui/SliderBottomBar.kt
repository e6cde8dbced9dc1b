/*
 * Lays out screen content in a full-size Box and draws a snackbar host over it at the bottom
 * center. The host sits above the navigation bar inset, raised by an extra bottomPadding in dp.
 * AppScaffold remembers the host state, then builds and invokes the holder class on each
 * composition.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SliderBottomBar(
    val modifier: Modifier,
    val content: @Composable () -> Unit,
    val hostState: SnackbarHostState,
    val bottomPadding: Float
) {
    @Composable
    operator fun invoke() {
        Box(modifier = modifier.fillMaxSize()) {
            // Content is emitted first, so the snackbar host, emitted later in the same Box, draws
            // on top of it.
            content()
            AppSnackbarHost(
                hostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = bottomPadding.dp),
            )
        }
    }
}

/**
 * The app's scaffold: [content] with a snackbar host at the bottom, lifted [bottomPadding] dp
 * above the navigation bar.
 */
@Composable
fun AppScaffold(modifier: Modifier? = null, bottomPadding: Float = 0f, content: @Composable () -> Unit) {
    val hostState = remember { SnackbarHostState() }
    SliderBottomBar(modifier ?: Modifier, content, hostState, bottomPadding)()
}
