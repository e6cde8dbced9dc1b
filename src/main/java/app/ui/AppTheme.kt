/*
 * Parses a JSON theme document into a ThemeSnapshot and publishes it through a Compose
 * MutableState, so composables that read it are recomposed when it changes. getTheme returns the
 * applied snapshot, or a lazily built fallback while none has been applied. parseTheme first
 * builds the flat ThemeParams, because the radius and spacing scales depend on its radiusScale and
 * density. It then derives radii, spacing, typography and colors from that result. Colors, radii
 * and spacing missing from the document take the fallback snapshot's values, and most numbers are
 * clamped to fixed ranges.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp

import org.json.JSONException
import org.json.JSONObject

/**
 * Runtime theme. [applyThemeJson] parses a theme document and applies it only when its
 * revision differs from the current one. A document that fails to parse is ignored and the
 * last-applied theme stays.
 */
object AppTheme {

    /**
     * Built on first use, which is either a getTheme call with nothing applied or the first parse.
     */
    val fallbackTheme = lazy { ThemeSnapshot.fallback() }
    /**
     * Stays null until a document is applied; because it is Compose state, each write notifies its
     * readers.
     */
    val currentTheme: MutableState<ThemeSnapshot?> = mutableStateOf(null)

    fun getTheme(): ThemeSnapshot = currentTheme.value ?: fallbackTheme.value

    /**
     * Returns true whenever raw parses to a snapshot, even if it is not stored. Returns false for
     * null input, for text that throws while parsing, and for a version other than 1.
     */
    fun applyThemeJson(raw: String?): Boolean {
        if (raw != null) {
            // Catches the JSONException from malformed text or a missing "colors" object, and also
            // any other exception from parsing.
            val snapshot = runCatching { parseTheme(raw) }.getOrNull()
            if (snapshot != null) {
                // An equal rev skips the write, so Compose readers are not notified for an
                // unchanged theme. While nothing has been applied, the left side is null and the
                // snapshot is always stored.
                if (currentTheme.value?.rev == snapshot.rev) {
                    return true
                }
                currentTheme.value = snapshot
                return true
            }
        }
        return false
    }

