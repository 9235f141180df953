/*
 * A single read-only property, which may be null when no host is set.
 */
package app.vpn.callback

import traffic.TrafficHost

/** Holds the host that the tunnel's reports go to. */
interface ServiceHolder {
    val listener: TrafficHost?
}
