/*
 * Builds one vector for a PhosphorIcon on demand, with the variant choosing which. Variant 0 uses
 * the regular path data and 1 the fill path data; 2 uses the regular data with auto-mirroring on,
 * and anything else puts the regular data inside a group. Each name is "ph-" plus the icon name
 * and a per-variant suffix, so an icon's four results get distinct names. Cases 0 to 2 go through
 * PhosphorIcon.buildVector, while the last case builds by hand because it must wrap the path in a
 * group.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class IconVectorFactory implements k2.a_2 {
    public final int variant;
    public final PhosphorIcon icon;

    public IconVectorFactory(PhosphorIcon phosphorIcon, int variant) {
        this.variant = variant;
        this.icon = phosphorIcon;
    }

    @Override // k2.a_2
    public final Object invoke() {
        PhosphorIcon icon = this.icon;
        switch (this.variant) {
            case 0:
                return PhosphorIcon.buildVector("ph-".concat(icon.name), icon.regularData, false);
            case 1:
                return PhosphorIcon.buildVector("ph-" + icon.name + "-fill", icon.fillData, false);
            case 2:
                return PhosphorIcon.buildVector("ph-" + icon.name + "-rtl", icon.regularData, true);
            default:
                // The builder name ends in -180, and its sizes match buildVector's 24, 24, 256,
                // 256, with auto-mirroring off.
                e0.e_2 builder = new e0.e_2("ph-" + icon.name + "-180", 24, 24, 256.0f, 256.0f, false, 224);
                int vectorDefault = e0.H_2.a;
                Y1.y_2 emptyPaths = Y1.y_2.b;
                // This group is pushed onto builder.i before the path is added, so the path lands
                // inside it. The group is given 180.0f and the pair 128.0f, 128.0f, where 128 is
                // half the 256 viewport size.
                e0.d_2 groupBuilder = new e0.d_2("", 180.0f, 128.0f, 128.0f, 1.0f, 1.0f, 0.0f, 0.0f, emptyPaths, 512);
                // The builder.k check runs before each change to the builder; when it is set,
                // W.z.a0 is called with a message saying the builder is single use.
                if (builder.k) {
                    W.z.a0("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                    throw null;
                }
                builder.i.add(groupBuilder);

                B.v_2 fields = new B.v_2(10);
                fields.u(icon.regularData);
                // The parsed node list is read from fields.c; when it is null, the same Y1.y_2.b
                // value given to the group is used instead.
                List pathNodes2 = (ArrayList) fields.c;
                if (pathNodes2 == null) {
                    pathNodes2 = emptyPaths;
                }

                Y.A.Companion.getClass();
                e0.e_2.a(builder, pathNodes2, 0, null, new Y.q0_2(Y.A.b), 0.0f, null, 0.0f, 0.0f, 0, 0, 0.0f, 16374);

                if (builder.k) {
                    W.z.a0("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                    throw null;
                }
                // Pops the group pushed earlier and appends an e0.G_2, built from its ten fields,
                // to the children of the builder now on top. This closes the group before
                // builder.b() builds the vector.
                e0.d_2 pathBuilder = (e0.d_2) builder.i.remove(builder.i.size() - 1); // pop
                e0.d_2 nodeBuilder = (e0.d_2) builder.i.get(builder.i.size() - 1); // peek
                nodeBuilder.j.add(new e0.G_2(pathBuilder.a, pathBuilder.b, pathBuilder.c, pathBuilder.d, pathBuilder.e, pathBuilder.f, pathBuilder.g, pathBuilder.h, pathBuilder.i, pathBuilder.j));

                return builder.b();
        }
    }
}
