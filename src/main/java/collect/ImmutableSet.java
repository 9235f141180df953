/*
 * Builds immutable sets from arrays. construct picks an empty, single-element or table-backed set,
 * sizing an open-addressed table with chooseTableSize and dropping duplicates by linear probing.
 * equals follows the Set contract, with a quick hash test between two table-backed sets.
 * Serialization writes the elements as a SerializedForm, which rebuilds the set through construct.
 */
package collect;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

import util.Hashing;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
    public static final int u = 0;
    public transient ImmutableList asList;

    /**
     * Returns the smallest power of two whose 0.7 load still holds n elements. For example, n=3
     * gives highestOneBit(2)<<1 = 4, but 4*0.7 = 2.8 < 3, so the result is 8.
     */
    public static int chooseTableSize(int n) {
        // Clamping to 2 keeps n-1 at least 1. A highestOneBit of 0 would give a table size of 0,
        // and the loop below would never end.
        n = Math.max(n, 2);
        // Inputs under this bound get the smallest fitting power of two; from there up to 2^30 the
        // size is fixed at 2^30, and n of 2^30 or more throws.
        if (n < 751619276) {

            // Allocate the smallest table size that's a power of two and can fit the elements
            // with a load factor of at most 0.7. This is guaranteed to terminate because
            // the load factor is less than 1.0
            int tableSize = Integer.highestOneBit(n-1) << 1;
            // For n = 10, highestOneBit(9) << 1 is 16, and 16 * 0.7 = 11.2 covers 10, so the loop
            // never runs.
            while (tableSize * 0.7 < n) {
                tableSize <<= 1;
            }
            return tableSize;
        } else if (n < 1073741824) {
            return 1073741824;
        } else {
            throw new IllegalArgumentException("collection too large");
        }
    }

    /**
     * Rewrites es in place: distinct elements are compacted to the front and the tail is nulled. A
     * null element throws with its index.
     */
    public static ImmutableSet construct(int n, Object... es) {
        // Only the first n entries of es are read; the recursive call below passes a longer array
        // with a smaller n.
        switch (n) {
            case 0:
                return RegularImmutableSet.EMPTY;
            case 1:
                return new SingletonImmutableSet(Objects.requireNonNull(es[0]));
            default:
                int tableSize = chooseTableSize(n);
                Object[] table = new Object[tableSize];
                // With a power-of-two size, idx & mask equals idx modulo tableSize, so probes wrap
                // to the start of the table.
                int mask = tableSize-1;
                int hashCode = 0;
                // distinct elements are moved to the front of es; only the first
                // uniques positions are considered afterwards
                int uniques = 0;
                for (int i = 0; i < n; i++) {
                    Object ke = es[i];
                    if (ke == null) throw new NullPointerException("at index " + i);
                    int keyHash = ke.hashCode();
                    // Linear probing from the smeared hash. It always finds a free slot because
                    // the table is larger than n.
                    for (int idx = Hashing.smear(keyHash); ; idx++) {
                        int t = idx & mask;
                        Object four = table[t];
                        // An empty slot means the element is new: it goes both to the compacted
                        // prefix and to the table, and its hash is added to the set's hash sum.
                        if (four == null) {
                            es[uniques] = ke;
                            table[t] = ke;
                            hashCode += keyHash;
                            // increase the uniques count
                            uniques++;
                            break;
                        }
                        else if (four.equals(ke)) break;
                    }
                }
                // Clears the slots left by duplicates so the array holds no stale references.
                Arrays.fill(es, uniques, n, null);
                switch (uniques) {
                    // Duplicates can shrink the set to one element even when n was larger, as with
                    // es = {a, a}.
                    case 1:
                        return new SingletonImmutableSet(Objects.requireNonNull(es[0]));
                    default:
                        final Object[] elements;
                        // Rebuilds from the compacted prefix when dropping duplicates more than
                        // halved the table size needed.
                        if (chooseTableSize(uniques) < tableSize / 2 ) { // removed too many duplicates
                            // For n = 100 with 10 distinct elements, the first table is 256, but
                            // 10 needs only 16, which is under 128, so the set is rebuilt from the
                            // 10-element prefix.
                            return construct(uniques, es);
                        } else if (uniques < (es.length >> 1) + (es.length >> 2)) { // more than 1/4 of the array would be unused
                            // For es of length 8 the bound is 4 + 2 = 6, so 5 distinct elements
                            // are copied into a 5-slot array, while 6 or more keep es with its
                            // nulled tail.
                            elements = Arrays.copyOf(es, uniques);
                        } else elements = es;
                        // hashCode here is the sum of the element hashes, which
                        // RegularImmutableSet returns as its own hash.
                        return new RegularImmutableSet(hashCode, mask, uniques, elements, table);
                }
        }
    }

    /**
     * Returns {@code true} if the specified object is also a set and both sets contain
     * the same elements, in any order.
     *
     * @param objecte object to be compared to the set
     * @return {@code true} if the object is an equal set
     */
    @Override
    public boolean equals(Object objecte) {
        if (objecte == this)
            return true;
        // two regular sets with different hash codes can't be equal
        if (objecte instanceof ImmutableSet)
            if (this instanceof RegularImmutableSet)
                    if (objecte instanceof RegularImmutableSet)
                        if (this.hashCode() != objecte.hashCode())
                            return false;
        // Any Set compares by size and containsAll; a NullPointerException or ClassCastException
        // from the other set counts as unequal.
        if (objecte instanceof Set) {
            Set set = (Set) objecte;
            try {
                return this.size() == set.size() && containsAll(set);
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns hash code for this set.
     *
     * @return hash code of this set
     */
    @Override
    public int hashCode() {
        return Hashing.setHash(this);
    }

    @Override
    Object writeReplace() {
        // toArray gives a fresh copy of the elements, so the form shares no array with this set.
        return new SerializedForm(toArray());
    }
}
