/*
 * Two-argument callback that captures fourteen layout values and actions for the sync content. It
 * forwards them, plus the F.m_2 composer and the Integer changed value, to
 * HealthHomeKt.renderSyncContent.
 */
package fun.harshit.keelhealth.ui;

public final class ScreenLambda implements k2.e_2 {

    public final long seed;
    public final String title;
    public final boolean compact;
    public final boolean showFooter;
    public final int columns;
    public final int rows;
    public final int maxWidth;
    public final boolean showHeader;
    public final int minWidth;
    public final int padding;
    /**
     * The four k2.a_2 actions share one type, so a misordered pair compiles but wires the wrong
     * action.
     */
    public final k2.a_2 onTop;
    public final k2.a_2 onBottom;
    public final k2.a_2 onLeft;
    public final k2.a_2 onRight;

    /**
     * Parameters follow exactly the order renderSyncContent receives them: showHeader, showFooter,
     * rows, columns, padding, seed, compact, title, the four actions, minWidth, maxWidth. Keeping
     * both orders aligned avoids swapping same-typed values such as rows and columns.
     */
    public ScreenLambda(boolean showHeader, boolean showFooter, int rows, int columns, int padding,
                        long seed, boolean compact, String title, k2.a_2 onTop,
                        k2.a_2 onBottom, k2.a_2 onLeft, k2.a_2 onRight,
                        int minWidth, int maxWidth) {
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.rows = rows;
        this.columns = columns;
        this.padding = padding;
        this.seed = seed;
        this.compact = compact;
        this.title = title;
        this.onTop = onTop;
        this.onBottom = onBottom;
        this.onLeft = onLeft;
        this.onRight = onRight;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        F.m_2 composer = (F.m_2) first;
        int changed = (Integer) second;
        int minWidth = this.minWidth;
        int maxWidth = this.maxWidth;
        return HealthHomeKt.renderSyncContent(showHeader, showFooter, rows, columns, padding,
                seed, compact, title, onTop, onBottom,
                onLeft, onRight, minWidth, maxWidth,
                composer, changed);
    }
}
