/*
 * A fieldless class whose shared instance is kept in the static field g.
 */
package f3;

// The empty job state.
public final class l_2 {
    public static final l_2 g = new l_2();
}
