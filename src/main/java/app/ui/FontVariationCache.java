/*
 * Builds and caches one B0.x_2 font family per optical size, with entries at weights 400, 500, 600
 * and 700. Each entry carries a weight axis and an "opsz" axis set to that size. The lookup, build
 * and put all happen while holding the lock on the shared HashMap. Because of that, concurrent
 * callers build a given size at most once and then share the cached object.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class FontVariationCache {
    public static final HashMap cache;
    public static final X1.q_2 defaultSettings;

    static {
        cache = new HashMap();
        defaultSettings = W.z.M(new IconProvider(10));
    }

    public static B0.s_2 getFamily(int opticalSize) {
        HashMap cache = FontVariationCache.cache;
        B0.s_2 settings;
        synchronized (cache) {
            Integer key = opticalSize;
            Object cached = cache.get(key);

            if (cached == null) {
                // The weight list is fixed, so every family has the same four entries and only the
                // "opsz" value differs between cache keys.
                Iterable weights = Y1.q_2.f0(new Integer[]{400, 500, 600, 700});
                int capacity = Y1.r_2.i0(weights, 10);
                ArrayList list = new ArrayList(capacity);

                for (Number weightNumber : (Iterable<Number>) weights) {
                    int weight = weightNumber.intValue();
                    B0.N_2 fontWeight = new B0.N_2(weight);
                    // Weights outside 1 to 1000 are rejected, and every value in the fixed list
                    // lies inside that range.
                    if (1 > weight || weight >= 1001) {
                        throw new IllegalArgumentException("'wght' value must be in [1, 1000]. Actual: " + weight);
                    }
                    B0.I_2[] axes = {new B0.K_2(weight), new B0.J_2("opsz", opticalSize)};
                    B0.L_2 variationSettings = new B0.L_2(axes);
                    list.add(new B0.X_2(fontWeight, 0, variationSettings, 0));
                }

                cached = new B0.x_2(list);
                cache.put(key, cached);
            }
            settings = (B0.s_2) cached;
        }
        return settings;
    }
}
