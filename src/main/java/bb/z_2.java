/*
 * Formats an object's identity hash code as lowercase hex text.
 */
package bb;

// Debug string helpers.
public final class z_2 {
    public static String q(Object o) {
        // Ignores any overridden hashCode; a null argument yields "0".
        return Integer.toHexString(System.identityHashCode(o));
    }
}
