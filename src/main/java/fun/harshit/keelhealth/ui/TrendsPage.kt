/*
 * Renders a trends page by handing the padding and a list-content lambda to pageList.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable internal fun TrendsPage(
    pad: PaddingValues,
    detail: (LazyListScope) -> Unit,
) {
    // Remembered on detail, so pageList gets the same lambda instance until detail changes.
    val content = remember(detail) { { scope: LazyListScope -> detail(scope) } }
    pageList(pad, content)
}
