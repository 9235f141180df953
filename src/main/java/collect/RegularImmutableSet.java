/*
 * Keeps elements in first-seen order for iteration and a separate probing table for contains;
 * construct precomputes the hash.
 */
package collect;

import java.util.Arrays;
import java.util.Iterator;

import util.Hashing;

// Regular immutable set: elements in order plus an open-addressed table.
final class RegularImmutableSet extends ImmutableSet {
    /**
     * The one-slot null table with mask 0 makes every contains probe hit null at once and return
     * false.
     */
    static final RegularImmutableSet EMPTY = new RegularImmutableSet(0, 0, 0, new Object[0], new Object[1]);
    final int hash, mask, n;
    final Object[] elements, table;

    RegularImmutableSet(int hashCode, int mask, int size, Object[] elements, Object[] table) {
        this.hash = hashCode;
        this.mask = mask;
        this.n = size;
        this.elements = elements;
        this.table = table;
    }

    @Override
    public int size() {
        return n;
    }

    @Override
    public boolean contains(Object o) {
        if (o == null) return false;
        for (int i = Hashing.smear(o.hashCode()); ; i++) {
            Object e = table[i & mask];
            if (e == null) return false;
            if (e.equals(o)) return true;
        }
    }

    @Override
    public Iterator iterator() {
        // elements may carry a nulled tail past n when construct kept its input array, and subList
        // hides that tail.
        return Arrays.asList(elements).subList(0, n).iterator();
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
