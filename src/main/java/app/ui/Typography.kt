/*
 * Turns the TypeScale roles into Compose TextStyles for three font families and one font scale.
 * Each named role is built once when the object is created. textStyle builds its alias names on
 * every call, and label and button go through textStyle. buildStyle multiplies size, line height
 * and tracking by fontScale.
 */
package app.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class Typography(
    val headingFamily: FontFamily?,
    val bodyFamily: FontFamily?,
    val labelFamily: FontFamily?,
    val fontScale: Float,
) {
    val largeTitle = buildStyle(TypeScale.largeTitleSpec, headingFamily)
    val title1 = buildStyle(TypeScale.title1Spec, headingFamily)
    val title2 = buildStyle(TypeScale.title2Spec, headingFamily)
    val title3 = buildStyle(TypeScale.title3Spec, headingFamily)
    val headline = buildStyle(TypeScale.headlineSpec, headingFamily)
    val bodyL = buildStyle(TypeScale.bodyLSpec, bodyFamily)
    val callout = buildStyle(TypeScale.calloutSpec, bodyFamily)
    val subhead = buildStyle(TypeScale.subheadSpec, bodyFamily)
    val footnote = buildStyle(TypeScale.footnoteSpec, bodyFamily)
    val caption1 = buildStyle(TypeScale.caption1Spec, bodyFamily)
    val caption2 = buildStyle(TypeScale.caption2Spec, labelFamily)
    val sectionHeader = buildStyle(TypeScale.sectionHeaderSpec, bodyFamily)

    /** The "label" and "button" styles as textStyle builds them. */
    val label: TextStyle get() = textStyle("label")!!
    val button: TextStyle get() = textStyle("button")!!

    /**
     * Returns null for any unknown name.
     */
    fun textStyle(name: String): TextStyle? {
        // Only these nine names are known, and any other name returns null before a family is
        // chosen, so the !! in label and button depends on those two names staying in this list.
        val textSpec = when (name) {
            "button" -> TextSpec(16.0F, 20.0F, -0.18F, 600)
            "secondary" -> TypeScale.footnoteSpec
            "body" -> TypeScale.calloutSpec
            "label" -> TextSpec(13.0F, 18.0F, -0.04F, 500)
            "title" -> TypeScale.title3Spec
            "caption" -> TypeScale.caption1Spec
            "heading" -> TypeScale.headlineSpec
            "bodySmall" -> TypeScale.footnoteSpec
            "display" -> TypeScale.title1Spec
            else -> return null
        }
        val family = when (name) {
            "button", "label" -> labelFamily
            "title", "heading", "display" -> headingFamily
            else -> bodyFamily
        }
        return buildStyle(textSpec, family)
    }

    fun buildStyle(textSpec: TextSpec, fontFamily: FontFamily?): TextStyle {
        var family = fontFamily
        val size = textSpec.size
        val tier = TypeScale.getFontSizeTier(size)
        val tracking = textSpec.tracking
        // The check is by identity, so only the exact InterFont family instance is swapped for the
        // family the cache gives for this size tier; any other family passes through unchanged.
        if (fontFamily != null && fontFamily === InterFont.family.value) {
            // Any Throwable is caught, so a failed lookup never escapes buildStyle; it leaves the
            // passed family in place.
            family = runCatching { FontVariationCache.getFamily(tier) }.getOrDefault(family)
        }
        // Example: headline (17sp, line height 22, tracking -0.22) at fontScale 1.2 falls in tier
        // 18, giving a size of 20.4sp, tracking of -0.132sp and a line height of 26.4sp.
        return TextStyle(
            fontSize = (size * fontScale).sp,
            fontWeight = FontWeight(textSpec.weight),
            fontFamily = family,
            // larger text gets half the tracking
            letterSpacing = ((if (tier > 14) tracking * 0.5F else tracking) * fontScale).sp,
            lineHeight = (textSpec.lineHeight * fontScale).sp,
        )
    }
}
