/*
 * Builds the app's Compose UI kit: buttons, chips, settings rows and sections, banners, status
 * text, progress fills, a collapsing page scaffold and a bottom sheet. Every colour comes from
 * AppTheme.getTheme() at composition time. AppProviders wraps the tree: it makes sure the theme is
 * loaded, refreshes it on each resume, sets system-bar icon contrast and maps the palette onto
 * MaterialTheme, so the Material components used below share the same colours. Many composables
 * branch on isClarityMode() and draw a different design, with the two Chip overloads and
 * ToggleChip handling most of that switch. Clickable pieces go through chipModifier or menuButton
 * with their own interaction sources, and primary actions send haptic feedback before running the
 * caller's click. The only mutable state kept at file level is appContext.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons as MaterialIcons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Shapes
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.ButtonComponents.ThemedIcon
import app.ui.ButtonComponents.renderTextButton
import kotlin.math.max
import kotlin.math.min

/**
 * Holds the design-system composables. Apart from appContext it keeps no state between calls, so
 * every colour and shape follows whatever AppTheme.getTheme() returns during that composition.
 */
object ButtonComponents {

    /**
     * Draws a tiny bar chart on a fixed 56dp by Dimens.tiny canvas that is hidden from
     * accessibility. Each value gets an equal slot of the width, and its bar fills 60% of that
     * slot from the slot's left edge. For example, four values on a 56dp canvas give 14dp slots
     * and 8.4dp bars.
     */
    @Composable
    fun renderBarChart(list: ArrayList<Float>, modifier: Modifier = Modifier, color: Color) {
        Canvas(modifier.size(56.dp, Dimens.tiny).clearAndSetSemantics { }) {
            // Draws each value as a bar scaled to the canvas height.
            val barWidth = size.width / list.size
            list.forEachIndexed { index, value ->
                val barHeight = size.height * value.coerceIn(0f, 1f)
                // Values are clamped to 0..1 of the height. The top-left y is the height minus the
                // bar height, so bars grow upward from the bottom edge: a value of 0.5 puts the
                // bar's top at half the height, and values outside 0..1 draw as empty or full.
                drawRect(color, Offset(index * barWidth, size.height - barHeight), Size(barWidth * 0.6f, barHeight))
            }
        }
    }

    /**
     * Bottom bar of selectable chips. Only the first five entries of list are shown, and a
     * selectedIndex outside 0..4 leaves none selected. Each chip uses the (label, selected,
     * onClick) Chip overload. A tap sends a VIRTUAL_KEY haptic and then reports the chip's
     * position in list.
     */
    @Composable
    fun renderItemRow(
        list: List<String>,
        selectedIndex: Int,
        onItemSelected: (Int) -> Unit,
        modifier: Modifier,
        expanded: Boolean = false
    ) {
        val view = LocalView.current
        val items = list.take(5)

        // The bar is a local composable lambda that takes its final modifier, so the background,
        // hairline and insets below are attached in one place before it is invoked once.
        val bar: @Composable (Modifier) -> Unit = { barModifier ->
            Row(barModifier) {
                items.forEachIndexed { index, item ->
                    Chip(item, index == selectedIndex, {
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        onItemSelected(index)
                    })
                }
            }
        }
        val colors = AppTheme.getTheme()
        // The bar is translucent unless one of the two display preferences is on.
        val background = if (!TransparencyPreference.isReduced() && !ContrastPreference.isHigh()) {
            colors.inkRaised.copy(alpha = 0.88f)
        } else {
            colors.inkRaised
        }
        // The background and the 8% black top hairline come before navigationBarsPadding, so the
        // colour extends under the navigation bar while the chips are laid out above it.
        bar(
            modifier.fillMaxWidth()
                .background(background, RectangleShape)
                .drawBehind { drawLine(Color.Black.copy(alpha = 0.08f), Offset.Zero, Offset(size.width, 0f)) }
                .navigationBarsPadding()
        )
    }

    /**
     * Text-only button at least Dimens.medium tall and wide, with click handling, button shape and
     * role from chipModifier. The padding follows chipModifier, so the padded area is part of the
     * touch target. A disabled button always uses textDim whatever color is passed. selected only
     * raises the weight to SemiBold, and a null weight keeps the label style's own weight. The
     * color default is read from the theme on every call.
     */
    @Composable
    fun renderTextButton(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        selected: Boolean = false,
        color: Color = AppTheme.getTheme().textHi
    ) {
        val sized = modifier.height(Dimens.medium).widthIn(min = Dimens.medium)
        Box(
            sized.chipModifier(onClick, enabled, AppShapes.button, Role.Button)
                .padding(horizontal = SpacingTokens.spacingMedium),
            contentAlignment = Alignment.Center
        ) {
            val style = chipStyle.label
            val textColor = if (enabled) color else AppTheme.getTheme().textDim
            val weight = if (selected) FontWeight.SemiBold else null

            Text(text, color = textColor, fontWeight = weight, style = style)
        }
    }

    /**
     * Card-like box whose background steps with level, clamped to 0..2, so level 5 behaves as 2
     * and -1 as 0. In light themes levels 0 and 1 both use card. In dark themes level 2 mixes 6.5%
     * of textHi into raisedHigh. Clickability is added only when onClick is given, with label as
     * its click label. Children's semantics are merged under description.
     */
    @Composable
    fun renderSlotBox(
        description: String,
        modifier: Modifier,
        level: Int = 0,
        onClick: (() -> Unit)? = null,
        label: String? = null,
        content: @Composable BoxScope.() -> Unit
    ) {
        val colors = AppTheme.getTheme()
        // Background tone for the given elevation level.
        val background = when (level.coerceIn(0, 2)) {
            0 -> colors.card
            1 -> if (colors.dark) colors.raisedHigh else colors.card
            else -> if (colors.dark) lerp(colors.raisedHigh, colors.textHi, 0.065f) else colors.inkRaised
        }
        // The clip follows the background, so the click ripple is cut to the card shape, while the
        // background already draws in that shape by itself.
        Box(
            modifier
                .background(background, AppShapes.card)
                .clip(AppShapes.card)
                .then(if (onClick != null) Modifier.clickable(onClickLabel = label, role = Role.Button, onClick = onClick) else Modifier)
                .semantics(mergeDescendants = true) { contentDescription = description }
                .padding(SpacingTokens.spacingMedium),
            content = content
        )
    }

    //: Settings rows and the app-wide Material theme providers.
    var appContext: Context? = null

