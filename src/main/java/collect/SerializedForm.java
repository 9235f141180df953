/*
 * Carries a set's elements through serialization and rebuilds the set on read.
 */
package collect;

import java.io.Serializable;

// Serialized form of an immutable set.
final class SerializedForm implements Serializable {
    final Object[] elements;

    SerializedForm(Object[] elements) {
        this.elements = elements;
    }

    Object readResolve() {
        // construct rewrites its array in place, so it is given a clone.
        return ImmutableSet.construct(elements.length, elements.clone());
    }
}
