package app.vpn.callback

/** Upload and download rates in bytes a second. */
class TrafficStats(@JvmField val txRate: Long, @JvmField val rxRate: Long)