    //: The host parameter is part of the signature but is not read here.
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun AppProviders(host: ProviderHost?, content: @Composable () -> Unit) {
        val context = LocalContext.current
        // Storing applicationContext rather than the Activity keeps a destroyed Activity from
        // staying reachable through this field.
        if (appContext == null) appContext = context.applicationContext
        // Runs on every composition of this function, before AppTheme.getTheme() is read below.
        ThemeLoader.ensure(context)
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner. When the owner changes, onDispose removes the old observer
        // before the new effect adds another, so only one observer per owner is registered at a
        // time.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Each ON_RESUME calls ThemeLoader.refresh with the context captured when this
                    // effect started.
                    ThemeLoader.refresh(context)
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
        // Theme snapshot for the SideEffect below. SideEffect runs after every successful
        // composition, so the bar icon appearance is re-applied whenever this provider recomposes.
        val theme = AppTheme.getTheme()
        val view = LocalView.current
        //: Keep the system-bar icons legible against the current theme.
        SideEffect {
            if (!view.isInEditMode) {
                // A context that is not an Activity yields no window, and the bar update is
                // skipped. Light bar appearance, meaning dark icons, is switched on for light
                // themes; dark themes get light icons.
                val window = (view.context as? Activity)?.window
                if (window != null) {
                    val windowInsetsController = WindowCompat.getInsetsController(window, view)
                    windowInsetsController.isAppearanceLightStatusBars = !theme.dark
                    windowInsetsController.isAppearanceLightNavigationBars = !theme.dark
                }
            }
        }
        val palette = AppTheme.getTheme()
        val config = palette.theme
        // The dark and light schemes put the same theme roles into the same Material slots. They
        // differ only in errorContainer and in the scrim fallback used when the theme sets no
        // scrim. onPrimary falls back to ink when the theme gives no onAccent colour.
        val colorScheme = if (palette.dark) {
            darkColorScheme(
                primary = AppTheme.getTheme().accent,
                onPrimary = config.onAccent?.let { Color(it) } ?: AppTheme.getTheme().ink,
                primaryContainer = AppTheme.getTheme().raisedHigh,
                onPrimaryContainer = AppTheme.getTheme().textHi,
                secondary = AppTheme.getTheme().accentDeep,
                onSecondary = AppTheme.getTheme().ink,
                secondaryContainer = AppTheme.getTheme().raisedHigh,
                onSecondaryContainer = AppTheme.getTheme().textHi,
                background = AppTheme.getTheme().ink,
                onBackground = AppTheme.getTheme().textHi,
                surface = AppTheme.getTheme().card,
                onSurface = AppTheme.getTheme().textHi,
                surfaceVariant = AppTheme.getTheme().raisedHigh,
                onSurfaceVariant = AppTheme.getTheme().textLo,
                error = AppTheme.getTheme().down,
                onError = AppTheme.getTheme().ink,
                errorContainer = Color(0xFF4A1F28),
                onErrorContainer = AppTheme.getTheme().textHi,
                outline = palette.outline,
                outlineVariant = AppTheme.getTheme().line,
                scrim = config.scrim?.let { Color(it) } ?: Color(0xCC000000),
                surfaceContainer = AppTheme.getTheme().card,
                surfaceContainerHigh = AppTheme.getTheme().raisedHigh,
                surfaceContainerHighest = palette.inkRaised,
                surfaceContainerLow = AppTheme.getTheme().card
            )
        } else {
            lightColorScheme(
                primary = AppTheme.getTheme().accent,
                onPrimary = config.onAccent?.let { Color(it) } ?: AppTheme.getTheme().ink,
                primaryContainer = AppTheme.getTheme().raisedHigh,
                onPrimaryContainer = AppTheme.getTheme().textHi,
                secondary = AppTheme.getTheme().accentDeep,
                onSecondary = AppTheme.getTheme().ink,
                secondaryContainer = AppTheme.getTheme().raisedHigh,
                onSecondaryContainer = AppTheme.getTheme().textHi,
                background = AppTheme.getTheme().ink,
                onBackground = AppTheme.getTheme().textHi,
                surface = AppTheme.getTheme().card,
                onSurface = AppTheme.getTheme().textHi,
                surfaceVariant = AppTheme.getTheme().raisedHigh,
                onSurfaceVariant = AppTheme.getTheme().textLo,
                error = AppTheme.getTheme().down,
                onError = AppTheme.getTheme().ink,
                errorContainer = Color(0xFFF6D5D1),
                onErrorContainer = AppTheme.getTheme().textHi,
                outline = palette.outline,
                outlineVariant = AppTheme.getTheme().line,
                scrim = config.scrim?.let { Color(it) } ?: Color(0x99000000),
                surfaceContainer = AppTheme.getTheme().card,
                surfaceContainerHigh = AppTheme.getTheme().raisedHigh,
                surfaceContainerHighest = palette.inkRaised,
                surfaceContainerLow = AppTheme.getTheme().card
            )
        }
        // extraSmall comes from the theme's small shape, while small and medium come from AppShapes.
        // large and extraLarge share one shape.
        val shapes = Shapes(
            extraSmall = AppShapes.small,
            small = AppShapes.small,
            medium = AppShapes.button,
            large = AppShapes.large,
            extraLarge = AppShapes.large
        )
        // Maps Material text roles onto the app's styles so Material components match them.
        // Several roles share one style. labelLarge and labelMedium reuse the label style with
        // fixed sizes and line heights of 14/20sp and 12/16sp. Each read of chipStyle here builds
        // a new style object from the theme.
        val typography = Typography(
            displayLarge = chipStyle.title1,
            displayMedium = chipStyle.title1,
            displaySmall = chipStyle.headline,
            headlineLarge = chipStyle.headline,
            headlineMedium = chipStyle.headline,
            headlineSmall = chipStyle.title3,
            titleLarge = chipStyle.headline,
            titleMedium = chipStyle.title3,
            titleSmall = chipStyle.label,
            bodyLarge = chipStyle.callout,
            bodyMedium = chipStyle.callout,
            bodySmall = chipStyle.footnote,
            labelLarge = chipStyle.label.copy(fontSize = 14.sp, lineHeight = 20.sp),
            labelMedium = chipStyle.label.copy(fontSize = 12.sp, lineHeight = 16.sp),
            labelSmall = chipStyle.caption1
        )
        // Providing LocalContentColor inside MaterialTheme overrides the content colour Material
        // would set, so any Text or Icon without an explicit colour defaults to textHi.
        MaterialTheme(colorScheme = colorScheme, shapes = shapes, typography = typography) {
            CompositionLocalProvider(LocalContentColor provides theme.textHi, content = content)
        }
    }

