/*
 * Returns a value chosen by kind, which is fixed at construction. Kinds 0 to 6 build vector icons
 * through Icons.buildIcon, 7 and 10 load fonts and catch failures, 8 builds a catalog map, and 9
 * and 11 give theme defaults. Kind 12 returns X1.G_2.a, and the rest forward to HealthEnv or
 * JsonElementSerializer. Nothing is stored between calls, so each building kind creates a new
 * object every time invoke runs.
 */
package app.ui;

import android.graphics.Typeface;

import fun.harshit.keelhealth.HealthEnv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonElementSerializer;

// One lazily evaluated value per kind: design icons, the rounded font, the catalog map, the default theme and serializers.
public final class IconProvider implements k2.a_2 {
    public final int kind;

    public IconProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Mask 24 sets only bits 8 and 16. evenOdd stays false and strokeWidth becomes
                // 2.0f, while the second path string is kept. The result is a filled main path
                // plus a second path stroked at width 2.0f.
                return Icons.buildIcon("DsMic", "M12 14a3 3 0 0 0 3-3V6a3 3 0 0 0-6 0v5a3 3 0 0 0 3 3z", true, false, 0.0F,
                        "M7 11a5 5 0 0 0 10 0 M12 16v4 M9 20h6", 24);
            case 1:
                // Mask 56 also sets bit 32, so the extra path is null and only the main path is
                // drawn, stroked at 2.0f. Kinds 2 to 6 use the same mask.
                return Icons.buildIcon("DsClock", "M12 3a9 9 0 1 0 0.01 0z M12 7v5l3 2", false, false, 0.0F, null, 56);
            case 2:
                return Icons.buildIcon("DsExpand", "M14 4h6v6 M10 20H4v-6 M20 4l-6.5 6.5 M4 20l6.5-6.5", false, false, 0.0F,
                        null, 56);
            case 3:
                return Icons.buildIcon("DsRemove", "M6 12h12", false, false, 0.0F, null, 56);
            case 4:
                return Icons.buildIcon("DsSnooze", "M12 4a8 8 0 1 0 0.01 0z M12 8v4l2.5 1.5", false, false, 0.0F, null, 56);
            case 5:
                // Kinds 5 and 6 pass filled as true, so their main path is filled with fill type 0
                // instead of stroked.
                return Icons.buildIcon("DsSkipNext", "M6 6l8.5 6L6 18z M16 6h2.5v12H16z", true, false, 0.0F, null, 56);
            case 6:
                return Icons.buildIcon("DsSkipPrev", "M18 6l-8.5 6L18 18z M5.5 6H8v12H5.5z", true, false, 0.0F, null, 56);
            case 7:
                {
                    Object result;
                    try {
                        // Style 0 is Typeface.NORMAL. Any Throwable from creating the typeface or
                        // its wrappers is caught below rather than thrown to the caller.
                        Typeface typeface = Typeface.create("sans-serif-rounded", 0);
                        B0.S_2 wrapper = new B0.S_2(5, typeface);
                        result = new B0.Q_2(wrapper);
                    } catch (Throwable e) {
                        result = W.x_2.p(e);
                    }
                    // If the value, whether built or produced from the caught error by W.x_2.p, is
                    // an X1.m_2, null is returned. Otherwise it is cast to B0.s_2, so callers must
                    // handle a null result.
                    return (B0.s_2) (!(result instanceof X1.m_2) ? result : null);
                }
            case 8:
                {
                    // The array length must match the 45 assignments below; adding an entry means
                    // growing the array too.
                    CatalogEntry[] entries = new CatalogEntry[45];
                    entries[0] = CatalogEntries.ENTRY_1;
                    entries[1] = CatalogEntries.ENTRY_2;
                    entries[2] = CatalogEntries.ENTRY_3;
                    entries[3] = CatalogEntries.ENTRY_4;
                    entries[4] = CatalogEntries.ENTRY_5;
                    entries[5] = CatalogEntries.ENTRY_6;
                    entries[6] = CatalogEntries.ENTRY_7;
                    entries[7] = CatalogEntries.ENTRY_8;
                    entries[8] = CatalogEntries.ENTRY_9;
                    entries[9] = CatalogEntries.ENTRY_10;
                    entries[10] = CatalogEntries.ENTRY_11;
                    entries[11] = CatalogEntries.ENTRY_12;
                    entries[12] = CatalogEntries.ENTRY_13;
                    entries[13] = CatalogEntries.ENTRY_14;
                    entries[14] = CatalogEntries.ENTRY_15;
                    entries[15] = CatalogEntries.ENTRY_16;
                    entries[16] = CatalogEntries.ENTRY_17;
                    entries[17] = CatalogEntries.ENTRY_18;
                    entries[18] = CatalogEntries.ENTRY_19;
                    entries[19] = CatalogEntries.ENTRY_20;
                    entries[20] = CatalogEntries.ENTRY_21;
                    entries[21] = CatalogEntries.ENTRY_22;
                    entries[22] = CatalogEntries.ENTRY_23;
                    entries[23] = CatalogEntries.ENTRY_24;
                    entries[24] = CatalogEntries.ENTRY_25;
                    entries[25] = CatalogEntries.ENTRY_26;
                    entries[26] = CatalogEntries.ENTRY_27;
                    entries[27] = CatalogEntries.ENTRY_28;
                    entries[28] = CatalogEntries.ENTRY_29;
                    entries[29] = CatalogEntries.ENTRY_30;
                    entries[30] = CatalogEntries.ENTRY_31;
                    entries[31] = CatalogEntries.ENTRY_32;
                    entries[32] = CatalogEntries.ENTRY_33;
                    entries[33] = CatalogEntries.ENTRY_34;
                    entries[34] = CatalogEntries.ENTRY_35;
                    entries[35] = CatalogEntries.ENTRY_36;
                    entries[36] = CatalogEntries.ENTRY_37;
                    entries[37] = CatalogEntries.ENTRY_38;
                    entries[38] = CatalogEntries.ENTRY_39;
                    entries[39] = CatalogEntries.ENTRY_40;
                    entries[40] = CatalogEntries.ENTRY_41;
                    entries[41] = CatalogEntries.ENTRY_42;
                    entries[42] = CatalogEntries.ENTRY_43;
                    entries[43] = CatalogEntries.ENTRY_44;
                    entries[44] = CatalogEntries.ENTRY_45;
                    Iterable iterable = Y1.q_2.f0(entries);
                    // The initial capacity is Y1.F_2.k0 applied to Y1.r_2.i0(iterable, 10), raised
                    // to at least 16 on the next line.
                    int capacity = Y1.F_2.k0(Y1.r_2.i0(iterable, 10));
                    int initialSize = capacity < 16 ? 16 : capacity;
                    Map map = new LinkedHashMap<>(initialSize);
                    // Entries keyed by their key, in declaration order.
                    for (Object item : iterable) {
                        // Keys are not checked for uniqueness. A repeated key keeps its first
                        // position in the LinkedHashMap but takes the later entry as its value, so
                        // the map can hold fewer than 45 entries.
                        map.put(((CatalogEntry) item).key, item);
                    }
                    return map;
                }
            case 9:
                {
                    F.i1_2 local = ThemeLocals.local;
                    // Reading ThemeLocals.local first makes sure the ThemeLocals class is
                    // initialized before ThemeDefaults.defaultValue is returned.
                    return ThemeDefaults.defaultValue;
                }
            case 10:
                {
                    Object result;
                    try {
                        // Failures from FontLoader.load(14) are caught and go through the same
                        // W.x_2.p and X1.m_2 check as kind 7.
                        result = FontLoader.load(14);
                    } catch (Throwable e) {
                        result = W.x_2.p(e);
                    }
                    return (B0.s_2) (!(result instanceof X1.m_2) ? result : null);
                }
            case 11:
                {
                    // Builds a new default ThemeSpec on each call. Every colour literal passes
                    // through Y.i0_2.c before use, and its position in the constructor call below
                    // decides which colour role it fills.
                    long color1 = Y.i0_2.c(4278979090L);
                    long color2 = Y.i0_2.c(4279570719L);
                    long color3 = Y.i0_2.c(4279965224L);
                    long color4 = Y.i0_2.c(4281083202L);
                    long color5 = Y.i0_2.c(4293782008L);
                    long color6 = Y.i0_2.c(4288320437L);
                    long color7 = Y.i0_2.c(4287267750L);
                    long color8 = Y.i0_2.c(4285228165L);
                    long color9 = Y.i0_2.c(4280951616L);
                    long color10 = Y.i0_2.c(4287331574L);
                    long color11 = Y.i0_2.c(4284173252L);
                    long color12 = Y.i0_2.c(4283096704L);
                    long color13 = Y.i0_2.c(4294472049L);
                    long color14 = Y.i0_2.c(4294288676L);
                    long color15 = Y.i0_2.c(4281908728L);
                    Y.A[] accents = new Y.A[8];
                    // This literal equals color10's, and the fourth accent's equals color15's.
                    // They are still separate values, so editing one leaves the other unchanged.
                    long accentValue1 = Y.i0_2.c(4287331574L);
                    Y.A accent1 = new Y.A(accentValue1);
                    long accentValue2 = Y.i0_2.c(4281193663L);
                    Y.A accent2 = new Y.A(accentValue2);
                    long accentValue3 = Y.i0_2.c(4294668677L);
                    Y.A accent3 = new Y.A(accentValue3);
                    long accentValue4 = Y.i0_2.c(4281908728L);
                    Y.A accent4 = new Y.A(accentValue4);
                    long accentValue5 = Y.i0_2.c(4288931381L);
                    Y.A accent5 = new Y.A(accentValue5);
                    long accentValue6 = Y.i0_2.c(4294677052L);
                    Y.A accent6 = new Y.A(accentValue6);
                    long accentValue7 = Y.i0_2.c(4293425657L);
                    Y.A accent7 = new Y.A(accentValue7);
                    long accentValue8 = Y.i0_2.c(4294626325L);
                    Y.A accent8 = new Y.A(accentValue8);
                    accents[0] = accent1;
                    accents[1] = accent2;
                    accents[2] = accent3;
                    accents[3] = accent4;
                    accents[4] = accent5;
                    accents[5] = accent6;
                    accents[6] = accent7;
                    accents[7] = accent8;
                    List accentList = Y1.q_2.f0(accents);
                    long color16 = Y.i0_2.c(4280723098L);
                    long color17 = Y.i0_2.c(4293874512L);
                    Y.A.Companion.getClass();
                    long presetColor = Y.A.c;
                    float spacingXs = 4;
                    float spacingSm = 8;
                    float spacingMd = 12;
                    float spacingLg = 16;
                    // Spacing and radii share the four values 4, 8, 12 and 16, so changing
                    // spacingXs and the rest changes both scales. Spacing ends with 28 and null,
                    // radii with 24 and 32.
                    SpacingScale spacing = new SpacingScale(spacingXs, spacingSm, spacingMd, spacingLg, 28, null);
                    RadiusScale radii = new RadiusScale(spacingXs, spacingSm, spacingMd, spacingLg, 24, 32);
                    ThemeOverrides overrides = new ThemeOverrides(null, null, null, null, null, 1.0F, false);
                    DisplayMode mode = DisplayMode.Full;
                    Y.A[] backdrop = new Y.A[3];
                    long backdropValue1 = Y.i0_2.c(4278518794L);
                    backdrop[0] = new Y.A(backdropValue1);
                    long backdropValue2 = Y.i0_2.c(4278913299L);
                    backdrop[1] = new Y.A(backdropValue2);
                    long backdropValue3 = Y.i0_2.c(4279438628L);
                    backdrop[2] = new Y.A(backdropValue3);
                    List backdropList = Y1.q_2.f0(backdrop);
                    SizeTokens.Companion.getClass();
                    SizeTokens sizes = SizeTokens.DEFAULT;
                    // Argument order must match the ThemeSpec constructor exactly. The colours are
                    // all long values, so swapping two of them still compiles.
                    return new ThemeSpec("default", true, color1, color2, color3, color4, color5, color6, color7, color8,
                            color9, color10, color11, color12, color13, color14, color15, accentList, color16, color17,
                            presetColor, spacing, radii, overrides, 1.0F, 0, false, false, mode, backdropList, 1.0F, sizes);
                }
            case 12:
                return X1.G_2.a;
            case 13:
                // Kinds 13 to 17 each forward to one HealthEnv accessor and return its result as
                // it is.
                return HealthEnv.first();
            case 14:
                return HealthEnv.second();
            case 15:
                return HealthEnv.third();
            case 16:
                return HealthEnv.fourth();
            case 17:
                return HealthEnv.fifth();
            case 18:
                return JsonElementSerializer.b();
            case 19:
                return JsonElementSerializer.c();
            case 20:
                return JsonElementSerializer.d();
            case 21:
                return JsonElementSerializer.e();
            // Every kind outside 0 to 21, negative ones included, ends here.
            default:
                return JsonElementSerializer.f();
        }
    }
}
