/*
 * Holds padding and a list-building lambda for food content, and when invoked runs that lambda
 * inside pageList.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

class FoodPage(
    private val pad: PaddingValues,
    private val food: LazyListScope.() -> Unit,
) {
    @Composable
    operator fun invoke() {
        pageList(pad) { food() }
    }
}