    /**
     * Layout for one grouped list row: an optional leading slot, a title with an optional
     * subtitle, optional trailing text, then either trailingContent or a chevron. Press feedback
     * is a background tint driven by interactionSource, which the caller must also pass to its
     * clickable so both see the same presses. For the title colour, destructive wins over enabled,
     * so a disabled destructive row still uses down; otherwise the title is textHi when enabled
     * and textLo when not.
     */
    @Composable
    fun GroupRow(
        modifier: Modifier,
        interactionSource: MutableInteractionSource,
        clickable: Boolean,
        title: String,
        subtitle: String?,
        leading: (@Composable () -> Unit)?,
        trailing: String?,
        trailingColor: Color,
        trailingContent: (@Composable () -> Unit)?,
        hasChevron: Boolean,
        enabled: Boolean,
        destructive: Boolean,
        maxLines: Int
    ) {
        // collectIsPressedAsState turns press interactions into state, so this row recomposes on
        // press and on release.
        val isPressed by interactionSource.collectIsPressedAsState()
        //: The pressed tint only shows while an enabled, clickable row is held down.
        var pressedColor = AppTheme.getTheme().inkRaised
        if (!isPressed || !enabled || !clickable) {
            pressedColor = pressedColor.copy(alpha = 0f)
        }
        // The spec is picked in the same recomposition that flips isPressed. Press-in uses a 120
        // ms tween, or snaps under reduced motion; release always uses MotionSpecs.secondarySpec().
        val animationSpec: AnimationSpec<Color> = if (isPressed) {
            if (MotionSpecs.shouldSkipAnimation()) snap() else tween(durationMillis = 120, easing = LinearOutSlowInEasing)
        } else {
            MotionSpecs.secondarySpec()
        }
        // The target keeps the inkRaised hue and changes only its alpha, so press and release
        // animate as a fade in and out rather than a shift in colour.
        val background by animateColorAsState(pressedColor, animationSpec, label = "ds-group-row")
        val titleColorResolved = if (destructive) {
            AppTheme.getTheme().down
        } else if (enabled) {
            AppTheme.getTheme().textHi
        } else {
            AppTheme.getTheme().textLo
        }
        // With a leading slot the divider inset is spacingMedium + spacingLarge + Dimens.tiny;
        // without one it is null. Either value is handed to GroupRowElement.
        val dividerInset: Dp? = if (leading != null) {
            SpacingTokens.spacingMedium + (SpacingTokens.spacingLarge + Dimens.tiny)
        } else {
            null
        }
        // drawBehind comes before the padding, so the press tint fills the whole row including its
        // padding. The minimum height is Dimens.extraLarge with a subtitle and Dimens.medium
        // without one.
        Row(
            modifier = modifier
                .then(GroupRowElement(dividerInset, true))
                .fillMaxWidth()
                .drawBehind { drawRect(background) }
                .heightIn(min = if (subtitle != null) Dimens.extraLarge else Dimens.medium)
                .padding(horizontal = SpacingTokens.spacingLarge, vertical = SpacingTokens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (leading != null) {
                Box(modifier = Modifier.padding(end = SpacingTokens.spacingMedium)) {
                    leading()
                }
            }
            // weight(1f) gives the text column all the space left after the leading and trailing
            // parts, so long titles ellipsize instead of pushing trailing items off the row. Title
            // and subtitle share the same maxLines.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = titleColorResolved,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    style = chipStyle.title3
                )
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = AppTheme.getTheme().textLo,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLines,
                        style = chipStyle.subhead
                    )
                }
            }
            // Trailing text and trailingContent can both appear. The chevron is drawn only when
            // trailingContent is null.
            if (trailing != null) {
                Text(
                    text = trailing,
                    modifier = Modifier.padding(start = SpacingTokens.spacingMedium),
                    color = trailingColor,
                    style = chipStyle.title3
                )
            }
            if (trailingContent != null) {
                Box(modifier = Modifier.padding(start = SpacingTokens.spacingMedium)) {
                    trailingContent()
                }
            } else if (hasChevron) {
                //: Theme icon packs may supply their own chevron; the Material one is the fallback.
                val chevron: ImageVector = if (isPhosphorIcons()) {
                    IconLookup.find("ChevronRight")!!
                } else {
                    IconLookup.find("ChevronRight") ?: MaterialIcons.AutoMirrored.Rounded.KeyboardArrowRight
                }
                // The chevron is sized spacingMedium + spacingSmall, tinted textLo and given no
                // content description, so it adds nothing for screen readers.
                ThemedIcon(
                    chevron,
                    null,
                    Modifier.padding(start = SpacingTokens.spacingSmall),
                    AppTheme.getTheme().textLo,
                    SpacingTokens.spacingMedium + SpacingTokens.spacingSmall
                )
            }
        }
    }

    /**
     * True only when the theme's icons setting equals "phosphor" exactly; the comparison is
     * case-sensitive.
     */
    fun isPhosphorIcons(): Boolean {
        return AppTheme.getTheme().theme.icons == "phosphor"
    }

    /**
     * Status label. A null text draws a plain coloured dot in both modes. In clarity mode the text
     * sits on a solid pill of color, in white or near-black, whichever contrasts more. Otherwise
     * the pill is color at 12% alpha and the text is color moved 35% toward textHi.
     */
    @Composable
    fun renderLabel(modifier: Modifier, text: String?, color: Color) {
        if (isClarityMode()) {
            if (text == null) {
                Spacer(modifier.size(IconSizes.dot).background(color, CircleShape))
            } else {
                val labelModifier = modifier
                    .background(color, AppShapes.button)
                    .padding(horizontal = SpacingTokens.spacingSmall, vertical = SpacingTokens.spacingXSmall)
                val textStyle = chipStyle.label.merge(chipTextStyle)
                val white = Color.White
                // Pick white or near-black text, whichever contrasts more with the background
                val backgroundLuminance = luminance(color)
                val whiteLuminance = luminance(white)
                // The contrast ratio is (lighter luminance + 0.05) / (darker luminance + 0.05). On
                // a black background (luminance 0), white gives 1.05 / 0.05 = 21, the highest
                // possible ratio, so white is chosen.
                val whiteContrast = (max(backgroundLuminance, whiteLuminance) + 0.05) /
                    (min(backgroundLuminance, whiteLuminance) + 0.05)
                val dark = Color(0xFF111114)
                val darkLuminance = luminance(dark)
                val darkContrast = (max(backgroundLuminance, darkLuminance) + 0.05) /
                    (min(backgroundLuminance, darkLuminance) + 0.05)
                // Because of the negation, a tie between the two ratios goes to white.
                val textColor = if (!(whiteContrast >= darkContrast)) dark else white
                Text(
                    text = text,
                    modifier = labelModifier,
                    color = textColor,
                    maxLines = 1,
                    style = textStyle,
                )
            }
        } else {
            if (text == null) {
                Spacer(modifier.size(IconSizes.dot).background(color, CircleShape))
            } else {
                val labelModifier = modifier
                    .drawBehind {
                        // A corner radius of half the height makes the ends fully round at any
                        // text height. This pill is drawn behind the text rather than set as a
                        // background, and the text has no line limit, unlike the clarity branch.
                        drawRoundRect(
                            color = color.copy(alpha = 0.12f),
                            cornerRadius = CornerRadius(size.height / 2f),
                        )
                    }
                    .padding(horizontal = SpacingTokens.spacingSmall, vertical = SpacingTokens.spacingXSmall)
                // chipTextStyle adds only the theme's numeric font family, merged over the caption
                // style.
                val textStyle = chipStyle.caption1.merge(chipTextStyle)
                val textColor = lerp(color, AppTheme.getTheme().textHi, 0.35f)
                Text(text = text, modifier = labelModifier, color = textColor, style = textStyle)
            }
        }
    }

    /**
     * Inline banner with an icon, a message and an optional text action, in a row at most 480dp
     * wide. Icon and tint come from variant.ordinal: 0 is info with accent, 1 a check with up, and
     * 2 and 3 the warning icon with warn and down, so those two differ only in tint. Any other
     * ordinal throws.
     */
    @Composable
    fun renderBanner(
        text: String,
        modifier: Modifier,
        variant: IconType = IconType.Info,
        actionText: String? = null,
        onAction: (() -> Unit)? = null,
    ) {
        val (icon, iconTint) = when (variant.ordinal) {
            0 -> {
                val infoIcon: ImageVector = if (isPhosphorIcons()) {
                    IconLookup.find("Info")!!
                } else {
                    // If IconLookup has no "Info" entry, the Material rounded Info icon is
                    // used.
                    IconLookup.find("Info") ?: MaterialIcons.Rounded.Info
                }
                Pair(infoIcon, AppTheme.getTheme().accent)
            }
            1 -> {
                val successIcon = if (isPhosphorIcons()) IconLookup.find("Check")!! else Icons.checkIcon()
                Pair(successIcon, AppTheme.getTheme().up)
            }
            2 -> {
                val warningIcon = if (isPhosphorIcons()) IconLookup.find("Warning")!! else Icons.warningIcon()
                Pair(warningIcon, AppTheme.getTheme().warn)
            }
            3 -> {
                val errorIcon = if (isPhosphorIcons()) IconLookup.find("Warning")!! else Icons.warningIcon()
                Pair(errorIcon, AppTheme.getTheme().down)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Clip comes after the outline and before the background added below, so the background is
        // cut to AppShapes.button while the outline is not.
        val outerModifier = modifier
            .widthIn(max = 480.dp)
            .then(app.ui.ButtonDefaults.applyBorder(Modifier, AppShapes.button))
            .clip(AppShapes.button)
        val isDark = AppTheme.getTheme().dark
        // The surface level is fixed at 1
        val surfaceLevel = 1.coerceIn(0, 2)
        // The level is always 1, so only the middle branch runs: card on dark themes and inkRaised
        // on light ones.
        val background = when (surfaceLevel) {
            0 -> AppTheme.getTheme().inkRaised
            1 -> if (isDark) AppTheme.getTheme().card else AppTheme.getTheme().inkRaised
            else -> if (isDark) {
                lerp(AppTheme.getTheme().card, AppTheme.getTheme().textHi, 0.065f)
            } else {
                AppTheme.getTheme().theme.onAccent?.let { Color(it) } ?: AppTheme.getTheme().ink
            }
        }
        // Merging descendants with an empty block makes the icon and the message read as a single
        // accessibility node.
        Row(
            modifier = outerModifier
                .background(background, RectangleShape)
                .heightIn(min = Dimens.medium)
                .padding(horizontal = SpacingTokens.spacingMedium, vertical = SpacingTokens.spacingSmall)
                .semantics(mergeDescendants = true) { },
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ThemedIcon(icon, null, Modifier, iconTint)
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = AppTheme.getTheme().textHi,
                style = chipStyle.callout,
            )
            // The action button appears only when both actionText and onAction are given. It is
            // always drawn selected, so its label is SemiBold.
            if (actionText != null && onAction != null) {
                renderTextButton(actionText, onAction, Modifier, true, true)
            }
        }
    }

    /**
     * Main button. In clarity mode it hands off to the variant-based Chip overload and returns, so
     * none of the scaling or Material button code below runs. Otherwise it is a Material Button or
     * TextButton, Dimens.medium tall, that shrinks to 97% while held down.
     */
    @Composable
    fun renderButton(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier,
        variant: ButtonVariant = ButtonVariant.Primary,
        label: String? = null,
        enabled: Boolean = true,
        subtitle: String? = null,
        icon: ImageVector? = null,
    ) {
        if (isClarityMode()) {
            Chip(text, onClick, modifier, variant, null, enabled, null, null)
            return
        }
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        // The scale is applied in graphicsLayer, so the shrink is only visual and the layout size
        // and neighbours stay put. A disabled button never shrinks, even when pressed.
        val targetScale = if (isPressed && enabled) 0.97f else 1.0f
        val scale by animateFloatAsState(targetScale, MotionSpecs.primarySpec(), label = "dsBtn")
        val view = LocalView.current
        val scaledModifier = modifier
            .height(Dimens.medium)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }

        val disabledContainer = AppTheme.getTheme().line
        val disabledContent = AppTheme.getTheme().textDim

        // Primary buttons give haptic feedback before running the click
        val clickHandler: () -> Unit = if (variant == ButtonVariant.Primary) {
            // Remembered per onClick and view, so the wrapped lambda stays the same object across
            // recompositions until either changes. This haptic is sent straight to the view,
            // without the isHapticsEnabled check that performHaptic applies.
            remember(onClick, view) {
                {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    onClick()
                }
            }
        } else {
            onClick
        }

        // The content lambda only draws the text; its colour reaches it from the button's colors
        // through LocalContentColor.
        val content: @Composable RowScope.() -> Unit = { Text(text = text) }

        // Ordinal 3 renders as a borderless TextButton in accent. The other ordinals use a filled
        // Button: 0 has a solid accent container, 1 has accent at 22%, and any other has down at
        // 20% with its text mixed 35% toward textHi. All variants share the same disabled colours.
        if (variant.ordinal == 3) {
            val colors = ButtonDefaults.textButtonColors(
                containerColor = Color.Unspecified,
                contentColor = AppTheme.getTheme().accent,
                disabledContainerColor = Color.Unspecified,
                disabledContentColor = disabledContent,
            )
            TextButton(
                onClick = clickHandler,
                modifier = scaledModifier,
                enabled = enabled,
                shape = AppShapes.button,
                colors = colors,
                elevation = null,
                contentPadding = PaddingValues(horizontal = SpacingTokens.spacingMedium, vertical = SpacingTokens.spacingSmall),
                interactionSource = interactionSource,
                content = content,
            )
        } else {
            val colors = when (variant.ordinal) {
                0 -> ButtonDefaults.buttonColors(
                    containerColor = AppTheme.getTheme().accent,
                    contentColor = AppTheme.getTheme().theme.onAccent?.let { Color(it) } ?: AppTheme.getTheme().ink,
                    disabledContainerColor = disabledContainer,
                    disabledContentColor = disabledContent,
                )
                1 -> ButtonDefaults.buttonColors(
                    containerColor = AppTheme.getTheme().accent.copy(alpha = 0.22f),
                    contentColor = AppTheme.getTheme().textHi,
                    disabledContainerColor = disabledContainer,
                    disabledContentColor = disabledContent,
                )
                else -> ButtonDefaults.buttonColors(
                    containerColor = AppTheme.getTheme().down.copy(alpha = 0.2f),
                    contentColor = lerp(AppTheme.getTheme().down, AppTheme.getTheme().textHi, 0.35f),
                    disabledContainerColor = disabledContainer,
                    disabledContentColor = disabledContent,
                )
            }
            Button(
                onClick = clickHandler,
                modifier = scaledModifier,
                enabled = enabled,
                shape = AppShapes.button,
                colors = colors,
                contentPadding = PaddingValues(horizontal = SpacingTokens.spacingLarge, vertical = SpacingTokens.spacingSmall),
                interactionSource = interactionSource,
                content = content,
            )
        }
    }

    //: Empty states, error panels, last-updated labels, subtitles and notes.

    @Composable
    fun showEmptyState(
        title: String,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        icon: ImageVector? = null,
        actionLabel: String? = null,
        onAction: (() -> Unit)? = null
    ) {
        // Fades the whole block in once when it enters composition. isVisible starts false, the
        // LaunchedEffect flips it after the first composition, and alpha animates from 0 to 1 with
        // app.ui.ButtonDefaults.secondarySpec, not the Material ButtonDefaults imported above.
        // Because the flag is remembered, later recompositions do not replay the fade.
        var isVisible by remember { mutableStateOf(false) }
        LaunchedEffect(Unit) { isVisible = true }
        val alpha by animateFloatAsState(
            targetValue = if (isVisible) 1f else 0f,
            animationSpec = app.ui.ButtonDefaults.secondarySpec(),
            label = "ds-empty"
        )

        // Alpha is read inside graphicsLayer, so each animation frame only redraws the column
        // instead of recomposing it.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(SpacingTokens.spacingLarge)
                .graphicsLayer { this.alpha = alpha },
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (icon != null) ThemedIcon(
                imageVector = icon,
                contentDescription = null,
                tint = AppTheme.getTheme().textLo,
                size = IconSizes.large
            )
            Text(
                text = title,
                modifier = Modifier.padding(top = SpacingTokens.spacingSmall),
                color = AppTheme.getTheme().textHi,
                textAlign = TextAlign.Center,
                style = chipStyle.headline
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.widthIn(max = 280.dp),
                    color = AppTheme.getTheme().textLo,
                    textAlign = TextAlign.Center,
                    style = chipStyle.callout
                )
            }
            // The action button needs both a label and a handler, and it uses the Secondary
            // variant.
            if (actionLabel != null && onAction != null) {
                renderButton(
                    text = actionLabel,
                    onClick = onAction,
                    modifier = Modifier.padding(top = SpacingTokens.spacingLarge),
                    variant = ButtonVariant.Secondary
                )
            }
        }
    }

    /**
     * Error panel with a merged icon, title and message, plus an optional "Try again" button.
     * Clarity mode passes 0.dp to errorPanel instead of spacingLarge and uses a 48dp textLo icon
     * instead of a large down-tinted one.
     */
    @Composable
    fun showErrorWithRetry(
        message: String,
        modifier: Modifier = Modifier,
        onRetry: (() -> Unit)? = null,
        title: String
    ) {
        val clarity = isClarityMode()
        Column(
            modifier = modifier
                .fillMaxWidth()
                .errorPanel(if (clarity) 0.dp else SpacingTokens.spacingLarge)
                .padding(SpacingTokens.spacingLarge),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icon, title and message are merged into one semantics node
            Column(
                modifier = Modifier.semantics(mergeDescendants = true) { },
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val tint = if (clarity) AppTheme.getTheme().textLo else AppTheme.getTheme().down
                ThemedIcon(
                    imageVector = Icons.warningIcon(),
                    contentDescription = null,
                    tint = tint,
                    size = if (clarity) 48.dp else IconSizes.large
                )
                // The title has no explicit colour, so it takes LocalContentColor, which
                // AppProviders sets to textHi.
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = chipStyle.title3
                )
                Text(
                    text = message,
                    color = AppTheme.getTheme().textLo,
                    textAlign = TextAlign.Center,
                    style = chipStyle.callout
                )
            }
            // The retry button sits outside the merged column, so it stays a separate focusable
            // node.
            if (onRetry != null) {
                renderButton(
                    text = "Try again",
                    onClick = onRetry,
                    modifier = Modifier.padding(top = SpacingTokens.spacingSmall),
                    variant = ButtonVariant.Secondary
                )
            }
        }
    }

    /**
     * Relative "Updated …" label. now is read when this first composes and again whenever
     * lastUpdatedMillis changes. Other recompositions reuse the stored value, so the text does not
     * advance on its own.
     */
    @Composable
    fun showLastUpdated(
        lastUpdatedMillis: Long,
        modifier: Modifier = Modifier,
        staleAfterMillis: Long = 600_000L,
        clockTick: Boolean = false,
        prefix: String = "Updated"
    ) {
        val nowState = remember { mutableLongStateOf(System.currentTimeMillis()) }
        LaunchedEffect(lastUpdatedMillis) {
            nowState.longValue = System.currentTimeMillis()
        }
        val now = nowState.longValue

        // Stale only when a real timestamp exists and more than staleAfterMillis has passed. With
        // the 600_000 ms default, that means over ten minutes, and the label then turns warn.
        val isLongAgo = lastUpdatedMillis > 0L && (now - lastUpdatedMillis) > staleAfterMillis

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A zero or negative timestamp means no update has happened yet, and the prefix is not
            // used.
            val txt = if (lastUpdatedMillis <= 0L) {
                "Not updated yet"
            } else {
                val t = if (lastUpdatedMillis <= 0L) {
                    "never"
                } else {
                    // Elapsed seconds, rounded into a short relative label
                    val seconds = ((now - lastUpdatedMillis) / 1000L).coerceAtLeast(0L)
                    when {
                        seconds < 45L -> "just now"
                        seconds < 90L -> "1 min ago"
                        // Adding half a unit before dividing rounds to the nearest minute. For
                        // example, 150 s gives (150 + 30) / 60 = 3 min, and 2699 s gives 45 min,
                        // just before the "1 h ago" band starts at 2700 s.
                        seconds < 2700L -> "${(seconds + 30L) / 60L} min ago"
                        seconds < 5400L -> "1 h ago"
                        // The same rounding in hours: 9000 s gives (9000 + 1800) / 3600 = 3 h, and
                        // the top of the band, 79199 s, gives 22 h.
                        seconds < 79200L -> "${(seconds + 1800L) / 3600L} h ago"
                        // From 22 h to under 36 h the text is "yesterday". Beyond that, days are
                        // rounded the same way, so 129600 s gives (129600 + 43200) / 86400 = 2 d.
                        seconds < 129600L -> "yesterday"
                        else -> "${(seconds + 43200L) / 86400L} d ago"
                    }
                }
                "$prefix $t"
            }
            Text(
                text = txt,
                color = if (isLongAgo) AppTheme.getTheme().warn else AppTheme.getTheme().textLo,
                style = chipStyle.caption1
            )
        }
    }

    /**
     * Footer text under a section, inset by horizontalInset() on both sides with spacingSmall
     * above.
     */
    @Composable
    fun showSubtitle(text: String, modifier: Modifier = Modifier) {
        Text(
            text = text,
            modifier = modifier
                .fillMaxWidth()
                .padding(start = horizontalInset(), top = SpacingTokens.spacingSmall, end = horizontalInset()),
            color = AppTheme.getTheme().textLo,
            style = chipStyle.sectionHeader
        )
    }

    /**
     * SettingSection uses this for its title. The polite live region makes accessibility services
     * announce changes to the text after any speech in progress.
     */
    @Composable
    fun showNote(text: String, modifier: Modifier = Modifier, critical: Boolean = false) {
        Text(
            text = text,
            modifier = modifier
                .fillMaxWidth()
                .padding(start = horizontalInset(), end = horizontalInset(), bottom = SpacingTokens.spacingSmall)
                .semantics { liveRegion = LiveRegionMode.Polite },
            color = AppTheme.getTheme().textLo,
            style = chipStyle.footnote
        )
    }

    /**
     * Public settings row that wraps GroupRow. Its clickable uses indication = null and shares its
     * interactionSource with GroupRow, which draws the press tint, so there is exactly one visual
     * press effect. With no onClick the row is not clickable, shows no tint and never a chevron,
     * even if showArrow is set.
     */
    @Composable
    fun SettingsRow(
        title: String,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        icon: (@Composable () -> Unit)? = null,
        value: String? = null,
        iconTint: Color = AppTheme.getTheme().textDim,
        trailingContent: (@Composable () -> Unit)? = null,
        showArrow: Boolean = false,
        onClick: (() -> Unit)? = null,
        enabled: Boolean = true,
        selected: Boolean = false,
        maxLines: Int = Int.MAX_VALUE
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        // enabled goes to the clickable, so a disabled row ignores taps; GroupRow separately dims
        // the title and suppresses the tint.
        val clickModifier = if (onClick != null) {
            Modifier.clickable(
                interactionSource = interactionSource, indication = null, enabled = enabled,
                role = Role.Button, onClick = onClick
            )
        } else {
            Modifier
        }
        // The leading icon is wrapped to provide iconTint as LocalContentColor, so icons that set
        // no tint take it. A caller's trailingContent wins; otherwise a selected row shows an
        // accent check mark. The trailing value is always textLo, and the row is never destructive
        // from here.
        GroupRow(
            modifier.then(clickModifier),
            interactionSource, onClick != null,
            title, subtitle, icon?.let { { CompositionLocalProvider(LocalContentColor provides iconTint, content = it) } },
            value, AppTheme.getTheme().textLo,
            trailingContent ?: if (selected) { { ThemedIcon(Icons.checkIcon(), null, tint = AppTheme.getTheme().accent) } } else null,
            showArrow && onClick != null,
            enabled, false, maxLines
        )
    }
    /**
     * Material Icon sized by size (IconSizes.medium by default), applied after the caller's
     * modifier. The tint defaults to textHi, read from the theme on each call.
     */
    @Composable
    fun ThemedIcon(
        imageVector: ImageVector, contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.getTheme().textHi,
        size: Dp = IconSizes.medium
    ) {
        Icon(imageVector, contentDescription, modifier.size(size), tint)
    }
    /**
     * Round icon button, Dimens.medium square. When selected it draws a 22% accent circle behind
     * itself. It shows icon if one is given, otherwise text, otherwise content. When disabled, the
     * tint is textDim at 70%.
     */
    @Composable
    fun ThemedIconButton(
        onClick: () -> Unit, contentDescription: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        tint: Color,
        selected: Boolean = false,
        text: String? = null,
        content: (@Composable () -> Unit)? = null,
        icon: ImageVector?
    ) {
        val contentColor = if (enabled) tint else AppTheme.getTheme().textDim.copy(alpha = 0.7f)
        // The selection circle is added before chipModifier, so it is drawn under the press
        // handling. Inside the semantics block, this.contentDescription is needed because the
        // parameter of the same name shadows the semantics property.
        Box(
            modifier = modifier
                .size(Dimens.medium)
                .then(
                    if (selected) Modifier.background(AppTheme.getTheme().accent.copy(alpha = 0.22f), CircleShape)
                    else Modifier
                )
                .chipModifier(onClick, enabled, CircleShape)
                .semantics { this.contentDescription = contentDescription },
            contentAlignment = Alignment.Center
        ) {
            // The outer box carries the description; inner content is hidden from accessibility
            Box(Modifier.clearAndSetSemantics { }) {
                if (icon != null) {
                    ThemedIcon(icon, null, tint = contentColor)
                } else {
                    if (text != null) {
                        Text(text, color = contentColor, style = chipStyle.label)
                    } else {
                        content?.invoke()
                    }
                }
            }
        }
    }
    // ── SettingSection ─────────────────────────────────────────────────
    @Composable
    fun SettingSection(
        modifier: Modifier = Modifier,
        title: String? = null, subtitle: String? = null,
        horizontalPadding: Dp = horizontalInset(),
        content: @Composable () -> Unit
    ) {
        // Background depends on how deeply the section is nested (clamped to 0..2)
        val depth = LocalSectionDepth.current
        // In light themes depths 0 and 1 both use ink, and depth 2 or more uses raisedHigh. In
        // dark themes each level is lighter, and depth 2 mixes 6.5% of textHi into inkRaised.
        val isDark = AppTheme.getTheme().dark
        val backgroundColor: Color = when (depth.coerceIn(0, 2)) {
            0 -> AppTheme.getTheme().ink
            1 -> if (isDark) AppTheme.getTheme().inkRaised else AppTheme.getTheme().ink
            else -> if (isDark) lerp(AppTheme.getTheme().inkRaised, AppTheme.getTheme().textHi, 0.065f)
            else AppTheme.getTheme().raisedHigh
        }
        val dividerColor = AppTheme.getTheme().line
        // One PathBuffer is remembered for the section's lifetime and handed to both the measure
        // policy and the drawBehind below, so the dividers come from that shared buffer.
        val dividers = remember { PathBuffer() }
        val dividerThickness = SpacingConstants.smallSpacing
        Column(modifier = modifier.fillMaxWidth().padding(horizontal = horizontalPadding)) {
            // The title is drawn through showNote, above the card.
            if (title != null) showNote(title)
            val shape: Shape =
                if (AppTheme.getTheme().theme.corner == "continuous") {
                    SmoothCornerShape(AppTheme.getTheme().radii.lg.dp)
                } else {
                    AppShapes.card
                }
            // Keyed on thickness and buffer, so a new policy is created only when one of them
            // changes, not on every recomposition.
            val measurePolicy = remember(dividerThickness, dividers) {
                LineMeasurePolicy(dividers, dividerThickness)
            }
            // The order is clip, then background, then drawBehind: dividers paint over the
            // background and under the children, and all of it is cut to the shape.
            Layout(
                content = content,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .background(backgroundColor)
                    .drawBehind { dividers.drawDividers(this, dividerColor) },
                measurePolicy = measurePolicy
            )
            if (subtitle != null) showSubtitle(subtitle)
        }
    }

    /**
     * Small tile of color, Dimens.tiny square with the theme's sm smooth corner. It holds an icon
     * spacingSmall smaller than the tile, always tinted dark grey.
     */
    @Composable
    fun drawSurface(icon: ImageVector, modifier: Modifier = Modifier, color: Color) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = modifier
                .size(Dimens.tiny)
                .clip(SmoothCornerShape(AppTheme.getTheme().radii.sm.dp))
                .background(color),
        ) {
            ThemedIcon(icon, null, tint = Color.DarkGray, size = Dimens.tiny - SpacingTokens.spacingSmall)
        }
    }

    @Composable
    fun drawGrowingFill(fraction: Float, modifier: Modifier = Modifier, color: Color, thickness: Dp) {
        // NaN becomes 0 and other values are clamped, so 1.4 draws as full and -0.2 as empty.
        val safe = if (fraction.isNaN()) 0f else fraction.coerceIn(0f, 1f)
        val growSpec = MotionSpecs.secondarySpec<Float>()
        val grown = remember { mutableStateOf(false) }
        // Starts the grow animation once the bar enters composition.
        LaunchedEffect(Unit) { grown.value = true }
        // The first composition targets 0, then the effect sets grown, so the bar animates up from
        // empty when it appears. Later changes to fraction animate from the current width.
        val target = if (grown.value) safe else 0f
        val animated = animateFloatAsState(target, growSpec, label = "dsGrow")
        val slim = ProgressStyle.isSlim()
        // The slim style uses raisedHigh for the track; otherwise the track is outline.
        val trackColor = if (slim) AppTheme.getTheme().raisedHigh else AppTheme.getTheme().outline
        // Slim bars never get thicker than 4dp.
        val height = if (slim) minOf(thickness, 4.dp) else thickness
        // Accessibility reports the settled value safe, not the animated one, so a screen reader
        // hears the final progress straight away.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(height)
                .clip(AppShapes.rounded)
                .drawBehind {
                    drawRect(trackColor)
                    // animated.value is read inside drawBehind, so animation frames only redraw.
                    // The fill is that fraction of the track width; for example, 0.25 on a 200dp
                    // track draws 50dp.
                    drawRect(color, size = size.copy(width = size.width * animated.value))
                }
                .semantics { progressBarRangeInfo = ProgressBarRangeInfo(safe, 0f..1f) },
        )
    }

    /**
     * Page with a large title that collapses into a centred bar title as content scrolls.
     * TitleScrollConnection receives nested scroll from the content and keeps the offset in
     * titleOffset. The titles and the bar divider read that offset only in graphics or draw
     * lambdas, so scrolling redraws without recomposing the page. Children stack in order:
     * content, large title, then the bar on top.
     */
    @Composable
    fun renderPageScaffold(
        title: String,
        modifier: Modifier = Modifier,
        colors: (() -> Unit)? = null,
        style: String? = null,
        actions: @Composable RowScope.() -> Unit,
        radius: (@Composable () -> Unit)? = null,
        edgeToEdge: Boolean,
        content: @Composable (PaddingValues) -> Unit,
    ) {
        val density = LocalDensity.current
        val fs = LocalConfiguration.current.fontScale
        // At a font scale of 1.5 or more the large title is dropped. The bar title then stays
        // fully visible and carries the heading role, and the divider is always shown.
        val isLargeFont = fs >= 1.5f
        // The offset at which the large title is fully faded. Its alpha is 1 minus (-offset /
        // collapsePx) clamped to 0..1, so an offset of -28dp gives 0.5. The bar title and the
        // divider use the opposite fraction.
        val collapsePx = with(density) { 56.dp.toPx() }
        val titleOffset = remember { mutableFloatStateOf(0f) }
        val headerHeight = remember { mutableFloatStateOf(0f) }
        val scrollConnection = remember { TitleScrollConnection(titleOffset) }
        // Status bar height is only reserved when the bar draws behind it.
        val topInset = if (edgeToEdge) {
            with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }
        } else {
            0.dp
        }
        val barHeight = Dimens.medium
        val horizontalPadding = horizontalInset()
        val barStyle = LocalBarStyle.current
        val isDark = AppTheme.getTheme().dark
        // LocalBarStyle is clamped to 0..2. Light themes use ink for styles 0 and 1 and inkRaised
        // for 2; dark themes step from ink to inkRaised to raisedHigh.
        val barColor = when (barStyle.coerceIn(0, 2)) {
            0 -> AppTheme.getTheme().ink
            1 -> if (!isDark) AppTheme.getTheme().ink else AppTheme.getTheme().inkRaised
            else -> if (isDark) AppTheme.getTheme().raisedHigh else AppTheme.getTheme().inkRaised
        }
        val contentTop = topInset + barHeight
        // Content padding is the status inset plus the bar height plus the measured large-title
        // height. headerHeight is 0 until the header is first positioned, so the first frame pads
        // only by the bar. onGloballyPositioned then stores the height, and the padding grows.
        val contentPadding = contentTop + if (isLargeFont) 0.dp else with(density) { headerHeight.floatValue.toDp() }
        Box(
            modifier = modifier.fillMaxSize().background(barColor),
        ) {
            Box(modifier = Modifier.fillMaxSize().nestedScroll(scrollConnection)) {
                // The content receives the padding as PaddingValues and has to apply it itself.
                content(PaddingValues(top = contentPadding))
            }
            // Large title below the bar; left out when the font scale is large.
            if (!isLargeFont) {
                // The measured height includes the horizontal and bottom padding that follow
                // onGloballyPositioned but not the top padding before it, so it covers the title
                // block only.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = contentTop)
                        .onGloballyPositioned { headerHeight.floatValue = it.size.height.toFloat() }
                        .graphicsLayer {
                            // translationY moves the header up with the offset without changing
                            // the layout.
                            translationY = titleOffset.floatValue
                            alpha = 1f - (-titleOffset.floatValue / collapsePx).coerceIn(0f, 1f)
                        }
                        .padding(horizontal = horizontalPadding)
                        .padding(bottom = SpacingTokens.spacingSmall),
                ) {
                    Text(
                        text = title,
                        style = chipStyle.largeTitle,
                        color = AppTheme.getTheme().textHi,
                        modifier = Modifier.semantics { heading() },
                    )
                }
            }
            // Drawing barColor first hides content scrolled under the bar.
            val dividerColor = AppTheme.getTheme().outline
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // drawBehind comes before the status-bar padding, so size covers the inset
                        // and the bar together, and the divider runs along the bottom edge of
                        // both.
                        val fraction = if (isLargeFont) 1f else (-titleOffset.floatValue / collapsePx).coerceIn(0f, 1f)
                        drawRect(barColor)
                        drawLine(dividerColor, Offset(0f, size.height), Offset(size.width, size.height), alpha = fraction)
                    }
                    .padding(top = topInset)
                    .height(barHeight),
            ) {
                // 96dp on each side keeps the centred title clear of the actions at the end. Only
                // one title is a heading at a time: while the large title is shown, this copy is
                // removed from accessibility.
                Text(
                    text = title,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 96.dp)
                        .graphicsLayer {
                            alpha = if (isLargeFont) 1f else (-titleOffset.floatValue / collapsePx).coerceIn(0f, 1f)
                        }
                        .then(
                            if (isLargeFont) Modifier.semantics { heading() } else Modifier.clearAndSetSemantics { }
                        ),
                    style = chipStyle.headline,
                    color = AppTheme.getTheme().textHi,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd).padding(end = SpacingTokens.spacingSmall),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    actions()
                }
            }
        }
    }
}

