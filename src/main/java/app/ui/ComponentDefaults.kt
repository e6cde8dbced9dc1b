package app.ui

import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Button looks, read by ordinal: 0 accent fill, 1 tonal accent, 3 text only, any other the error tint. */
enum class ButtonVariant { Primary, Secondary, Danger, Ghost }

/** Banner kinds for renderBanner, read by ordinal. */
enum class IconType { Info, Success, Warning, Error }

/** The heights an AdaptiveBottomSheet may stop at. */
enum class ButtonTheme { Medium, Large }

/** What the host hands AppProviders; nothing is read from it. */
interface ProviderHost

/** Component shapes, from the theme's radii. */
object AppShapes {
    val small get() = RoundedCornerShape(AppTheme.getTheme().radii.sm.dp)
    val button get() = RoundedCornerShape(AppTheme.getTheme().radii.md.dp)
    val card get() = RoundedCornerShape(AppTheme.getTheme().radii.lg.dp)
    val large get() = RoundedCornerShape(AppTheme.getTheme().radii.xl.dp)
    val sheet get() = AppTheme.getTheme().radii.xl.dp.let { RoundedCornerShape(topStart = it, topEnd = it) }
    // Fully round ends unless the theme sets a pill radius.
    val rounded: Shape get() = AppTheme.getTheme().radii.pill?.let { RoundedCornerShape(it) } ?: CircleShape
}

object IconSizes {
    val dot = 8.dp
    val medium = 24.dp
    val large = 56.dp
}

object ChipDimens {
    val height = 32.dp
}

/** True inside a container whose toggle chips fill its width. */
val LocalFullWidth = compositionLocalOf { false }

/** How deeply a SettingSection is nested; its tone goes by 0, 1 and 2. */
val LocalSectionDepth = compositionLocalOf { 0 }

/** The top bar's tone, 0, 1 or 2. */
val LocalBarStyle = compositionLocalOf { 0 }

/** Surfaces stay solid unless the theme asks for the blurred material. */
object TransparencyPreference {
    fun isReduced() = AppTheme.getTheme().theme.material != "blur"
}

/** The system's high-contrast text setting. */
object ContrastPreference {
    fun isHigh() = ButtonComponents.appContext?.let {
        Settings.Secure.getInt(it.contentResolver, "high_text_contrast_enabled", 0) == 1
    } ?: false
}

/** Progress bars are slim in clarity mode. */
object ProgressStyle {
    fun isSlim() = isClarityMode()
}

/** Measures a chip at the incoming constraints and places it at its origin. */
class ChipLayout : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        return scope.layout(placeable.width, placeable.height) { placeable.place(0, 0) }
    }
}

/** Moves the large title with the content's scroll: up as the content scrolls up, never below 0. */
class TitleScrollConnection(private val offset: MutableFloatState) : NestedScrollConnection {
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        offset.floatValue = (offset.floatValue + consumed.y).coerceAtMost(0f)
        return Offset.Zero
    }
}

/**
 * A row's divider in the SettingSection around it: [spacing] is the divider's start inset (null
 * keeps the section's default), and [showDivider] false leaves the divider below the row out.
 */
class GroupRowElement(val spacing: Dp?, val showDivider: Boolean) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?) = this@GroupRowElement
}

/** The error panel: [spacing] around a rounded card. */
fun Modifier.errorPanel(spacing: Dp) = padding(spacing).background(AppTheme.getTheme().card, AppShapes.card)
