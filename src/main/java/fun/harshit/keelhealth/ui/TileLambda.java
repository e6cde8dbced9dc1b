/*
 * Two-argument callback holding a source, an R.m_2 modifier and column and row counts. Kind 0
 * passes a TileData source to renderStatTile, while any other kind passes a List source to
 * renderTileGrid.
 */
package fun.harshit.keelhealth.ui;

import java.util.List;

public final class TileLambda implements k2.e_2 {

    /**
     * Typed as Object because its real type depends on kind; a wrong one throws ClassCastException
     * at invoke.
     */
    public final Object source;
    public final R.m_2 modifier;
    public final int kind;
    public final int rows;
    public final int columns;

    /**
     * The constructor takes columns before rows, and both are forwarded in that order.
     */
    public TileLambda(Object source, R.m_2 modifier, int columns, int rows, int kind) {
        this.kind = kind;
        this.source = source;
        this.modifier = modifier;
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    F.m_2 composer = (F.m_2) first;
                    int changed = (Integer) second;
                    int columns = this.columns;
                    int rows = this.rows;
                    return HealthHomeKt.renderStatTile((TileData) source, modifier,
                            columns, rows, composer, changed);
                }
            default:
                {
                    F.m_2 composer = (F.m_2) first;
                    int changed = (Integer) second;
                    int columns = this.columns;
                    int rows = this.rows;
                    return HealthHomeKt.renderTileGrid((List) source, modifier,
                            columns, rows, composer, changed);
                }
        }
    }
}
