/*
 * Hands the head builder to pageList with the given padding, so the head items render as one
 * padded list.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

internal class TodayTabHeadContent(
    private val pad: PaddingValues,
    private val head: LazyListScope.() -> Unit,
) {
    @Composable
    operator fun invoke() {
        pageList(pad, content = head)
    }
}