    @Throws(JSONException::class)
    fun parseTheme(raw: String): ThemeSnapshot? {
        val json = JSONObject(raw)
        // optInt yields 0 for a missing version, so a document without one is rejected.
        if (json.optInt("version") != 1) return null
        // getJSONObject throws when "colors" is absent, which makes applyThemeJson return false.
        val colors = json.getJSONObject("colors")
        val fb = fallbackTheme.value
        val shapeJson = json.optJSONObject("shape") ?: JSONObject()
        val spaceJson = json.optJSONObject("space") ?: JSONObject()
        // A value of -1 marks an absent "pill"; any negative value leaves the pill radius null.
        val pill = shapeJson.optDouble("pill", -1.0)

        // motionIntensity accepts a number, an object with "intensity", or a level name such as
        // "subtle" (0.5). An unknown string is parsed as a number, then the "motionIntensity" key
        // is tried, then 1. density maps "compact" to 0.85, but the later clamp to 0.8..1.2 turns
        // "roomy" (1.15) into 1.15 unchanged.
        val theme = ThemeParams(
            glow = (ThemeJson.optFloat(json, "glow") ?: 1f).coerceIn(0f, 1.5f),
            glassBlur = (json.optJSONObject("glass")?.optDouble("blur")
                ?.takeIf { !it.isNaN() }?.toFloat()
                ?: ThemeJson.optFloat(json, "glassBlur") ?: 0f).coerceIn(0f, 32f),
            glassAlpha = json.optJSONObject("glass")?.optDouble("opacity")
                ?.takeIf { !it.isNaN() }?.toFloat()?.coerceIn(0.3f, 1f),
            radiusScale = (ThemeJson.optFloat(json, "radiusScale") ?: 1f).coerceIn(0.5f, 1.5f),
            motionIntensity = (json.opt("motion").let { raw ->
                when (raw) {
                    is Number -> raw.toFloat()
                    is JSONObject -> raw.optDouble("intensity").takeIf { !it.isNaN() }?.toFloat()
                    is String -> when (raw.lowercase()) {
                        "off" -> 0f; "subtle" -> 0.5f; "normal" -> 1f; "lively" -> 1.5f; else -> raw.toFloatOrNull()
                    }
                    else -> null
                }
            } ?: ThemeJson.optFloat(json, "motionIntensity") ?: 1f).coerceIn(0f, 1.5f),
            density = json.opt("density").let { raw ->
                when (raw) {
                    is Number -> raw.toFloat()
                    is String -> when (raw.lowercase()) {
                        "compact" -> 0.85f; "roomy" -> 1.15f; "comfortable" -> 1f; else -> raw.toFloatOrNull()
                    }
                    else -> null
                }
            }?.coerceIn(0.8f, 1.2f) ?: 1f,
            haptics = if (json.has("haptics")) json.optBoolean("haptics", true) else true,
            typeStyle = if (json.optString("typeStyle", "").equals("clarity", ignoreCase = true)) "clarity" else "classic",
            corner = if (json.optString("corner", "").equals("continuous", ignoreCase = true)) "continuous" else "round",
            expressive = if (json.has("expressive")) json.optBoolean("expressive", true) else true,
            material = if (json.optString("material", "").equals("blur", ignoreCase = true)) "blur" else "solid",
            motionStyle = if (json.optString("motionStyle", "").equals("clarity", ignoreCase = true)) "clarity" else "classic",
            icons = if (json.optString("icons", "").equals("phosphor", ignoreCase = true)) "phosphor" else "material",
            grouped = if (json.has("grouped")) json.optBoolean("grouped", false) else false,
            onAccent = ThemeJson.parseHexColor(json.optJSONObject("colors")?.optString("onAccent", "")),
            scrim = ThemeJson.parseHexColor(json.optJSONObject("colors")?.optString("scrim", "")),
            fill2 = ThemeJson.parseHexColor(json.optJSONObject("colors")?.optString("fill2", "")),
            fill3 = ThemeJson.parseHexColor(json.optJSONObject("colors")?.optString("fill3", "")),
            margin = (json.optJSONObject("layout")?.let { ThemeJson.optDp(it, "margin") } ?: 16f).coerceIn(8f, 48f),
            marginMedium = (json.optJSONObject("layout")?.let { ThemeJson.optDp(it, "marginMedium") } ?: 16f).coerceIn(8f, 48f),
            marginExpanded = (json.optJSONObject("layout")?.let { ThemeJson.optDp(it, "marginExpanded") } ?: 16f).coerceIn(8f, 48f),
        )

        // Shape keys "small", "medium" and "large" feed sm, md and lg. Each value is clamped to
        // 0..48 and then scaled; for example "medium": 12 with radiusScale 1.5 gives 18. The pill
        // radius is capped at 48 and is not scaled.
        val s = fb.radii
        val radii = RadiusTokens(
            xs = scaleRadius(theme, readDimension(shapeJson, "xs", s.xs)),
            sm = scaleRadius(theme, readDimension(shapeJson, "small", s.sm)),
            md = scaleRadius(theme, readDimension(shapeJson, "medium", s.md)),
            lg = scaleRadius(theme, readDimension(shapeJson, "large", s.lg)),
            xl = scaleRadius(theme, readDimension(shapeJson, "xl", s.xl)),
            pill = if (pill >= 0.0) Dp(pill.toFloat().coerceAtMost(48f)) else null,
        )

        // Space keys "s", "m" and "l" feed sm, md and lg. Values are read like radii, then scaled
        // by density.
        val v = fb.spacing
        val spacing = SpacingScale(
            xs = scaleSpacing(theme, readDimension(spaceJson, "xs", v.xs)),
            sm = scaleSpacing(theme, readDimension(spaceJson, "s", v.sm)),
            md = scaleSpacing(theme, readDimension(spaceJson, "m", v.md)),
            lg = scaleSpacing(theme, readDimension(spaceJson, "l", v.lg)),
            xl = scaleSpacing(theme, readDimension(spaceJson, "xl", v.xl)),
            xxl = scaleSpacing(theme, readDimension(spaceJson, "xxl", v.xxl)),
        )

        // Font names come from the root "font" object, and unknown or missing names give null.
        // "scale" is clamped to 0.8..1.4.
        val typography = TypographySet(
            heading = json.readFont("heading"),
            body = json.readFont("body"),
            label = json.readFont("label"),
            figure = json.readFont("figure"),
            num = json.readFont("num"),
            scale = json.optDouble("scale", 1.0).toFloat().coerceIn(0.8f, 1.4f),
            clarity = theme.typeStyle == "clarity",
        )

        val rev = json.optString("rev")
        json.optString("pack", "violet")

        // The top-level "glassAlpha" key overrides glass.opacity, which is used only as its
        // default, or 1 when absent. Eight series colors are read from "series0" to "series7", and
        // three aurora colors from "aurora0" to "aurora2". An unrecognised "aurora" value selects
        // Full.
        return ThemeSnapshot(
            rev = rev,
            dark = json.optBoolean("dark", true),
            ink = colors.readColor("ink", fb.ink),
            inkRaised = colors.readColor("inkRaised", fb.inkRaised),
            card = colors.readColor("card", fb.card),
            line = colors.readColor("line", fb.line),
            textHi = colors.readColor("textHi", fb.textHi),
            textLo = colors.readColor("textLo", fb.textLo),
            textDim = colors.readColor("textDim", fb.textDim),
            outline = colors.readColor("outline", fb.outline),
            raisedHigh = colors.readColor("raisedHigh", fb.raisedHigh),
            accent = colors.readColor("accent", fb.accent),
            accentDeep = colors.readColor("accentDeep", fb.accentDeep),
            up = colors.readColor("up", fb.up),
            down = colors.readColor("down", fb.down),
            warn = colors.readColor("warn", fb.warn),
            info = colors.readColor("info", fb.info),
            series = List(8) { index -> colors.readColor("series$index", fb.series[index]) },
            candleUp = colors.readColor("candleUp", fb.candleUp),
            candleDown = colors.readColor("candleDown", fb.candleDown),
            chartInk = colors.readColor("chartInk", fb.chartInk),
            radii = radii,
            spacing = spacing,
            typography = typography,
            glassAlpha = json.optDouble("glassAlpha", (theme.glassAlpha ?: 1f).toDouble()).toFloat().coerceIn(0.3f, 1f),
            borderStyle = json.optInt("borderStyle", 0).coerceIn(0, 3),
            sheen = json.optBoolean("sheen"),
            shadow = json.optBoolean("shadow"),
            aurora = when (json.optString("aurora")) {
                "grid" -> AuroraStyle.Grid
                "off" -> AuroraStyle.Off
                else -> AuroraStyle.Full
            },
            auroraColors = List(3) { index -> colors.readColor("aurora$index", fb.auroraColors[index]) },
            cloudMul = json.optDouble("cloudMul", 1.0).toFloat().coerceIn(0f, 2f),
            theme = theme,
        )
    }

