package app.ui

import android.app.Activity
import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

//: Settings rows and the app-wide Material theme providers.
object ButtonComponents {
    var appContext: Context? = null

    //: The host parameter is part of the signature but is not read here.
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun AppProviders(host: ProviderHost?, content: @Composable () -> Unit) {
        val context = LocalContext.current
        // Set only on the first composition; later calls, even from another activity, keep that
        // first application context.
        if (appContext == null) appContext = context.applicationContext
        // Runs on every composition of this function, before AppTheme.current() is read below.
        ThemeLoader.ensure(context)
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner, so a new owner gets a fresh observer. onDispose detaches
        // it so a left composition stops refreshing.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Fires on every resume, including the one right after the activity starts.
                    ThemeLoader.refresh(context)
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
        val theme = AppTheme.current()
        val view = LocalView.current
        //: Keep the system-bar icons legible against the current theme.
        SideEffect {
            // Skipped in layout previews, where there is no real window to style.
            if (!view.isInEditMode) {
                // Any context that is not itself an Activity leaves the system bars unstyled.
                val window = (view.context as? Activity)?.window
                if (window != null) {
                    val windowInsetsController = WindowCompat.getInsetsController(window, view)
                    // Light bars mean dark icons, so a dark theme gets light icons and a light
                    // theme dark ones.
                    windowInsetsController.isAppearanceLightStatusBars = !theme.isDark
                    windowInsetsController.isAppearanceLightNavigationBars = !theme.isDark
                }
            }
        }
        val palette = AppTheme.current()
        val config = palette.config
        // Both branches map the same roles. They differ only in errorContainer and in the scrim
        // fallback: 0xCC alpha (about 80%) in dark, 0x99 (about 60%) in light.
        val colorScheme = if (palette.isDark) {
            darkColorScheme(
                primary = AppTheme.current().primary,
                onPrimary = config.onPrimaryColor?.let { Color(it) } ?: AppTheme.current().background,
                primaryContainer = AppTheme.current().container,
                onPrimaryContainer = AppTheme.current().text,
                secondary = AppTheme.current().secondary,
                onSecondary = AppTheme.current().background,
                secondaryContainer = AppTheme.current().container,
                onSecondaryContainer = AppTheme.current().text,
                background = AppTheme.current().background,
                onBackground = AppTheme.current().text,
                surface = AppTheme.current().panel,
                onSurface = AppTheme.current().text,
                surfaceVariant = AppTheme.current().panelRaised,
                onSurfaceVariant = AppTheme.current().muted,
                error = AppTheme.current().danger,
                onError = AppTheme.current().background,
                errorContainer = Color(0xFF4A1F28),
                onErrorContainer = AppTheme.current().text,
                outline = palette.outline,
                outlineVariant = AppTheme.current().divider,
                scrim = config.scrimColor?.let { Color(it) } ?: Color(0xCC000000),
                surfaceContainer = AppTheme.current().panel,
                surfaceContainerHigh = AppTheme.current().panelRaised,
                surfaceContainerHighest = palette.surface,
                surfaceContainerLow = AppTheme.current().panel
            )
        } else {
            lightColorScheme(
                primary = AppTheme.current().primary,
                onPrimary = config.onPrimaryColor?.let { Color(it) } ?: AppTheme.current().background,
                primaryContainer = AppTheme.current().container,
                onPrimaryContainer = AppTheme.current().text,
                secondary = AppTheme.current().secondary,
                onSecondary = AppTheme.current().background,
                secondaryContainer = AppTheme.current().container,
                onSecondaryContainer = AppTheme.current().text,
                background = AppTheme.current().background,
                onBackground = AppTheme.current().text,
                surface = AppTheme.current().panel,
                onSurface = AppTheme.current().text,
                surfaceVariant = AppTheme.current().panelRaised,
                onSurfaceVariant = AppTheme.current().muted,
                error = AppTheme.current().danger,
                onError = AppTheme.current().background,
                errorContainer = Color(0xFFF6D5D1),
                onErrorContainer = AppTheme.current().text,
                outline = palette.outline,
                outlineVariant = AppTheme.current().divider,
                scrim = config.scrimColor?.let { Color(it) } ?: Color(0x99000000),
                surfaceContainer = AppTheme.current().panel,
                surfaceContainerHigh = AppTheme.current().panelRaised,
                surfaceContainerHighest = palette.surface,
                surfaceContainerLow = AppTheme.current().panel
            )
        }
        // extraSmall comes from the theme's small shape, while small and medium come from Corners.
        // large and extraLarge share one shape.
        val shapes = Shapes(
            extraSmall = AppTheme.current().shapes.small,
            small = Corners.smallShape(),
            medium = Corners.mediumShape(),
            large = AppTheme.current().shapes.large,
            extraLarge = AppTheme.current().shapes.large
        )
        // labelLarge and labelMedium reuse the label style with fixed sizes (14/20 sp and 12/16
        // sp); labelSmall uses caption.
        val typography = Typography(
            displayLarge = AppTheme.current().typography.display,
            displayMedium = AppTheme.current().typography.display,
            displaySmall = AppTheme.current().typography.headline,
            headlineLarge = AppTheme.current().typography.headline,
            headlineMedium = AppTheme.current().typography.headline,
            headlineSmall = AppTheme.current().typography.title,
            titleLarge = AppTheme.current().typography.headline,
            titleMedium = AppTheme.current().typography.title,
            titleSmall = AppTheme.current().typography.label,
            bodyLarge = AppTheme.current().typography.body,
            bodyMedium = AppTheme.current().typography.body,
            bodySmall = AppTheme.current().typography.bodySmall,
            labelLarge = AppTheme.current().typography.label.copy(fontSize = 14.sp, lineHeight = 20.sp),
            labelMedium = AppTheme.current().typography.label.copy(fontSize = 12.sp, lineHeight = 16.sp),
            labelSmall = AppTheme.current().typography.caption
        )
        MaterialTheme(colorScheme = colorScheme, shapes = shapes, typography = typography) {
            content()
        }
    }

