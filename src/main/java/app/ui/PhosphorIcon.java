/*
 * Holds one icon's name, its regular and fill path strings, and four X1.q_2 holders, each made by
 * W.z.M from an IconVectorFactory for variants 0 to 3. The getters and IconLookup.find read the
 * vectors through these holders. buildVector parses a path string and turns it into a vector with
 * a single path.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class PhosphorIcon {
    public final String name;
    public final String regularData;
    public final String fillData;
    public final X1.q_2 regularVector;
    public final X1.q_2 fillVector;
    public final X1.q_2 rtlVector;
    public final X1.q_2 rotatedVector;

    public PhosphorIcon(String name, String regularData, String fillData) {
        this.name = name;
        this.regularData = regularData;
        this.fillData = fillData;
        // The name and both path strings are assigned first because the factories read them from
        // this object when they run.
        this.regularVector = W.z.M(new IconVectorFactory(this, 0));
        this.fillVector = W.z.M(new IconVectorFactory(this, 1));
        this.rtlVector = W.z.M(new IconVectorFactory(this, 2));
        this.rotatedVector = W.z.M(new IconVectorFactory(this, 3));
    }

    public static e0.g_2 buildVector(String name, String pathData, boolean autoMirror) {
        e0.e_2 builder = new e0.e_2(name, 24, 24, 256.0f, 256.0f, autoMirror, 96);
        B.v_2 fields = new B.v_2(10);
        // B.v_2.u parses the path data, and a null node list in fields.c falls back to Y1.y_2.b.
        // The single path is then added with new Y.q0_2(Y.A.b) among its arguments.
        fields.u(pathData);
        List pathNodes = (ArrayList) fields.c;
        if (pathNodes == null) {
            pathNodes = Y1.y_2.b;
        }
        Y.A.Companion.getClass();
        e0.e_2.a(builder, pathNodes, 0, null, new Y.q0_2(Y.A.b), 0.0f, null, 0.0f, 0.0f, 0, 0, 0.0f, 16374);
        return builder.b();
    }

    public final e0.g_2 getFill() {
        return (e0.g_2) this.fillVector.getValue();
    }

    public final e0.g_2 getRegular() {
        return (e0.g_2) this.regularVector.getValue();
    }
}
