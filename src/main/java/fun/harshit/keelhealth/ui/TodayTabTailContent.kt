/*
 * Hands the tail builder to pageList with the given padding, so the tail items render as one
 * padded list.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

internal class TodayTabTailContent(
    private val pad: PaddingValues,
    private val tail: LazyListScope.() -> Unit,
) {
    @Composable
    operator fun invoke() {
        pageList(pad, content = tail)
    }
}
