// Stand-in for Minecraft's BlockPos (intermediary class_2338).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** immutable */
    public class_2338 method_10062() { return this; }

    /** offset */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    /** betweenClosed: every position of the box spanned by the two corners. */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        // Fresh positions collected in a list here; Minecraft's betweenClosed reuses one mutable
        // position, so callers there must call immutable.
        List<class_2338> all = new ArrayList<>();
        for (int px = Math.min(a.x, b.x); px <= Math.max(a.x, b.x); px++)
            for (int py = Math.min(a.y, b.y); py <= Math.max(a.y, b.y); py++)
                for (int pz = Math.min(a.z, b.z); pz <= Math.max(a.z, b.z); pz++)
                    all.add(new class_2338(px, py, pz));
        return all;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
