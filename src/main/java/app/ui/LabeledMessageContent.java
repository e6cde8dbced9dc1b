/*
 * Composable content that draws an optional leading element followed by a message in the theme's
 * body style. A non-null icon is drawn with trailing spacing, and the caption is then ignored.
 * When there is no icon, a non-null caption is drawn in label style with the same spacing. The
 * message is drawn in every case, after whatever leading element was chosen.
 */
package app.ui;

public final class LabeledMessageContent implements k2.f_2 {
    public final e0.g_2 leadingIcon;
    public final String caption;
    public final String message;

    public LabeledMessageContent(e0.g_2 icon, String caption, String message) {
        this.leadingIcon = icon;
        this.caption = caption;
        this.message = message;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        F.m_2 composer = (F.m_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Taken only when the changed bits masked with 0x11 equal 16 and composer x() returns
        // true; L() is then called and nothing is drawn.
        if ((changed & 0x11) == 16 && ((F.r_2) composer).x()) {
            ((F.r_2) composer).L();
            return X1.G_2.a;
        }

        F.r_2 uiComposer = (F.r_2) composer;

        e0.g_2 icon = leadingIcon;
        String captionText = caption;

        // The icon wins over the caption, so a caller passing both sees only the icon.
        if (icon != null) {
            uiComposer.Q(-1263159067);

            // The caption branch builds this same spacing modifier, so the icon and the caption
            // sit the same distance from the message.
            R.m_2 modifier =
                    androidx.compose.foundation.layout.b_2.h(R.m_2.Companion,
                            0f, 0f,
                            SpacingTokens.getSpacingSmall(),
                            0f,
                            11);

            float originalSize = IconSizes.standard;
            ButtonComponents.drawSettingsIcon(
                    icon,
                    null,
                    modifier,
                    0L,
                    originalSize,
                    uiComposer,
                    24624,
                    8
            );

            uiComposer.p(false);
        } else {
            if (captionText != null) {
                // Each inner branch calls Q with its own key, and both branches then reach the
                // single p(false) below.
                uiComposer.Q(-503113346);

                AppTypography theme = ThemeLoader.getTheme().typography;
                R.m_2 captionModifier =
                        androidx.compose.foundation.layout.b_2.h(
                                R.m_2.Companion,
                                0f, 0f,
                                SpacingTokens.getSpacingSmall(),
                                0f,
                                11
                        );

                C.Z0_2.b(
                        captionText,
                        captionModifier,
                        0L, 0L,
                        null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null,
                        theme.labelStyle,
                        uiComposer,
                        0, 0, 65532
                );
            } else {
                // With neither an icon nor a caption, only the Q key changes and no leading
                // element is drawn.
                uiComposer.Q(-503036466);
            }
            uiComposer.p(false);
        }

        AppTypography textTheme = ThemeLoader.getTheme().typography;
        // This alignment, built from 3, is passed only to the message text, never to the caption.
        H0.v_2 alignment = new H0.v_2(3);

        // Unlike the caption, this call receives the original composer object rather than the cast
        // uiComposer.
        C.Z0_2.b(
                message,
                null,
                0L, 0L,
                null, null, null, 0L, null,
                alignment,
                0L,
                0, false, 0, 0, null,
                textTheme.bodyStyle,
                composer,
                0, 0, 65022
        );
        return X1.G_2.a;
    }
}
