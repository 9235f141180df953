/*
 * An abstract base that makes each subclass name the object that Java serialization writes in its
 * place.
 */
package collect;

import java.io.Serializable;
import java.util.AbstractCollection;

// Base of the immutable collections; each serializes through its own form.
public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
    abstract Object writeReplace();
}