/**
 * Wraps menuButton in composed, so each place the modifier is used remembers its own
 * MutableInteractionSource. Defaults are enabled, button role, a 0.97 pressed scale and no long
 * click.
 */
fun Modifier.chipModifier(
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape,
    role: Role = Role.Button,
    onClickLabel: String? = null,
    pressedScale: Float = 0.97f,
    onLongClick: (() -> Unit)? = null,
    onLongClickLabel: String? = null
): Modifier {
    return composed {
        menuButton(
            remember { MutableInteractionSource() },
            onClick,
            enabled,
            shape,
            role,
            onClickLabel,
            pressedScale,
            onLongClick,
            onLongClickLabel
        )
    }
}

/**
 * Rebuilt on every read from the theme's heading, body, label and scale values, so it always
 * follows the current theme. Callers that read it several times get a new object each time.
 */
val chipStyle
    get() = AppTheme.getTheme().typography.let { app.ui.Typography(it.heading, it.body, it.label, it.scale) }

/**
 * Carries only the theme's numeric font family, for merging over another style.
 */
val chipTextStyle: TextStyle
    get() = TextStyle(fontFamily = AppTheme.getTheme().typography.num)

// Converts an sRGB channel value to linear light.
fun toLinearChannel(c: Float): Double {
    val f = c.toDouble()
    // Values at or below 0.03928 are scaled linearly; larger ones go through the 2.4 power curve.
    // For example, 0.02 gives about 0.00155, and 0.5 gives ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.214.
    return if (f <= 0.03928) f / 12.92 else Math.pow((f + 0.055) / 1.055, 2.4)
}

