/*
 * Fixed text roles as size, line height, tracking and weight, and a mapping from a text size to
 * one of four size tiers that Typography uses for tracking and font lookup.
 */
package app.ui

/** One text role: size and line height in sp, tracking in sp, and weight. */
class TextSpec(val size: Float, val lineHeight: Float, val tracking: Float, val weight: Int)

object TypeScale {
    val largeTitleSpec = TextSpec(34.0F, 41.0F, -0.74F, 700)
    val title1Spec = TextSpec(28.0F, 34.0F, -0.58F, 700)
    val title2Spec = TextSpec(22.0F, 28.0F, -0.4F, 700)
    val title3Spec = TextSpec(20.0F, 25.0F, -0.33F, 600)
    val headlineSpec = TextSpec(17.0F, 22.0F, -0.22F, 600)
    val bodyLSpec = TextSpec(17.0F, 22.0F, -0.22F, 400)
    val calloutSpec = TextSpec(16.0F, 21.0F, -0.18F, 400)
    val subheadSpec = TextSpec(15.0F, 20.0F, -0.14F, 400)
    val footnoteSpec = TextSpec(13.0F, 18.0F, -0.04F, 400)
    val caption1Spec = TextSpec(12.0F, 16.0F, 0.0F, 400)
    val caption2Spec = TextSpec(11.0F, 14.0F, 0.05F, 500)
    val sectionHeaderSpec = TextSpec(13.0F, 18.0F, 0.0F, 400)

    /**
     * Each threshold is an exclusive upper bound: 16 gives 14, 17 gives 18, 22 gives 24 and 34
     * gives 32.
     */
    fun getFontSizeTier(f: Float): Int {
        if (f < 17.0f) {
            return 14
        }
        if (f < 22.0f) {
            return 18
        }
        return if (f < 30.0f) 24 else 32
    }
}
