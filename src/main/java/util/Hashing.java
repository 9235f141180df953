/*
 * smear scrambles bits by multiply, rotate and multiply, with overflow wrapping. setHash sums
 * element hashes, counting null as zero, as Set.hashCode specifies.
 */
package util;

import java.util.Set;

// Hash helpers for the immutable sets.
public final class Hashing {
    public static int smear(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }

    public static int setHash(Set s) {
        int h = 0;
        for (Object o : s) h += o == null ? 0 : o.hashCode();
        return h;
    }
}