// Relative luminance of a colour.
fun luminance(color: Color): Double {
    // The weights sum to 1, so white gives 1 and black gives 0. Alpha is ignored, so a translucent
    // colour is judged as if it were opaque.
    val r = 0.2126 * toLinearChannel(color.red)
    val g = 0.7152 * toLinearChannel(color.green)
    val b = 0.0722 * toLinearChannel(color.blue)
    return r + g + b
}

// Haptics stay on when the setting cannot be read.
fun isHapticsEnabled(): Boolean {
    // runCatching turns any exception thrown while reading the setting into true.
    return runCatching { AppTheme.getTheme().theme.haptics }.getOrDefault(true)
}

fun performHaptic(view: View) {
    if (isHapticsEnabled()) {
        // SEGMENT_TICK exists from API 34; earlier versions fall back to CLOCK_TICK.
        view.performHapticFeedback(if (Build.VERSION.SDK_INT >= 34) HapticFeedbackConstants.SEGMENT_TICK else HapticFeedbackConstants.CLOCK_TICK)
    }
}

/**
 * Button-style chip that renderButton uses in clarity mode. Colours come from variant: Primary is
 * solid accent, Secondary and Danger are 14% tints, and Ghost is transparent. When disabled, Ghost
 * stays transparent and every other variant gets a textLo fill with textDim content. iconImage
 * takes precedence over the icon string, and label sets the spoken description.
 */
