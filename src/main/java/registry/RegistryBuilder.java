/*
 * Collects one ComponentAdapter per Class key through register.
 */
package registry;

import app.core.ComponentAdapter;

public interface RegistryBuilder {
    void register(Class<?> type, ComponentAdapter adapter);
}
