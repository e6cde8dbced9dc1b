/*
 * Wraps a caller-supplied LazyListScope builder so that invoking it renders that content through
 * pageList with the given padding.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

class BodyPage(
    private val pad: PaddingValues,
    private val body: LazyListScope.() -> Unit,
) {
    @Composable
    operator fun invoke() {
        pageList(pad) { body() }
    }
}