@Composable
fun Chip(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    variant: ButtonVariant,
    icon: String?,
    enabled: Boolean,
    label: String?,
    iconImage: ImageVector?,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val view = LocalView.current
    val shape = AppShapes.button
    val (baseBg, baseContent) = when (variant) {
        ButtonVariant.Primary -> AppTheme.getTheme().accent to
            (AppTheme.getTheme().theme.onAccent?.let { Color(it) } ?: AppTheme.getTheme().ink)
        ButtonVariant.Secondary -> AppTheme.getTheme().accent.copy(alpha = 0.14f) to AppTheme.getTheme().accent
        ButtonVariant.Ghost -> Color.Transparent to AppTheme.getTheme().accent
        ButtonVariant.Danger -> AppTheme.getTheme().down.copy(alpha = 0.14f) to AppTheme.getTheme().down
    }
    val background = if (enabled) baseBg else when (variant) {
        ButtonVariant.Ghost -> Color.Transparent
        else -> AppTheme.getTheme().textLo
    }
    val contentColor = if (enabled) baseContent else AppTheme.getTheme().textDim

    // The primary chip gives haptic feedback before running the click.
    val click: () -> Unit = if (variant == ButtonVariant.Primary) {
        remember(view, onClick) {
            {
                // performHaptic respects the theme's haptics setting, unlike the direct view calls
                // elsewhere in this file.
                performHaptic(view)
                onClick()
            }
        }
    } else onClick
    // Above a font scale of 1.3 the text may wrap to two lines; otherwise it is one line with
    // ellipsis.
    val large = LocalConfiguration.current.fontScale > 1.3f
    val maxLines = if (large) 2 else 1
    // Primary chips keep a 44dp minimum height and others 40dp, and menuButton gets a 0.98 pressed
    // scale.
    var clipped = modifier
        .layout(ChipLayout())
        .heightIn(min = if (variant == ButtonVariant.Primary) 44.dp else 40.dp)
        .menuButton(interactionSource, click, enabled, shape, Role.Button, null, 0.98f, null, null)
        .background(background)
    if (label != null) {
        clipped = clipped.semantics { contentDescription = label }
    }
    // Ghost chips use the narrower spacingMedium horizontal padding.
    Row(
        modifier = clipped.padding(
            horizontal = if (variant == ButtonVariant.Ghost) SpacingTokens.spacingMedium else SpacingTokens.spacingLarge,
            vertical = SpacingTokens.spacingSmall,
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (iconImage != null) {
            ThemedIcon(
                iconImage,
                null,
                Modifier.padding(end = SpacingTokens.spacingSmall),
                contentColor,
                IconSizes.medium,
            )
        } else if (icon != null) {
            // The icon text has no colour set, so it takes LocalContentColor rather than
            // contentColor.
            Text(
                text = icon,
                modifier = Modifier.padding(end = SpacingTokens.spacingSmall),
                style = chipStyle.button,
            )
        }
        Text(
            text = text,
            color = contentColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = maxLines > 1,
            maxLines = maxLines,
            style = chipStyle.button,
        )
    }
}

/**
 * Selectable chip used by the selected-state Chip overload in clarity mode. Its fill animates over
 * 120ms between accent and textLo. Inside a LocalFullWidth provider it fills the width and centres
 * its content. Every tap goes through performHaptic before onClick.
 */
@Composable
fun ToggleChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    icon: String?,
    dotColor: Color?,
    enabled: Boolean,
    label: String?,
) {
    val view = LocalView.current
    val isFullWidth = LocalFullWidth.current
    val backgroundTarget = if (selected) AppTheme.getTheme().accent else AppTheme.getTheme().textLo
    // The colour fades between accent and muted when selected changes instead of switching at once.
    val backgroundAnimated = animateColorAsState(
        backgroundTarget,
        MotionSpecs.tweenSpec(120),
        label = "ds-cl-chip"
    )
    // Disabled always uses the disabled colour, whatever selected is; the accent content colour
    // setting overrides onAccent when present.
    val selContent =
        if (!enabled) AppTheme.getTheme().textDim
        else if (selected) (AppTheme.getTheme().theme.onAccent?.let { Color(it) } ?: AppTheme.getTheme().ink)
        else AppTheme.getTheme().textHi

    val large = LocalConfiguration.current.fontScale > 1.3f
    val maxLines = if (large) 2 else 1
    // minimumInteractiveComponentSize on the outer box keeps the touch target at Material's
    // minimum, even though the visible chip only guarantees 32dp of height.
    Box(
        modifier = modifier
            .layout(ChipLayout())
            .minimumInteractiveComponentSize(),
        contentAlignment = Alignment.Center,
    ) {
        var clipped: Modifier = Modifier.heightIn(min = 32.dp)
        if (isFullWidth) {
            clipped = clipped.fillMaxWidth()
        }
        val click: () -> Unit = remember(onClick, view) {
            {
                performHaptic(view)
                onClick()
            }
        }
        // The RadioButton role and the selected flag let accessibility announce it as a choice
        // with its state. label, when present, replaces the spoken description.
        Row(
            modifier = clipped.chipModifier(click, enabled, AppShapes.button, Role.RadioButton)
                .background(backgroundAnimated.value)
                .semantics {
                    if (label != null) contentDescription = label
                    this.selected = selected
                }
                .padding(horizontal = SpacingTokens.spacingMedium),
            horizontalArrangement = if (isFullWidth) {
                Arrangement.spacedBy(SpacingTokens.spacingXSmall, Alignment.CenterHorizontally)
            } else {
                Arrangement.spacedBy(SpacingTokens.spacingXSmall)
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (dotColor != null) {
                Box(Modifier.size(IconSizes.dot).background(dotColor, CircleShape))
            }

            if (icon != null) {
                Text(
                    text = icon,
                    style = chipStyle.caption1,
                )
            }

            // A selected chip without a dot or leading text shows a check mark.
            if (selected && icon == null && dotColor == null) {
                ThemedIcon(Icons.checkIcon(), null, tint = selContent, size = IconSizes.medium - SpacingTokens.spacingXSmall)
            }

            Text(
                text = text,
                color = selContent,
                fontWeight = if (selected) FontWeight.SemiBold else null,
                overflow = TextOverflow.Ellipsis,
                softWrap = maxLines > 1,
                maxLines = maxLines,
                style = chipStyle.label,
            )
        }
    }
}

@Preview
@Composable
fun ChipPreview() {
    throw NullPointerException()
}

/**
 * Card column with the card background, large horizontal and medium vertical padding. Its content
 * gets textHi as LocalContentColor.
 */
@Composable
fun ContentSurface(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Continuous corners are only used in clarity mode when the theme asks for them.
    val shape = if (isClarityMode()) {
        if (AppTheme.getTheme().theme.corner == "continuous") {
            SmoothCornerShape(AppTheme.getTheme().radii.lg.dp)
        } else {
            AppShapes.card
        }
    } else {
        AppShapes.card
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape).background(AppTheme.getTheme().card)
            .padding(
                horizontal = SpacingTokens.spacingLarge,
                vertical = SpacingTokens.spacingMedium
            )
    ) {
        CompositionLocalProvider(LocalContentColor provides AppTheme.getTheme().textHi) {
            content()
        }
    }
}

