/*
 * Five states; connected is true for Connected and false for every other state.
 */
package connection

/** The tunnel's states, in the order of the ordinals it reports. */
enum class ConnectionState(@JvmField val connected: Boolean = false) {
    Idle, Connecting, Connected(true), Stopping, Stopped
}