    /**
     * Takes the text after '#' as hex and ORs in full alpha. So "#336699" gives 0xFF336699, and
     * any alpha in an eight-digit value is overridden. A missing key or bad hex yields the
     * fallback.
     */
    fun JSONObject.readColor(key: String, fallback: Color): Color =
        runCatching {
            val hex = getString(key).substringAfter("#")
            Color((hex.toLong(16) or 0xFF000000L).toInt())
        }.getOrDefault(fallback)

    fun readDimension(json: JSONObject, key: String, fallback: Float): Float {
        // optDouble gives NaN for an absent or non-numeric key, so the fallback, which is not
        // clamped, is returned.
        val raw = json.optDouble(key)
        return if (raw.isNaN()) fallback else raw.toFloat().coerceIn(0f, 48f)
    }

    fun JSONObject.readFont(key: String): FontFamily? =
        when (this.optJSONObject("font")?.optString(key)) {
            "inter" -> InterFont.family.value
            "mono" -> FontFamily.Monospace
            "rounded" -> RoundedFont.family.value
            "serif" -> FontFamily.Serif
            else -> null
        }

    /**
     * A radiusScale of exactly 1 returns the value untouched.
     */
    fun scaleRadius(theme: ThemeParams, value: Float): Float =
        if (!theme.radiusScale.equals(1f)) value * theme.radiusScale else value

    // Scaled spacing is rounded to the nearest half unit.
    fun scaleSpacing(theme: ThemeParams, value: Float): Float =
        if (!theme.density.equals(1f)) {
            // Rounds to the nearest half unit. For example, 6 at density 0.85 gives 5.1, doubled
            // 10.2, rounded 10, so the result is 5.0.
            Math.round(value * theme.density * 2).toFloat() / 2f
        } else {
            value
        }
}
