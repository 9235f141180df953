/*
 * Keeps one static, process-wide table from type to adapter, filled by register.
 */
package builders;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.ComponentAdapter;
import registry.RegistryBuilder;

/** Registers adapters in the process-wide table. */
public final class DefaultRegistryBuilder implements RegistryBuilder {
    public static final Map<Class<?>, ComponentAdapter> registered = new ConcurrentHashMap<>();

    @Override
    public void register(Class<?> type, ComponentAdapter adapter) {
        // A later registration for the same type replaces the earlier one; ConcurrentHashMap
        // rejects null keys and values with NullPointerException.
        registered.put(type, adapter);
    }
}
