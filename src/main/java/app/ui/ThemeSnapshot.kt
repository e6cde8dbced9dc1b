package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * One applied theme, as [AppTheme.parseTheme] builds it from a theme document. Read it through
 * [AppTheme.getTheme]. Colours are opaque; [series] holds 8 chart accents and [auroraColors] 3
 * backdrop colours.
 */
data class ThemeSnapshot(
    val rev: String,
    val dark: Boolean,
    val ink: Color,
    val inkRaised: Color,
    val card: Color,
    val line: Color,
    val textHi: Color,
    val textLo: Color,
    val textDim: Color,
    val outline: Color,
    val raisedHigh: Color,
    val accent: Color,
    val accentDeep: Color,
    val up: Color,
    val down: Color,
    val warn: Color,
    val info: Color,
    val series: List<Color>,
    val candleUp: Color,
    val candleDown: Color,
    val chartInk: Color,
    val radii: RadiusTokens,
    val spacing: SpacingScale,
    val typography: TypographySet,
    val glassAlpha: Float,
    val borderStyle: Int,
    val sheen: Boolean,
    val shadow: Boolean,
    val aurora: AuroraStyle,
    val auroraColors: List<Color>,
    val cloudMul: Float,
    val theme: ThemeParams,
) {
    companion object {
        /** The built-in dark theme named "default", used until a document is applied. */
        fun fallback() = ThemeSnapshot(
            rev = "default",
            dark = true,
            ink = Color(0xFF0C0A12),
            inkRaised = Color(0xFF15111F),
            card = Color(0xFF1B1628),
            line = Color(0xFF2C2542),
            textHi = Color(0xFFEDE9F8),
            textLo = Color(0xFF9A93B5),
            textDim = Color(0xFF8A83A6),
            outline = Color(0xFF6B6485),
            raisedHigh = Color(0xFF2A2340),
            accent = Color(0xFF8B7CF6),
            accentDeep = Color(0xFF5B4BC4),
            up = Color(0xFF4ADE80),
            down = Color(0xFFF87171),
            warn = Color(0xFFF5A524),
            info = Color(0xFF38BDF8),
            series = listOf(
                Color(0xFF8B7CF6), Color(0xFF2DD4BF), Color(0xFFFB7185), Color(0xFF38BDF8),
                Color(0xFFA3E635), Color(0xFFFB923C), Color(0xFFE879F9), Color(0xFFFACC15),
            ),
            candleUp = Color(0xFF26A69A),
            candleDown = Color(0xFFEF5350),
            chartInk = Color.White,
            radii = RadiusTokens(4f, 8f, 12f, 16f, 24f, 32.dp),
            spacing = SpacingScale(4f, 8f, 12f, 16f, 28f, 28f),
            typography = TypographySet(null, null, null, null, null, 1f, false),
            glassAlpha = 1f,
            borderStyle = 0,
            sheen = false,
            shadow = false,
            aurora = AuroraStyle.Full,
            auroraColors = listOf(Color(0xFF05040A), Color(0xFF0B0913), Color(0xFF130D24)),
            cloudMul = 1f,
            // The values parseTheme gives a document that sets none of these keys.
            theme = ThemeParams(
                glow = 1f, glassBlur = 0f, glassAlpha = null, radiusScale = 1f, motionIntensity = 1f,
                density = 1f, haptics = true, typeStyle = "classic", corner = "round", expressive = true,
                material = "solid", motionStyle = "classic", icons = "material", grouped = false,
                onAccent = null, scrim = null, fill2 = null, fill3 = null,
                margin = 16f, marginMedium = 16f, marginExpanded = 16f,
            ),
        )
    }
}

/**
 * Theme-wide settings. String settings hold one of two names (typeStyle "classic"/"clarity",
 * corner "round"/"continuous", material "solid"/"blur", motionStyle "classic"/"clarity", icons
 * "material"/"phosphor"). [onAccent], [scrim], [fill2] and [fill3] are ARGB colours or null when
 * the document gives none. Margins are in dp.
 */
data class ThemeParams(
    val glow: Float,
    val glassBlur: Float,
    val glassAlpha: Float?,
    val radiusScale: Float,
    val motionIntensity: Float,
    val density: Float,
    val haptics: Boolean,
    val typeStyle: String,
    val corner: String,
    val expressive: Boolean,
    val material: String,
    val motionStyle: String,
    val icons: String,
    val grouped: Boolean,
    val onAccent: Int?,
    val scrim: Int?,
    val fill2: Int?,
    val fill3: Int?,
    val margin: Float,
    val marginMedium: Float,
    val marginExpanded: Float,
)

/** Corner radii in dp; [pill] is null when the document gives none. */
data class RadiusTokens(
    val xs: Float,
    val sm: Float,
    val md: Float,
    val lg: Float,
    val xl: Float,
    val pill: Dp?,
)

/** Spacing steps in dp, already scaled by the theme's density. */
data class SpacingScale(
    val xs: Float,
    val sm: Float,
    val md: Float,
    val lg: Float,
    val xl: Float,
    val xxl: Float,
)

/** Font families per role (null keeps the default family) and the text size scale. */
data class TypographySet(
    val heading: FontFamily?,
    val body: FontFamily?,
    val label: FontFamily?,
    val figure: FontFamily?,
    val num: FontFamily?,
    val scale: Float,
    val clarity: Boolean,
)

/** How much of the backdrop is drawn. */
enum class AuroraStyle { Full, Grid, Off }