/**
 * Filter-style chip. In clarity mode it hands off to ToggleChip and returns, passing subtitle as
 * the leading icon text and stateDescription as the label. Otherwise it draws its own pill: a
 * background of accent at 24% or card at 50%, and a 1dp outline in accent or outline, both
 * animated over 120ms.
 */
@Composable
fun Chip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    dotColor: Color? = null,
    enabled: Boolean = true,
    stateDescription: String? = null
) {
    if (isClarityMode()) {
        ToggleChip(label, selected, onClick, modifier, subtitle, dotColor, enabled, stateDescription)
        return
    }
    val view = LocalView.current
    val t = AppTheme.getTheme()
    val backgroundTarget = if (selected) t.accent.copy(alpha = 0.24f) else t.card.copy(alpha = 0.5f)
    val background by animateColorAsState(
        targetValue = backgroundTarget,
        animationSpec = MotionSpecs.tweenSpec(120),
        label = "dsChipBg"
    )
    val edge by animateColorAsState(
        targetValue = if (selected) t.accent else t.outline,
        animationSpec = MotionSpecs.tweenSpec(120),
        label = "dsChipEdge"
    )

    // The layout block is a pass-through: it measures with the incoming constraints and places the
    // child at the origin at its own size.
    Box(
        modifier = modifier
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                layout(placeable.width, placeable.height) { placeable.place(0, 0) }
            }
            .minimumInteractiveComponentSize(),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .height(ChipDimens.height)
                .drawBehind {
                    // A half-height corner radius gives fully round ends. The stroke width
                    // converts 1dp to pixels on each draw.
                    val radius = CornerRadius(size.height / 2f)
                    drawRoundRect(color = background, cornerRadius = radius)
                    drawRoundRect(color = edge, cornerRadius = radius, style = Stroke(width = 1.dp.toPx()))
                }
                .chipModifier(
                    {
                        // Every tap sends CLOCK_TICK straight to the view before onClick.
                        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        onClick()
                    },
                    enabled,
                    AppShapes.rounded,
                    Role.RadioButton
                )
                .semantics {
                    this.selected = selected
                    if (stateDescription != null) {
                        this.stateDescription = stateDescription
                    }
                }
                .padding(
                    horizontal = SpacingTokens.spacingMedium,
                    vertical = SpacingTokens.spacingSmall
                ),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (dotColor != null) {
                Box(Modifier.size(IconSizes.dot).background(dotColor, CircleShape))
            }
            // With no dot, a selected chip shows an accent check mark.
            if (selected && dotColor == null) {
                ThemedIcon(
                    Icons.checkIcon(),
                    null,
                    tint = t.accent,
                    size = IconSizes.medium - SpacingTokens.spacingXSmall
                )
            }
            // softWrap false with one line keeps the chip to a single line at any font scale.
            Text(
                text = label,
                color = t.textHi,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                softWrap = false,
                maxLines = 1,
                style = chipStyle.label
            )
        }
    }
}

