/*
 * Loading this class registers ComponentRegistry and DataState with a new DefaultRegistryBuilder,
 * both under the shared ComponentAdapter.Companion instance.
 */
package app.core;

import registry.RegistryBuilder;
import builders.DefaultRegistryBuilder;
import app.datastore.DataState;

public abstract class ComponentRegistry {
    public static final int DEFAULT_VALUE = 0;

    static {
        RegistryBuilder builder = new DefaultRegistryBuilder();
        Class<ComponentRegistry> type = ComponentRegistry.class;
        ComponentAdapter adapter = ComponentAdapter.Companion;
        builder.register(type, adapter);
        builder.register(DataState.class, adapter);
    }
}
