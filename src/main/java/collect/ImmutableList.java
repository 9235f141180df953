package collect;

import java.util.List;

// Immutable list type.
public abstract class ImmutableList extends ImmutableCollection implements List {
}
