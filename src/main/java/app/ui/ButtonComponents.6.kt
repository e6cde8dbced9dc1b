package app.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Part of the ButtonComponents object: empty states, error panels, last-updated labels,
 * subtitles and notes. The chip styles, buttons and icons drawn here come from the
 * object's other members.
 */

object ButtonComponents {

    @Composable
    fun showEmptyState(
        title: String,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        icon: ImageVector? = null,
        actionLabel: String? = null,
        onAction: (() -> Unit)? = null
    ) {
        // The panel starts hidden. The effect runs once per entry into composition and flips it
        // visible, so the panel fades in a single time rather than on every recomposition.
        var isVisible by remember { mutableStateOf(false) }
        LaunchedEffect(Unit) { isVisible = true }
        val alpha by animateFloatAsState(
            targetValue = if (isVisible) 1f else 0f,
            animationSpec = ButtonDefaults.animationSpec(),
            label = "ds-empty"
        )

        // Alpha is applied in graphicsLayer, so the fade changes only drawing and never moves or
        // resizes the content.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(contentPadding())
                .graphicsLayer { this.alpha = alpha },
            verticalArrangement = Arrangement.spacedBy(itemSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            drawSettingsIcon(
                icon = icon,
                contentDescription = null,
                tint = AppTheme.getTheme().textSecondary,
                size = 56f
            )
            Text(
                text = title,
                modifier = Modifier.padding(top = itemSpacing()),
                color = AppTheme.getTheme().textPrimary,
                textAlign = TextAlign.Center,
                style = getChipStyle().headline
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.widthIn(max = 280.dp),
                    color = AppTheme.getTheme().textSecondary,
                    textAlign = TextAlign.Center,
                    style = getChipStyle().body
                )
            }
            // The action button appears only when both a label and a callback are given.
            if (actionLabel != null && onAction != null) {
                renderButton(
                    label = actionLabel,
                    onClick = onAction,
                    modifier = Modifier.padding(top = sectionSpacing()),
                    variant = ButtonVariant.Tonal
                )
            }
        }
    }

    @Composable
    fun showErrorWithRetry(
        message: String,
        modifier: Modifier = Modifier,
        onRetry: (() -> Unit)? = null,
        title: String
    ) {
        // In clarity mode the outer panel spacing drops to zero. The icon switches to the neutral
        // colour at a fixed 48 size, and the text uses the chip styles.
        val clarity = isClarityMode()
        Column(
            modifier = modifier
                .fillMaxWidth()
                .errorPanel(if (clarity) 0.dp else sectionSpacing())
                .padding(contentPadding()),
            verticalArrangement = Arrangement.spacedBy(itemSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icon, title and message are merged into one semantics node
            Column(
                modifier = Modifier.semantics(mergeDescendants = true) { },
                verticalArrangement = Arrangement.spacedBy(itemSpacing()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val tint = if (clarity) AppTheme.getTheme().textSecondary else AppTheme.getTheme().error
                drawSettingsIcon(
                    icon = IconCache.errorIcon(),
                    contentDescription = null,
                    tint = tint,
                    size = if (clarity) 48f else AppTheme.getTheme().sizes.iconLarge
                )
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = if (clarity) getChipStyle().title else AppTheme.getTheme().type.title
                )
                Text(
                    text = message,
                    color = AppTheme.getTheme().textSecondary,
                    textAlign = TextAlign.Center,
                    style = if (clarity) getChipStyle().body else AppTheme.getTheme().type.body
                )
            }
            // The retry button sits outside the merged semantics node, so it stays a separate
            // focusable, clickable element.
            if (onRetry != null) {
                renderButton(
                    label = "Try again",
                    onClick = onRetry,
                    modifier = Modifier.padding(top = itemSpacing()),
                    variant = ButtonVariant.Tonal
                )
            }
        }
    }

    @Composable
    fun showLastUpdated(
        lastUpdatedMillis: Long,
        modifier: Modifier = Modifier,
        staleAfterMillis: Long = 600_000L,
        clockTick: Boolean = false,
        prefix: String = "Updated"
    ) {
        val nowState = remember { mutableLongStateOf(System.currentTimeMillis()) }
        // The time is read only on entry and whenever lastUpdatedMillis changes, so the label does
        // not advance on its own while the same timestamp stays on screen.
        LaunchedEffect(lastUpdatedMillis) {
            nowState.longValue = System.currentTimeMillis()
        }
        val now = nowState.longValue

        // A timestamp of zero or below never counts as stale. The default of 600_000 ms marks
        // anything older than 10 minutes, which is shown in the warning colour.
        val isLongAgo = lastUpdatedMillis > 0L && (now - lastUpdatedMillis) > staleAfterMillis

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(rowSpacing() + rowSpacingExtra),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A timestamp of zero or below means no update has happened, so no prefix is shown.
            val txt = if (lastUpdatedMillis <= 0L) {
                "Not updated yet"
            } else {
                val t = if (lastUpdatedMillis <= 0L) {
                    "never"
                } else {
                    // Elapsed seconds, rounded into a short relative label
                    val seconds = ((now - lastUpdatedMillis) / 1000L).coerceAtLeast(0L)
                    // Each band rounds to the nearest unit. For example, 100 s gives (100 + 30) /
                    // 60 = "2 min ago", 5400 s gives (5400 + 1800) / 3600 = "2 h ago", and 200000
                    // s gives (200000 + 43200) / 86400 = "2 d ago". From 2700 s (45 min) the label
                    // reads "1 h ago", and from 79200 s (22 h) to 36 h it reads "yesterday".
                    when {
                        seconds < 45L -> "just now"
                        seconds < 90L -> "1 min ago"
                        seconds < 2700L -> "${(seconds + 30L) / 60L} min ago"
                        seconds < 5400L -> "1 h ago"
                        seconds < 79200L -> "${(seconds + 1800L) / 3600L} h ago"
                        seconds < 129600L -> "yesterday"
                        else -> "${(seconds + 43200L) / 86400L} d ago"
                    }
                }
                "$prefix $t"
            }
            val type = AppTheme.getTheme().type
            Text(
                text = txt,
                color = if (isLongAgo) AppTheme.getTheme().warning else AppTheme.getTheme().textSecondary,
                style = type.caption
            )
        }
    }

    @Composable
    fun showSubtitle(text: String, modifier: Modifier = Modifier) {
        Text(
            text = text,
            modifier = modifier
                .fillMaxWidth()
                .padding(start = horizontalInset(), top = itemSpacing(), end = horizontalInset()),
            color = AppTheme.getTheme().textSecondary,
            style = getChipStyle().sectionHeader
        )
    }

    @Composable
    fun showNote(text: String, modifier: Modifier = Modifier, critical: Boolean = false) {
        // As a polite live region, changes to this text are announced by accessibility services
        // without interrupting current speech.
        Text(
            text = text,
            modifier = modifier
                .fillMaxWidth()
                .padding(start = horizontalInset(), end = horizontalInset(), bottom = itemSpacing())
                .semantics { liveRegion = LiveRegionMode.Polite },
            color = AppTheme.getTheme().textSecondary,
            style = getChipStyle().footnote
        )
    }

}