    @Composable
    fun SettingsRow(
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
        val isPressed by interactionSource.collectIsPressedAsState()
        //: The pressed tint only shows while an enabled, clickable row is held down.
        var pressedColor = AppTheme.current().surface
        if (!isPressed || !enabled || !clickable) {
            // Only alpha is cleared and the surface hue is kept, so the animation fades the tint
            // in and out instead of blending through another colour.
            pressedColor = pressedColor.copy(alpha = 0f)
        }
        // The spec is picked in the same recomposition that flips isPressed. Press-in uses a 120
        // ms tween, or snaps under reduced motion; release always uses RowMotion.releaseSpec().
        val animationSpec: AnimationSpec<Color> = if (isPressed) {
            if (MotionSettings.reducedMotion()) snap() else tween(durationMillis = 120, easing = LinearOutSlowInEasing)
        } else {
            RowMotion.releaseSpec()
        }
        val background by animateColorAsState(pressedColor, animationSpec, label = "ds-group-row")
        // Destructive is checked first, so a disabled destructive row still shows the danger
        // colour.
        val titleColorResolved = if (destructive) {
            AppTheme.current().danger
        } else if (enabled) {
            AppTheme.current().text
        } else {
            AppTheme.current().muted
        }
        // Moves the divider start to the text column: row start padding (spacingLarge), plus
        // leadingSize, plus the leading box's end gap (spacingMedium). This lines up only while
        // the leading content is leadingSize wide.
        val dividerInset: Dp? = if (leading != null) {
            Dimens.spacingMedium + (Dimens.spacingLarge + SettingsRowDefaults.leadingSize)
        } else {
            null
        }
        Row(
            modifier = modifier
                .then(GroupRowElement(dividerInset, true))
                .fillMaxWidth()
                .drawBehind { drawRect(background) }
                .heightIn(min = if (subtitle != null) SettingsRowDefaults.twoLineHeight else SettingsRowDefaults.singleLineHeight)
                .padding(horizontal = Dimens.spacingLarge, vertical = Dimens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (leading != null) {
                Box(modifier = Modifier.padding(end = Dimens.spacingMedium)) {
                    leading()
                }
            }
            // The weight takes the leftover width, keeping trailing items at the end and making
            // long titles ellipsize.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = titleColorResolved,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    style = chipStyle.title
                )
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = AppTheme.current().muted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLines,
                        style = chipStyle.subtitle
                    )
                }
            }
            if (trailing != null) {
                Text(
                    text = trailing,
                    modifier = Modifier.padding(start = Dimens.spacingMedium),
                    color = trailingColor,
                    style = chipStyle.title
                )
            }
            // trailingContent replaces the chevron. The trailing text is shown either way.
            if (trailingContent != null) {
                Box(modifier = Modifier.padding(start = Dimens.spacingMedium)) {
                    trailingContent()
                }
            } else if (hasChevron) {
                //: Theme icon packs may supply their own chevron; the Material one is the fallback.
                val chevron: ImageVector = if (isPhosphorIcons()) {
                    PhosphorIcons.regular.caretRight
                } else {
                    // The auto-mirrored arrow flips in right-to-left layouts.
                    IconPack.find("ChevronRight") ?: Icons.AutoMirrored.Rounded.KeyboardArrowRight
                }
                drawSettingsIcon(
                    chevron,
                    null,
                    Modifier.padding(start = Dimens.spacingSmall),
                    AppTheme.current().muted,
                    Dimens.spacingMedium + Dimens.iconPadding
                )
            }
        }
    }

    fun isPhosphorIcons(): Boolean {
        // An exact, case-sensitive match. Any other value, or none, counts as not Phosphor.
        return AppTheme.current().config.iconStyle == "phosphor"
    }
}
