package com.google.common.collect;

import java.util.Collections;
import java.util.Iterator;

// Immutable set of one element.
final class u0_2 extends z_2 {
    final Object element;

    u0_2(Object element) {
        this.element = element;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public Iterator iterator() {
        return Collections.singleton(element).iterator();
    }
}