@Composable
fun ChipRow(
    modifier: Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // Horizontally scrolling row whose edges fade where content is hidden.
    val scrollState = rememberScrollState()
    // Offscreen compositing makes the DstIn gradients mask only the row's own pixels; without it
    // they would blend with whatever lies behind the row. drawWithContent comes before
    // horizontalScroll, so the fades stay fixed at the visible edges instead of scrolling with the
    // chips.
    Row(
        modifier = modifier
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .drawWithContent {
                drawContent()
                // Fade the edges that still have content scrolled out of view.
                val fade = 20.dp.toPx()
                // The left fade appears only once the row is scrolled away from its start; the
                // right fade only while more content lies to the right. Each fade is 20dp wide.
                if (scrollState.value > 0) {
                    drawRect(
                        brush = Brush.horizontalGradient(listOf(Color.Transparent, Color.Black), endX = fade),
                        size = Size(fade, size.height),
                        blendMode = BlendMode.DstIn
                    )
                }
                if (scrollState.value < scrollState.maxValue) {
                    drawRect(
                        brush = Brush.horizontalGradient(
                            listOf(Color.Black, Color.Transparent),
                            startX = size.width - fade,
                            endX = size.width
                        ),
                        topLeft = Offset(size.width - fade, 0f),
                        size = Size(fade, size.height),
                        blendMode = BlendMode.DstIn
                    )
                }
            }
            .horizontalScroll(scrollState)
            .semantics { isTraversalGroup = true },
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdaptiveBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sizes: Set<ButtonTheme> = setOf(ButtonTheme.Medium, ButtonTheme.Large),
    content: @Composable ColumnScope.() -> Unit
) {
    // An empty sizes set falls back to Medium and Large. The partially expanded state is skipped
    // when Medium is absent; Large is not otherwise checked.
    val allowedSizes = if (sizes.isEmpty()) setOf(ButtonTheme.Medium, ButtonTheme.Large) else sizes
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = !allowedSizes.contains(ButtonTheme.Medium)
    )
    val view = LocalView.current
    // lastValue starts at the initial state, so the first run of the effect sends no haptic; each
    // later change of state sends one CLOCK_TICK.
    val lastValue = remember { mutableStateOf(sheetState.currentValue) }
    LaunchedEffect(sheetState.currentValue) {
        if (lastValue.value != sheetState.currentValue) {
            lastValue.value = sheetState.currentValue
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        }
    }

    val t = AppTheme.getTheme()
    // The theme scrim is used if set, otherwise black at 60% on dark themes and 40% on light ones.
    val scrimColor = t.theme.scrim?.let { Color(it) }
        ?: Color.Black.copy(alpha = if (t.dark) 0.6f else 0.4f)
    val isDark = t.dark
    // The fixed level 1 picks card on dark themes and inkRaised on light ones.
    val containerColor = when (1.coerceIn(0, 2)) {
        0 -> t.inkRaised
        1 -> if (isDark) t.card else t.inkRaised
        else -> if (isDark) t.raisedHigh else t.card
    }
    val contentColor = t.textHi
    // Continuous corners use SmoothCornerShape with the xl radius; otherwise the shape is
    // AppShapes.sheet.
    val shape = if (t.theme.corner == "continuous") {
        SmoothCornerShape(t.radii.xl.dp, false)
    } else {
        AppShapes.sheet
    }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        scrimColor = scrimColor,
        dragHandle = {
            Box(
                Modifier
                    .padding(vertical = 10.dp)
                    .size(width = 36.dp, height = 4.dp)
                    .background(AppTheme.getTheme().outline, CircleShape)
            )
        }
    ) {
        content()
    }
}

/** A row of equally wide segments, one per item; the selected one is highlighted. */
@Composable
fun SegmentedSelector(
    items: ArrayList<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier,
) {
    val view: View = LocalView.current
    val size = items.size
    // An empty list counts as one column, so the width division below never divides by zero.
    val columnCount = if (size < 1) 1 else size
    val indicatorColor = AppTheme.getTheme().raisedHigh
    // Dark themes use the level-2 tone, which is raisedHigh with 6.5% of textHi mixed in; light
    // themes use inkRaised. The selected segment is always raisedHigh.
    val containerColor = if (AppTheme.getTheme().dark) {
        val dark = AppTheme.getTheme().dark
        when (2.coerceIn(0, 2)) {
            0 -> AppTheme.getTheme().inkRaised
            1 -> if (dark) AppTheme.getTheme().raisedHigh else AppTheme.getTheme().inkRaised
            else -> if (dark) {
                lerp(AppTheme.getTheme().raisedHigh, AppTheme.getTheme().textHi, 0.065f)
            } else {
                AppTheme.getTheme().card
            }
        }
    } else {
        AppTheme.getTheme().inkRaised
    }

    BoxWithConstraints(modifier = modifier.fillMaxWidth().height(40.dp)) {
        // Each segment gets an equal share: 300dp with three items gives 100dp segments. A
        // selectedIndex out of range highlights nothing.
        val segmentWidth = maxWidth / columnCount
        Row(Modifier.fillMaxSize().background(containerColor, CircleShape)) {
            items.forEachIndexed { index, label ->
                Box(
                    modifier = Modifier
                        .width(segmentWidth)
                        .fillMaxHeight()
                        .background(if (index == selectedIndex) indicatorColor else Color.Transparent, CircleShape)
                        .clickable {
                            // Every tap, including one on the segment already selected, sends a
                            // haptic and calls onSelect.
                            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                            onSelect(index)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(label, style = chipStyle.title3)
                }
            }
        }
    }
}

/** Header bar with a centred title and an optional "Done" action at the end. */
@Composable
fun SheetHeader(
    modifier: Modifier,
    onCancel: (() -> Unit)?,
    onDone: (() -> Unit)?,
    cancelText: String,
    doneText: String,
    showDone: Boolean,
) {
    // Fixed 44dp header. The title is padded 88dp on each side so it stays clear of the Done
    // button; it is one line and marked as a heading. Done appears only when onDone is non-null
    // and is always SemiBold, because it is drawn selected.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = SpacingTokens.spacingSmall),
    ) {
        Text(
            "Health Connect",
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 88.dp)
                .semantics { heading() },
            color = AppTheme.getTheme().textHi,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = chipStyle.title3,
        )
        if (onDone != null) {
            renderTextButton("Done", onDone, Modifier.align(Alignment.CenterEnd), true, true)
        }
    }
}

/** Pulsing placeholder rows shown while content is loading. */
@Composable
fun SkeletonList(
    modifier: Modifier,
    rowCount: Int,
    showLeading: Boolean,
    animated: Boolean,
) {
    // The pulse is skipped entirely when motion is reduced.
    val pulse = if (!MotionSpecs.shouldSkipAnimation()) {
        // When motion is not reduced, an infinite transition pulses alpha between 1 and 0.6 over
        // 1200ms, reversing each cycle. With reduced motion, pulse is null and alpha stays 1.
        val transition = rememberInfiniteTransition()
        transition.animateFloat(
            initialValue = 1.0f,
            targetValue = 0.6f,
            animationSpec = infiniteRepeatable(
                animation = tween(1200, easing = MotionSpecs.standardEasing),
                repeatMode = RepeatMode.Reverse,
            ),
        )
    } else {
        null
    }
    val placeholderColor = AppTheme.getTheme().raisedHigh

    // Hidden from accessibility because the rows are placeholders. Alpha is read in graphicsLayer,
    // so the pulse only redraws the column.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clearAndSetSemantics { }
            .graphicsLayer { alpha = pulse?.value ?: 1f },
    ) {
        // A rowCount of zero or less draws no rows.
        for (index in 0 until rowCount) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.extraLarge)
                    .padding(horizontal = horizontalInset(), vertical = SpacingTokens.spacingSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showLeading) {
                    Box(Modifier.size(Dimens.tiny).background(placeholderColor, CircleShape))
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = if (showLeading) SpacingTokens.spacingSmall else 0.dp),
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
                ) {
                    val lineGap = SpacingTokens.spacingSmall
                    // requiredHeight ignores incoming height constraints, so this bar keeps
                    // spacingLarge + spacingSmall even in a tighter row. It is 60% wide, and the
                    // second bar is spacingSmall tall.
                    Box(
                        Modifier
                            .fillMaxWidth(0.6f)
                            .requiredHeight(SpacingTokens.spacingLarge + lineGap)
                            .background(placeholderColor, AppShapes.rounded)
                    )
                    // Alternate the second line's width so the rows don't look identical.
                    Box(
                        Modifier
                            .fillMaxWidth(if (index % 2 == 0) 0.9f else 0.75f)
                            .requiredHeight(SpacingTokens.spacingSmall)
                            .background(placeholderColor, AppShapes.rounded)
                    )
                }
            }
        }
    }
}

@Composable
fun AppSnackbarHost(hostState: SnackbarHostState, modifier: Modifier) {
    // Each queued message is shown with Material's default Snackbar.
    SnackbarHost(hostState, modifier) { data ->
        Snackbar(data)
    }
}
