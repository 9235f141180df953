/*
 * A one-element set whose contains, inherited from AbstractCollection, walks the one-element
 * iterator.
 */
package collect;

import java.util.Collections;
import java.util.Iterator;

// Immutable set of one element.
final class SingletonImmutableSet extends ImmutableSet {
    final Object element;

    SingletonImmutableSet(Object element) {
        this.element = element;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public Iterator iterator() {
        // Collections.singleton's iterator rejects remove, so the set stays unchanged.
        return Collections.singleton(element).iterator();
    }
}
