/*
 * Builds vector icons. buildIcon turns path strings into an icon with a filled or stroked main
 * path and an optional stroked extra path. checkIcon and warningIcon prefer an icon from
 * IconRegistry, then a copy kept in a.a_2, and only then build and keep their own. The static
 * block runs once, on first use of Icons, and passes each listed IconFactory and IconProvider kind
 * to W.z.M.
 */
package app.ui;

import java.util.List;

public final class Icons {
    public static final X1.q_2 sharedIcon;

    static {
        W.z.M(new IconFactory(7));
        W.z.M(new IconFactory(9));
        W.z.M(new IconFactory(21));
        W.z.M(new IconFactory(22));
        W.z.M(new IconFactory(23));
        W.z.M(new IconFactory(24));
        // sharedIcon is the one field set here; it holds the W.z.M result for IconFactory kind 25.
        sharedIcon = W.z.M(new IconFactory(25));
        W.z.M(new IconFactory(26));
        W.z.M(new IconFactory(27));
        W.z.M(new IconFactory(28));
        W.z.M(new IconFactory(18));
        W.z.M(new IconFactory(29));
        W.z.M(new IconProvider(0));
        W.z.M(new IconProvider(1));
        W.z.M(new IconProvider(2));
        W.z.M(new IconProvider(3));
        W.z.M(new IconProvider(4));
        W.z.M(new IconProvider(5));
        W.z.M(new IconProvider(6));
        W.z.M(new IconFactory(8));
        W.z.M(new IconFactory(10));
        W.z.M(new IconFactory(11));
        W.z.M(new IconFactory(12));
        W.z.M(new IconFactory(13));
        W.z.M(new IconFactory(14));
        W.z.M(new IconFactory(15));
        W.z.M(new IconFactory(16));
        W.z.M(new IconFactory(17));
        W.z.M(new IconFactory(19));
        W.z.M(new IconFactory(20));
    }

    public static e0.g_2 checkIcon() {
        // The registry is asked first on every call and its answer is not stored, so a registered
        // icon always wins over the copy in a.a_2.a.
        e0.g_2 registered = IconRegistry.lookup("Check");
        if (registered != null) {
            return registered;
        }
        e0.g_2 cached = a.a_2.a;
        if (cached != null) {
            return cached;
        }
        // Reached only when neither the registry nor a.a_2.a has an icon. The result is stored in
        // a.a_2.a below, so later calls return it without rebuilding.
        e0.e_2 builder = new e0.e_2("Rounded.Check", 24.0f, 24.0f, 24.0f, 24.0f, false, 96);
        int fillType = e0.H_2.a;
        long color = Y.A.b;
        F.g1_2 path = new F.g1_2(1);
        path.f(9.0f, 16.17f);
        path.d(5.53f, 12.7f);
        path.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
        path.b(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
        path.e(4.18f, 4.18f);
        path.b(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
        path.d(20.29f, 7.71f);
        path.b(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
        path.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
        path.d(9.0f, 16.17f);
        path.a();
        e0.e_2.a(builder, path.b, 0, "", new Y.q0_2(color), 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
        e0.g_2 built = builder.b();
        a.a_2.a = built;
        return built;
    }

    public static e0.g_2 warningIcon() {
        // Same lookup order as checkIcon, with the name Warning and the field a.a_2.b. The two
        // icons keep separate fields, so neither replaces the other.
        e0.g_2 registered = IconRegistry.lookup("Warning");
        if (registered != null) {
            return registered;
        }
        e0.g_2 cached = a.a_2.b;
        if (cached != null) {
            return cached;
        }
        // The path is made of three sections, each begun by path.f and ended by path.a().
        e0.e_2 builder = new e0.e_2("Rounded.Warning", 24.0f, 24.0f, 24.0f, 24.0f, false, 96);
        int fillType = e0.H_2.a;
        long color = Y.A.b;
        F.g1_2 path = new F.g1_2(1);
        path.f(4.47f, 21.0f);
        path.c(15.06f);
        path.b(1.54f, 0.0f, 2.5f, -1.67f, 1.73f, -3.0f);
        path.d(13.73f, 4.99f);
        path.b(-0.77f, -1.33f, -2.69f, -1.33f, -3.46f, 0.0f);
        path.d(2.74f, 18.0f);
        path.b(-0.77f, 1.33f, 0.19f, 3.0f, 1.73f, 3.0f);
        path.a();
        path.f(12.0f, 14.0f);
        path.b(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
        path.h(-2.0f);
        path.b(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
        path.g(1.0f, 0.45f, 1.0f, 1.0f);
        path.h(2.0f);
        path.b(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
        path.a();
        path.f(13.0f, 18.0f);
        path.c(-2.0f);
        path.h(-2.0f);
        path.c(2.0f);
        path.h(2.0f);
        path.a();
        e0.e_2.a(builder, path.b, 0, "", new Y.q0_2(color), 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
        e0.g_2 built = builder.b();
        a.a_2.b = built;
        return built;
    }

    // Bits of defaultsMask mark the trailing parameters that take their default values.
    public static e0.g_2 buildIcon(String name, String pathData, boolean filled, boolean evenOdd, float strokeWidth, String extraPathData, int defaultsMask) {
        // Only bits 8, 16 and 32 are read. Bit 8 forces evenOdd false, 16 forces strokeWidth to
        // 2.0f and 32 drops extraPathData. For example, mask 24 resets the first two and keeps the
        // extra path.
        if ((defaultsMask & 8) != 0) {
            evenOdd = false;
        }
        if ((defaultsMask & 16) != 0) {
            strokeWidth = 2.0f;
        }
        if ((defaultsMask & 32) != 0) {
            extraPathData = null;
        }
        e0.e_2 builder = new e0.e_2(name, 24.0f, 24.0f, 24.0f, 24.0f, false, 224);
        // A filled main path puts the colour in the fill slot, with fill type 1 when evenOdd is
        // set and 0 otherwise. A stroked one puts it in the stroke slot with strokeWidth and
        // ignores evenOdd.
        if (filled) {
            List nodes = e0.H_2.a(pathData);
            int fillType = 0;
            if (evenOdd) {
                fillType = 1;
            }
            long color = Y.A.b;
            e0.e_2.a(builder, nodes, fillType, null, new Y.q0_2(color), 0.0f, null, 0.0f, 0.0f, 0, 0, 0.0f, 16372);
        } else {
            List nodes = e0.H_2.a(pathData);
            long color = Y.A.b;
            e0.e_2.a(builder, nodes, 0, null, null, 0.0f, new Y.q0_2(color), 0.0f, strokeWidth, 1, 1, 0.0f, 15454);
        }
        // The extra path is always stroked with the same strokeWidth, even when the main path is
        // filled, and is added after it.
        if (extraPathData != null) {
            List extraNodes = e0.H_2.a(extraPathData);
            long color = Y.A.b;
            e0.e_2.a(builder, extraNodes, 0, null, null, 0.0f, new Y.q0_2(color), 0.0f, strokeWidth, 1, 1, 0.0f, 15454);
        }
        return builder.b();
    }
}
