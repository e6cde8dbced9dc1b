/*
 * Fixed table of twelve TextSpec values read by Typography, plus a size-to-tier function. The
 * static block pairs each spec with its name and passes the twelve pairs to Y1.F_2.m0.
 */
package app.ui;

public abstract class TypeScale {
    public static final TextSpec largeTitleSpec = new TextSpec(34.0F, 41.0F, -0.74F, 700);
    public static final TextSpec title1Spec = new TextSpec(28.0F, 34.0F, -0.58F, 700);
    public static final TextSpec title2Spec = new TextSpec(22.0F, 28.0F, -0.4F, 700);
    public static final TextSpec title3Spec = new TextSpec(20.0F, 25.0F, -0.33F, 600);
    public static final TextSpec headlineSpec = new TextSpec(17.0F, 22.0F, -0.22F, 600);
    /**
     * bodyL repeats headline's first three values and differs only in 400 against 600. Typography
     * builds it with the body family rather than the heading family.
     */
    public static final TextSpec bodyLSpec = new TextSpec(17.0F, 22.0F, -0.22F, 400);
    public static final TextSpec calloutSpec = new TextSpec(16.0F, 21.0F, -0.18F, 400);
    public static final TextSpec subheadSpec = new TextSpec(15.0F, 20.0F, -0.14F, 400);
    public static final TextSpec footnoteSpec = new TextSpec(13.0F, 18.0F, -0.04F, 400);
    public static final TextSpec caption1Spec = new TextSpec(12.0F, 16.0F, 0.0F, 400);
    public static final TextSpec caption2Spec = new TextSpec(11.0F, 14.0F, 0.05F, 500);
    public static final TextSpec sectionHeaderSpec = new TextSpec(13.0F, 18.0F, 0.0F, 400);

    static {
        X1.j_2[] entries = new X1.j_2[12];
        entries[0] = new X1.j_2("largeTitle", largeTitleSpec);
        entries[1] = new X1.j_2("title1", title1Spec);
        entries[2] = new X1.j_2("title2", title2Spec);
        entries[3] = new X1.j_2("title3", title3Spec);
        entries[4] = new X1.j_2("headline", headlineSpec);
        entries[5] = new X1.j_2("bodyL", bodyLSpec);
        entries[6] = new X1.j_2("callout", calloutSpec);
        entries[7] = new X1.j_2("subhead", subheadSpec);
        entries[8] = new X1.j_2("footnote", footnoteSpec);
        entries[9] = new X1.j_2("caption1", caption1Spec);
        entries[10] = new X1.j_2("caption2", caption2Spec);
        entries[11] = new X1.j_2("sectionHeader", sectionHeaderSpec);
        Y1.F_2.m0(entries);
    }

    /**
     * Lower bounds are inclusive: below 17 gives 14, 17 to under 22 gives 18, 22 to under 30 gives
     * 24, and 30 or more gives 32. So title2 at 22 gets 24 and largeTitle at 34 gets 32. NaN fails
     * every comparison and gets 32. Typography.buildStyle uses the tier both to halve tracking and
     * to pick a font family.
     */
    public static int getFontSizeTier(float f) {
        if (f < 17.0f) {
            return 14;
        }
        if (f < 22.0f) {
            return 18;
        }
        return f < 30.0f ? 24 : 32;
    }
}
