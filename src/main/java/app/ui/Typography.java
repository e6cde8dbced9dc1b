/*
 * Builds text styles from TypeScale specs for three font families and a scale factor. The
 * constructor precomputes twelve named styles, while textStyle maps a role name to a spec and
 * family and builds a new style on each call. buildStyle is the single path for both. It
 * multiplies size, line height and tracking by fontScale and halves tracking for specs whose tier
 * is above 14. When the family given is the cached default instance, it may also swap in a
 * tier-specific family from FontVariationCache.
 */
package app.ui;

public final class Typography {
    public final B0.s_2 headingFamily;
    public final B0.s_2 bodyFamily;
    public final B0.s_2 labelFamily;
    public final float fontScale;
    public final x0.K_2 largeTitle;
    public final x0.K_2 title1;
    public final x0.K_2 title2;
    public final x0.K_2 title3;
    public final x0.K_2 headline;
    public final x0.K_2 bodyL;
    public final x0.K_2 callout;
    public final x0.K_2 subhead;
    public final x0.K_2 footnote;
    public final x0.K_2 caption1;
    public final x0.K_2 caption2;
    public final x0.K_2 sectionHeader;

    public Typography(B0.s_2 fontFamily, B0.s_2 fontFamily2, B0.s_2 fontFamily3, float f) {
        this.headingFamily = fontFamily;
        this.bodyFamily = fontFamily2;
        this.labelFamily = fontFamily3;
        // fontScale must be set before the buildStyle calls below, which read it. If it were
        // assigned after them, every style would be built with a scale of 0.
        this.fontScale = f;
        // Title-level styles down to headline use the first family, body styles and sectionHeader
        // use the second, and only caption2 uses the third.
        this.largeTitle = buildStyle(TypeScale.largeTitleSpec, fontFamily);
        this.title1 = buildStyle(TypeScale.title1Spec, fontFamily);
        this.title2 = buildStyle(TypeScale.title2Spec, fontFamily);
        this.title3 = buildStyle(TypeScale.title3Spec, fontFamily);
        this.headline = buildStyle(TypeScale.headlineSpec, fontFamily);
        this.bodyL = buildStyle(TypeScale.bodyLSpec, fontFamily2);
        this.callout = buildStyle(TypeScale.calloutSpec, fontFamily2);
        this.subhead = buildStyle(TypeScale.subheadSpec, fontFamily2);
        this.footnote = buildStyle(TypeScale.footnoteSpec, fontFamily2);
        this.caption1 = buildStyle(TypeScale.caption1Spec, fontFamily2);
        this.caption2 = buildStyle(TypeScale.caption2Spec, fontFamily3);
        this.sectionHeader = buildStyle(TypeScale.sectionHeaderSpec, fontFamily2);
    }

    public final x0.K_2 textStyle(String str) {
        x0.K_2 style = null;
        TextSpec textSpec;
        // A null str makes this String switch throw NullPointerException. A name not listed leaves
        // textSpec null, and the method returns null.
        switch (str) {
            case "button":
                // button and label create a new TextSpec on each call instead of reading
                // TypeScale. secondary and bodySmall both map to footnoteSpec.
                textSpec = new TextSpec(16.0F, 20.0F, -0.18F, 600);
                break;
            case "secondary":
                textSpec = TypeScale.footnoteSpec;
                break;
            case "body":
                textSpec = TypeScale.calloutSpec;
                break;
            case "label":
                textSpec = new TextSpec(13.0F, 18.0F, -0.04F, 500);
                break;
            case "title":
                textSpec = TypeScale.title3Spec;
                break;
            case "caption":
                textSpec = TypeScale.caption1Spec;
                break;
            case "heading":
                textSpec = TypeScale.headlineSpec;
                break;
            case "bodySmall":
                textSpec = TypeScale.footnoteSpec;
                break;
            case "display":
                textSpec = TypeScale.title1Spec;
                break;
            default:
                textSpec = null;
                break;
        }
        if (textSpec != null) {
            B0.s_2 family;
            // button and label use labelFamily, and title, heading and display use headingFamily.
            // Every other matched name falls to bodyFamily.
            switch (str) {
                case "button":
                    family = this.labelFamily;
                    break;
                case "label":
                    family = this.labelFamily;
                    break;
                case "title":
                    family = this.headingFamily;
                    break;
                case "heading":
                    family = this.headingFamily;
                    break;
                case "display":
                    family = this.headingFamily;
                    break;
                default:
                    family = this.bodyFamily;
                    break;
            }
            style = buildStyle(textSpec, family);
        }
        return style;
    }

    public final x0.K_2 buildStyle(TextSpec textSpec, B0.s_2 fontFamily) {
        B0.s_2 family = fontFamily;
        float size = textSpec.size;
        float scale = this.fontScale;
        // Font size and line height are the spec values times fontScale. For example, callout's 16
        // and 21 at scale 1.25 give 20 and 26.25, each passed to a.a_2.K with the same first
        // argument.
        long fontSize = a.a_2.K(4294967296L, size * scale);
        long lineHeight = a.a_2.K(4294967296L, textSpec.lineHeight * scale);
        B0.N_2 fontWeight = new B0.N_2(textSpec.weight);
        // The tier comes from the unscaled size, so fontScale never moves a spec into another
        // tier.
        int tier = TypeScale.getFontSizeTier(size);
        // For example, headline at 17 falls in tier 18, so -0.22 becomes -0.11 before scaling.
        // footnote at 13 stays in tier 14 and keeps -0.04.
        float tracking = textSpec.tracking;
        // larger text gets half the tracking
        long letterSpacing = a.a_2.K(4294967296L, (tier > 14 ? tracking * 0.5F : tracking) * scale);
        // Substitution happens only when the given family is the same instance held by
        // FontVariationCache.defaultSettings, because == compares identity. An equal but distinct
        // family keeps itself.
        if (fontFamily != null && fontFamily == (B0.s_2) FontVariationCache.defaultSettings.getValue()) {
            Object result;
            try {
                // getFamily receives the tier of the unscaled size. Any Throwable it raises is
                // handed to W.x_2.p instead of propagating.
                result = FontVariationCache.getFamily(TypeScale.getFontSizeTier(size));
            } catch (Throwable th) {
                result = W.x_2.p(th);
            }
            // If the outcome is an X1.m_2, the passed family is kept. Any other outcome is cast to
            // B0.s_2 and used.
            family = (B0.s_2) (result instanceof X1.m_2 ? family : result);
        }
        return new x0.K_2(fontSize, fontWeight, family, null, letterSpacing, lineHeight, 16645977);
    }
}
