/*
 * An adapter with no state; Companion is one ready-made instance.
 */
package app.core;

/** Adapts a registered component type; Companion is the shared default adapter. */
public class ComponentAdapter {
    public static final ComponentAdapter Companion = new ComponentAdapter();
}
