/*
 * One atomic slot for a ValueSnapshot, null until set and readable from any thread.
 */
package app.flow

import java.util.concurrent.atomic.AtomicReference

class ValueSnapshot(@JvmField val value: Any?)

/** Keeps the latest snapshot seen. */
class LatestValueHolder {
    @JvmField val latest = AtomicReference<ValueSnapshot>()
}
