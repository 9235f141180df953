/*
 * Keeps one volatile state, initially f3.l_2.g, which P() reads.
 */
package bb;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// A job holding its state.
public class i1_2 implements z0_2 {
    /**
     * The updater finds the field by its name "state", so renaming the field fails at class load.
     */
    public static final AtomicReferenceFieldUpdater<i1_2, Object> s =
            AtomicReferenceFieldUpdater.newUpdater(i1_2.class, Object.class, "state");
    private volatile Object state = f3.l_2.g;

    public final Object P() {
        return state;
    }
}
