/*
 * Robolectric Compose tests that render each component inside AppProviders through show, then
 * click it and check the callback count or the state the click changed. ComponentActivity must be
 * registered with the shadow package manager before the compose rule launches it, and the order of
 * the rule chain ensures this.
 */
package app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The components as the app's screens call them, inside AppProviders. */
@RunWith(RobolectricTestRunner::class)
class ButtonComponentsTest {

    /**
     * This is not a rule of its own: it runs only as the inner link of rules, after the activity
     * has been registered.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The app's manifest has no ComponentActivity, so the test declares it before the rule starts it.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    /**
     * AppProviders gets null here, the same first argument App passes, so components render under
     * the same providers as the app's screens.
     */
    private fun show(content: @Composable () -> Unit) = compose.setContent { ButtonComponents.AppProviders(null, content) }

    @Test
    fun bannerActionRunsOnClick() {
        var runs = 0
        // The counter is captured by the click lambda, and expecting exactly 1 also catches a
        // click that runs the action twice.
        show { ButtonComponents.renderBanner("Sync failed", Modifier, IconType.Warning, "Retry") { runs++ } }
        compose.onNodeWithText("Retry").performClick()
        assertEquals(1, runs)
    }

    @Test
    fun slotBoxRunsItsClick() {
        var runs = 0
        show { ButtonComponents.renderSlotBox("Steps, 5,000", Modifier, onClick = { runs++ }) {} }
        compose.onNodeWithContentDescription("Steps, 5,000").performClick()
        assertEquals(1, runs)
    }

    @Test
    fun bottomBarClickSelectsAnotherItem() {
        var selected by mutableIntStateOf(0)
        // The selection callback writes into snapshot state, so the row recomposes with index 2
        // for "Sleep", and assertIsSelected sees the new selection.
        show { ButtonComponents.renderItemRow(listOf("Today", "Trends", "Sleep"), selected, { selected = it }, Modifier) }
        compose.onNodeWithText("Sleep").performClick()
        assertEquals(2, selected)
        compose.onNodeWithText("Sleep").assertIsSelected()
    }

    @Test
    fun sheetHeaderCloseDismissesTheSheet() {
        var open by mutableStateOf(true)
        show {
            if (open) AdaptiveBottomSheet(onDismissRequest = { open = false }) {
                SheetHeader(Modifier, null, { open = false }, "Cancel", "Done", false)
            }
        }
        // The sheet is expected to show "Health Connect" while open. waitForIdle lets the
        // recomposition that drops the sheet finish before the absence check.
        compose.onNodeWithText("Health Connect").assertExists()
        compose.onNodeWithText("Done").performClick()
        compose.waitForIdle()
        assertEquals(false, open)
        compose.onNodeWithText("Health Connect").assertDoesNotExist()
    }
}
