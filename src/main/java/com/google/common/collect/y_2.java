package com.google.common.collect;

import java.io.Serializable;

// Serialized form of an immutable set.
final class y_2 implements Serializable {
    final Object[] elements;

    y_2(Object[] elements) {
        this.elements = elements;
    }

    Object readResolve() {
        return z_2.y(elements.length, elements.clone());
    }
}
